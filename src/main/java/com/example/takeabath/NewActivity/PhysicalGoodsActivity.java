/*
 * Shows a two-column grid of goods loaded page by page from ServerApi.getObjectList, together with
 * a banner, a horizontal row of recommendations and two copies of a sort bar. GetObjectList posts
 * the current page and pxtype. On success, GetObjectListBeanList is replaced with the one parsed
 * page, and that page's items are appended to GetObjectListZiBeanList. intiView then rebuilds the
 * banner, both adapters and the scroll listener from those lists. A pull-up raises page by one,
 * while each sort tap sets pxtype and page 1, which starts the grid again.
 */
package com.example.takeabath.NewActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.example.takeabath.Bean.GetObjectListBean;
import com.example.takeabath.Bean.GetObjectListZiBean;
import com.example.takeabath.R;
import com.example.takeabath.ServerApi;
import com.example.takeabath.ZzkActivity.NewSerachAactivity;
import com.example.takeabath.tool.ActivityCollector;
import com.example.takeabath.tool.ActivityIntent;
import com.example.takeabath.tool.CustomRoundAngleImageView;
import com.example.takeabath.tool.MyNestedScrollView;
import com.example.takeabath.tool.SyLinearLayoutManager;
import com.example.takeabath.tool.WxShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalGoodsActivity extends AppCompatActivity {
    /**
     * The fields from here to ivShare are package-private because the view injector in the same
     * package assigns them directly. They stay null until ButterKnife.inject runs in onCreate.
     */
    ImageView ivClass;
    RecyclerView classHengRecyclerView;    //重点精选
    LinearLayout rlFl;    //分类title
    TextView tvXiaZonghe;
    RelativeLayout rlFenlei1;
    TextView tvXiaXiaoliang;
    RelativeLayout rlFenlei2;
    TextView tvXiaJiage;
    RelativeLayout rlFenlei3;
    TextView tvXiaXinpin;
    RelativeLayout rlFenlei4;
    RecyclerView classLiebiaoRecyclerView;    //分类列表
    MyNestedScrollView pageScrollView;    //伸缩布局
    SmartRefreshLayout pageRefreshLayout;
    ImageView ivBack;
    LinearLayout fenleiSs;
    RelativeLayout tableRl;    //title悬浮分类title
    TextView tvTableZonghe;
    RelativeLayout rlTableZonghe;
    TextView tvTableXiaoliang;
    RelativeLayout rlTableXiaoliang;
    TextView tvTableJjiage;
    ImageView ivTableShang;
    ImageView ivTableXia;
    RelativeLayout rlTableJiage;
    TextView tvTableXinpin;
    RelativeLayout rlTableXinpin;
    LinearLayout llFlTable;
    View masking;    //蒙板
    RecyclerView rvFolder;
    AVLoadingIndicatorView avi;
    LinearLayout llMc;
    RelativeLayout loadingRl;
    ImageView ivToppriceShang;
    ImageView ivToppriceXia;
    RelativeLayout rlHotTuijian;
    ImageView ivShare;    //分享按钮
    private ImageView iv_share;
    /**
     * The root view of the layout, found on the first setFitSystemWindow call and cached for later
     * calls.
     */
    private View contentViewGroup;
    /**
     * Both adapters are replaced by every intiView call, that is, after each successful answer.
     */
    private New_My_Adapter adaptermy;
    private Mr_Adapter mr_adapter;
    private LinearLayoutManager layoutManager;
    /**
     * page is the page number sent with the next request. pxtype is the sort code sent with it: 0
     * for 综合, 1 for 销量, 2 and 3 for the two price orders, and 4 for 新品, as set in onViewClicked.
     */
    private int page = 1, pxtype = 0;
    /**
     * Holds only the parsed answer of the last successful request, at index 0. It is empty until
     * the first success. Readers of get(0) run only after a success has filled it, except the
     * share tap, which checks isEmpty first.
     */
    private ArrayList<GetObjectListBean> GetObjectListBeanList = new ArrayList<>();    //服务器接受数据
    /**
     * Every grid item loaded since the last page-1 answer, in page order. The grid binds from it
     * by position.
     */
    private ArrayList<GetObjectListZiBean> GetObjectListZiBeanList = new ArrayList<>();    //分类列表
    /**
     * 0 means the next price tap selects pxtype 2, and 1 means it selects pxtype 3. Only price
     * taps change it.
     */
    private int pricety = 0;    //价格升降序切换
    /**
     * The share icon downloaded by networkTask on a background thread. It is null until a download
     * finishes and is passed as is to WxShare when sharing.
     */
    private Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.inject, setView and setFitSystemWindow
        // all look up views in it.
        setContentView(R.layout.activity_physical_goods);

        ActivityCollector.addActivity(this);
        // Fills the view fields and click listeners. setView, on the next line, dereferences them.
        ButterKnife.inject(this);
        setView();

        //状态栏
        setStatusBarFullTransparent();
        // false lets the content lay out under the now transparent status bar instead of being
        // inset below it.
        setFitSystemWindow(false);

        // The first request uses page 1 and pxtype 0, which matches the 综合 highlight that setView
        // applies.
        GetObjectList();
    }

    /**
     * Puts both sort bars in their default state (综合 red, price icons plain) and turns on pull-up
     * loading only. It also shows the loading overlay for the first request.
     */
    private void setView() {
        //初始化文字颜色
        tvXiaZonghe.setTextColor(Color.parseColor("#ED290F"));
        tvTableZonghe.setTextColor(Color.parseColor("#ED290F"));
        tvXiaXiaoliang.setTextColor(Color.parseColor("#151515"));
        tvTableXiaoliang.setTextColor(Color.parseColor("#151515"));
        tvXiaJiage.setTextColor(Color.parseColor("#151515"));
        tvTableJjiage.setTextColor(Color.parseColor("#151515"));
        tvXiaXinpin.setTextColor(Color.parseColor("#151515"));
        tvTableXinpin.setTextColor(Color.parseColor("#151515"));

        // 图片样式
        ivTableShang.setBackgroundResource(R.mipmap.phy_hei_shang);
        ivToppriceShang.setBackgroundResource(R.mipmap.phy_hei_shang);
        ivTableXia.setBackgroundResource(R.mipmap.phy_hei_xia);
        ivToppriceXia.setBackgroundResource(R.mipmap.phy_hei_xia);

        // 上拉加载
        pageRefreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is off, so the grid restarts only through a sort tap.
        pageRefreshLayout.setEnableRefresh(false);
        pageRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page rises before the request is sent, and the callback keeps this value in its
                // own field.
                page += 1;
                // Closes the load-more footer after a 200 ms delay, whether or not the answer has
                // arrived.
                pageRefreshLayout.finishLoadMore(200);
                // The answer replaces the bean list, so index 0 always holds only the newest page,
                // and adds its items to the grid.
                GetObjectList();
            }
        });

        // The overlay is shown before the first request and is hidden by its answer or failure.
        avi.show();
        avi.setVisibility(View.VISIBLE);
        loadingRl.setVisibility(View.VISIBLE);
    }

    // 获取分类列表
    private void GetObjectList() {
        // Posts page and pxtype as form fields. Several requests can be pending at once, for
        // example a pull-up and a sort tap, so each callback keeps the page it asked for.
        OkHttpUtils.post()
                .url(ServerApi.getObjectList)
                .addParams("p", String.valueOf(page))
                .addParams("pxtype", String.valueOf(pxtype))
                .build()
                .execute(new StringCallback() {
                    // codes and message belong to this one callback, so an answer never sees the
                    // values of another request.
                    private String codes, message;
                    // Set when the callback object is built, which is when the request is sent.
                    // Later changes to page don't affect how this answer is handled.
                    private final int p = page;

                    // A failed request hides the overlay with a toast, and its page is asked for
                    // again by the next pull-up.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Example: a pull-up that asked for page 3 and failed leaves page at 2. A
                        // failed sort request for page 1 leaves page at 0, so the next pull-up
                        // asks for page 1 and starts the grid again.
                        page = p - 1;
                        avi.hide();
                        loadingRl.setVisibility(View.GONE);
                        Toast.makeText(PhysicalGoodsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // If the body isn't JSON or lacks code, codes stays null and the else
                            // branch runs. If code reads but msg doesn't, codes is kept and
                            // message stays null.
                            codes = new JSONObject(response).getString("code");
                            message = new JSONObject(response).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code "1" counts as success. Any other value shows msg as a toast
                        // and leaves both lists and the grid as they were.
                        if ("1".equals(codes)) {
                            // Wrapping the body in an ArrayList and taking String.valueOf gives
                            // "[" + response + "]", a JSON array with one object. Gson can then
                            // parse it as ArrayList<GetObjectListBean>, so beans has one element.
                            ArrayList<String> stringArrayList = new ArrayList<String>();
                            stringArrayList.add(response);
                            Gson gson = new Gson();
                            ArrayList<GetObjectListBean> beans = gson.fromJson(String.valueOf(stringArrayList), new TypeToken<ArrayList<GetObjectListBean>>() {
                            }.getType());
                            // The lists are replaced only now, so the shown page stays readable
                            // while a request is pending. Page 1 starts the grid again.
                            GetObjectListBeanList = new ArrayList<>();
                            // Only a page-1 answer clears the grid list; any later page keeps what
                            // is there and adds to it.
                            if (p == 1) {
                                GetObjectListZiBeanList = new ArrayList<>();
                            }
                            // Copies each parsed bean's code, msg and data into a new bean. With
                            // the one-element array, this leaves exactly one entry: the page just
                            // loaded.
                            for (int j = 0; j < beans.size(); j++) {
                                GetObjectListBean bean = beans.get(j);
                                GetObjectListBeanList.add(new GetObjectListBean(
                                        bean.getCode(), bean.getMsg(), bean.getData()
                                ));
                            }

                            // Appends this page's items in server order. Example: page 1 with 10
                            // items, then page 2 with 10 items, gives 20 grid entries. A later
                            // page-1 answer drops back to its own 10.
                            for (int i = 0; i < GetObjectListBeanList.get(0).getData().getList().size(); i++) {
                                GetObjectListZiBeanList.add(
                                        new GetObjectListZiBean(
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getBid(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getPid(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getShopid(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getTitle(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getAlltitle(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getFtitle(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getLabel(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getSalecount(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getPrice(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getOutprice(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getShowimg(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getWltype(),
                                                GetObjectListBeanList.get(0).getData().getList().get(i).getJumptype()
                                        )
                                );
                            }
                            // Runs after every success, not just the first, so the header and both
                            // lists are rebuilt each time.
                            intiView();
                            avi.hide();
                            loadingRl.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(PhysicalGoodsActivity.this, message, Toast.LENGTH_SHORT).show();
                            avi.hide();
                            loadingRl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Applies the page at index 0 to the banner and recommendation row, attaches fresh adapters
     * for both lists, then sets the scroll listener that shows the floating sort bar.
     */
    private void intiView() {
        //申请线程
        new Thread(networkTask).start();

        //为0彻底隐藏1显示
        if (GetObjectListBeanList.get(0).getData().getWebimgtype() == 1) {
            ivClass.setVisibility(View.VISIBLE);
            Picasso.with(PhysicalGoodsActivity.this)
                    .load(String.valueOf(GetObjectListBeanList.get(0).getData().getWebimg().getImgsrc()))
                    .fit()
                    .into(ivClass);
        } else {
            ivClass.setVisibility(View.GONE);
        }
        // The listener reads index 0 when tapped, so it uses whichever page loaded last.
        // ActivityIntent.Intent1 gets the banner's type and the appurl entry looked up by that
        // type.
        ivClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityIntent.Intent1(PhysicalGoodsActivity.this, String.valueOf(GetObjectListBeanList.get(0).getData().getWebimg().getType()),
                        String.valueOf(GetObjectListBeanList.get(0).getData().getWebimg().getAppurl().get(GetObjectListBeanList.get(0).getData().getWebimg().getType())), "");
            }
        });

        //重点精选
        if (GetObjectListBeanList.get(0).getData().getTjlist().size() == 0) {
            rlHotTuijian.setVisibility(View.GONE);
            classHengRecyclerView.setVisibility(View.GONE);
        } else {
            rlHotTuijian.setVisibility(View.VISIBLE);
            classHengRecyclerView.setVisibility(View.VISIBLE);

            // A new horizontal manager is set on each success along with the new adapter.
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            classHengRecyclerView.setLayoutManager(layoutManager);
            //加载内容
            mr_adapter = new Mr_Adapter();
            classHengRecyclerView.setAdapter(mr_adapter);
        }

        //分类列表
        classLiebiaoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new adapter on each success makes the grid read GetObjectListZiBeanList again from
        // position 0.
        adaptermy = new New_My_Adapter();
        classLiebiaoRecyclerView.setAdapter(adaptermy);

        // Setting the listener again on each success replaces the earlier one.
        pageScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // rlFl's height is measured again on each scroll event, so a change in its height
                // moves the threshold.
                int tuijian = rlFl.getMeasuredHeight();
                // Both sides are converted to dp before comparing. Example at density 3 with rlFl
                // 300 px tall: the limit is 100 + 11 = 111 dp. A scrollY of 334 px gives 111, so
                // llFlTable stays hidden, while 335 px gives 112 and shows it.
                if (px2dp(PhysicalGoodsActivity.this, scrollY) > px2dp(PhysicalGoodsActivity.this, tuijian) + 11) {
                    llFlTable.setVisibility(View.VISIBLE);
                } else {
                    llFlTable.setVisibility(View.GONE);
                }
            }
        });
    }

    // Network Task
    Runnable networkTask = new Runnable() {
        // Runs on the thread started by intiView and reads the share data of index 0 when it
        // starts, not when the thread was created.
        @Override
        public void run() {
            // Do Network Action
            if (!GetObjectListBeanList.get(0).getData().getShare().getIcon().equals("")) {
                bm = WxShare.getBitmap(String.valueOf(GetObjectListBeanList.get(0).getData().getShare().getIcon()));
            }
        }
    };

    /**
     * Single handler for every tap the view injector binds. The case comes from the view's id, and
     * each fenlei view shares its case with the matching table view, so both sort bars always show
     * the same state.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fenlei_ss:    //搜索
                // Opens search for a result with request code 2, passing type "2" and class "0".
                // CLEAR_TOP together with SINGLE_TOP reuses a search screen already on the stack
                // instead of stacking a second one.
                Intent fenlei_ss = new Intent(PhysicalGoodsActivity.this, NewSerachAactivity.class);
                fenlei_ss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                fenlei_ss.putExtra("type", "2");
                fenlei_ss.putExtra("class", "0");
                startActivityForResult(fenlei_ss, 2);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:    //分享
                // The share data comes from the last loaded page. Before one has loaded, the tap
                // does nothing.
                if (GetObjectListBeanList.isEmpty()) {
                    break;
                }
                // The URL, title, detail and icon come from index 0. bm may still be null, or hold
                // the icon of an earlier page, if networkTask hasn't finished.
                WxShare.ImageObject(PhysicalGoodsActivity.this, GetObjectListBeanList.get(0).getData().getShare().getUrl(), GetObjectListBeanList.get(0).getData().getShare().getTitle(),
                        GetObjectListBeanList.get(0).getData().getShare().getDetail(), GetObjectListBeanList.get(0).getData().getShare().getIcon(), bm);
                break;
            case R.id.rl_fenlei1:    //综合
            case R.id.rl_table_zonghe:
                // 初始化文字颜色
                tvXiaZonghe.setTextColor(Color.parseColor("#ED290F"));
                tvTableZonghe.setTextColor(Color.parseColor("#ED290F"));
                tvXiaXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvTableXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvXiaJiage.setTextColor(Color.parseColor("#151515"));
                tvTableJjiage.setTextColor(Color.parseColor("#151515"));
                tvXiaXinpin.setTextColor(Color.parseColor("#151515"));
                tvTableXinpin.setTextColor(Color.parseColor("#151515"));

                ivTableShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivToppriceShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivTableXia.setBackgroundResource(R.mipmap.phy_hei_xia);
                ivToppriceXia.setBackgroundResource(R.mipmap.phy_hei_xia);

                // pxtype 0 is also the order sent with the first request from onCreate.
                page = 1;
                pxtype = 0;
                // The answer replaces both lists, so the grid starts again and page 1 becomes the
                // new index 0. The overlay stays visible until the answer or a failure hides it.
                avi.show();
                avi.setVisibility(View.VISIBLE);
                loadingRl.setVisibility(View.VISIBLE);

                GetObjectList();
                break;

            case R.id.rl_fenlei2:    //销量
            case R.id.rl_table_xiaoliang:
                // 初始化文字颜色
                tvXiaZonghe.setTextColor(Color.parseColor("#151515"));
                tvTableZonghe.setTextColor(Color.parseColor("#151515"));
                tvXiaXiaoliang.setTextColor(Color.parseColor("#ED290F"));
                tvTableXiaoliang.setTextColor(Color.parseColor("#ED290F"));
                tvXiaJiage.setTextColor(Color.parseColor("#151515"));
                tvTableJjiage.setTextColor(Color.parseColor("#151515"));
                tvXiaXinpin.setTextColor(Color.parseColor("#151515"));
                tvTableXinpin.setTextColor(Color.parseColor("#151515"));

                ivTableShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivToppriceShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivTableXia.setBackgroundResource(R.mipmap.phy_hei_xia);
                ivToppriceXia.setBackgroundResource(R.mipmap.phy_hei_xia);

                page = 1;
                // Like the other sort cases, this resets page so the answer restarts the grid.
                pxtype = 1;

                avi.show();
                avi.setVisibility(View.VISIBLE);
                loadingRl.setVisibility(View.VISIBLE);
                GetObjectList();
                break;

            case R.id.rl_fenlei3:    //上下价格
            case R.id.rl_table_jiage:
                tvXiaZonghe.setTextColor(Color.parseColor("#151515"));
                tvTableZonghe.setTextColor(Color.parseColor("#151515"));
                tvXiaXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvTableXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvXiaJiage.setTextColor(Color.parseColor("#ED290F"));
                tvTableJjiage.setTextColor(Color.parseColor("#ED290F"));
                tvXiaXinpin.setTextColor(Color.parseColor("#151515"));
                tvTableXinpin.setTextColor(Color.parseColor("#151515"));

                // 点击切换图片
                if (pricety == 0) {
                    ivTableShang.setBackgroundResource(R.mipmap.phy_red_shang);
                    ivToppriceShang.setBackgroundResource(R.mipmap.phy_red_shang);
                    ivTableXia.setBackgroundResource(R.mipmap.phy_hei_xia);
                    ivToppriceXia.setBackgroundResource(R.mipmap.phy_hei_xia);

                    pxtype = 2;
                    pricety = 1;
                } else {
                    ivTableShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                    ivToppriceShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                    ivTableXia.setBackgroundResource(R.mipmap.phy_red_xia);
                    ivToppriceXia.setBackgroundResource(R.mipmap.phy_red_xia);

                    pxtype = 3;
                    pricety = 0;
                }
                // page is reset after pxtype is chosen; GetObjectList reads both when it builds
                // the request.
                page = 1;

                avi.show();
                avi.setVisibility(View.VISIBLE);
                loadingRl.setVisibility(View.VISIBLE);
                GetObjectList();
                break;

            case R.id.rl_fenlei4:    //新品
            case R.id.rl_table_xinpin:
                tvXiaZonghe.setTextColor(Color.parseColor("#151515"));
                tvTableZonghe.setTextColor(Color.parseColor("#151515"));
                tvXiaXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvTableXiaoliang.setTextColor(Color.parseColor("#151515"));
                tvXiaJiage.setTextColor(Color.parseColor("#151515"));
                tvTableJjiage.setTextColor(Color.parseColor("#151515"));
                tvXiaXinpin.setTextColor(Color.parseColor("#ED290F"));
                tvTableXinpin.setTextColor(Color.parseColor("#ED290F"));

                ivTableShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivToppriceShang.setBackgroundResource(R.mipmap.phy_hei_shang);
                ivTableXia.setBackgroundResource(R.mipmap.phy_hei_xia);
                ivToppriceXia.setBackgroundResource(R.mipmap.phy_hei_xia);

                page = 1;
                // pxtype 4 is the code for this sort.
                pxtype = 4;

                avi.show();
                avi.setVisibility(View.VISIBLE);
                loadingRl.setVisibility(View.VISIBLE);
                GetObjectList();
                break;
        }
    }

    /**
     * Horizontal adapter for the recommendations. It binds straight from the tjlist of index 0 and
     * is created only when that list isn't empty.
     */
    private class Mr_Adapter extends RecyclerView.Adapter<Mr_Adapter.ViewHolder> {
        @Override
        public Mr_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_shop_new, viewGroup, false);
            Mr_Adapter.ViewHolder viewHolder = new Mr_Adapter.ViewHolder(view);
            // Each recommendation card takes a third of the screen's width, so about three cards
            // show at a time, even before the row has been laid out.
            int viewwidth = getWindowManager().getDefaultDisplay().getWidth();
            // Example: on a display 1080 px wide, each card is 360 px wide.
            viewHolder.itemView.getLayoutParams().width = (viewwidth / 3);
            return viewHolder;
        }

        private lable_Adapter lable_adapter;
        private SyLinearLayoutManager layoutManager_lable;

        @Override
        public void onBindViewHolder(final Mr_Adapter.ViewHolder holder, final int position) {
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams lp = holder.iv_logo.getLayoutParams();
            // Example: a width of 1080 gives an image height of (1080 - 40) / 3 = 346 px. The
            // width comes from the display, not from the card.
            lp.height = (width - 40) / 3;
            holder.iv_logo.setLayoutParams(lp);

            holder.tv_num_title.setText(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getTitle());    // 标题
            holder.tv_num_bay.setText(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getSalecount() + "人购买");    // 购买人数
            holder.tv_num_price.setText("" + GetObjectListBeanList.get(0).getData().getTjlist().get(position).getPrice());    // 现价
            holder.tv_num_oldprice.setText(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getOutprice());    // 原价
            // setFlags replaces the whole flag set of this view's paint with strike-through only.
            holder.tv_num_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Picasso.with(PhysicalGoodsActivity.this)
                    .load(String.valueOf(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getShowimg()))
                    .fit()
                    .into(holder.iv_logo);

            // Items with no labels hide the label row. Otherwise each bind gives the row its own
            // layout manager and a lable_Adapter tied to this position; the two fields keep only
            // the most recent ones.
            if (GetObjectListBeanList.get(0).getData().getTjlist().get(position).getLabel().size() == 0) {
                holder.class_liebiao_RecyclerView.setVisibility(View.GONE);
            } else {
                holder.class_liebiao_RecyclerView.setVisibility(View.VISIBLE);
                layoutManager_lable = new SyLinearLayoutManager(PhysicalGoodsActivity.this);
                layoutManager_lable.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.class_liebiao_RecyclerView.setLayoutManager(layoutManager_lable);
                lable_adapter = new lable_Adapter(position);
                holder.class_liebiao_RecyclerView.setAdapter(lable_adapter);
            }

            // Reads the item by position when tapped. jumptype 0 opens the store with its shopid
            // as "dianpu", and any other value opens the goods detail with its bid.
            holder.ll_tuijian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GetObjectListBeanList.get(0).getData().getTjlist().get(position).getJumptype() == 0) {
                        Intent intent = new Intent(PhysicalGoodsActivity.this, StoreDetailsNewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("dianpu", String.valueOf(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getShopid()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PhysicalGoodsActivity.this, NewCommodityDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("bid", String.valueOf(GetObjectListBeanList.get(0).getData().getTjlist().get(position).getBid()));
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the tjlist of index 0. This runs only after a success, because the adapter is
            // created in intiView.
            return GetObjectListBeanList.get(0).getData().getTjlist().size();
        }

        /**
         * Looks up the card's views once per holder, so rebinding reuses them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final CustomRoundAngleImageView iv_logo;
            private final TextView tv_num_bay;
            private final LinearLayout ll_tuijian;
            private final TextView tv_num_title;
            private final TextView tv_num_price;
            private final TextView tv_num_oldprice;
            private final RecyclerView class_liebiao_RecyclerView;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_num_bay = itemView.findViewById(R.id.tv_num_bay);
                ll_tuijian = itemView.findViewById(R.id.ll_tuijian);
                tv_num_title = itemView.findViewById(R.id.tv_num_title);
                tv_num_price = itemView.findViewById(R.id.tv_num_price);
                tv_num_oldprice = itemView.findViewById(R.id.tv_num_oldprice);
                class_liebiao_RecyclerView = itemView.findViewById(R.id.class_liebiao_RecyclerView);
            }
        }
    }

    /**
     * Label chips for one recommendation. pos is the item's index in the tjlist of index 0, and
     * each bind reads that item's label list again.
     */
    private class lable_Adapter extends RecyclerView.Adapter<lable_Adapter.ViewHolder> {
        private int pos;

        public lable_Adapter(int position) {
            this.pos = position;
        }

        @Override
        public lable_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tuijia_lable, viewGroup, false);
            return new lable_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(lable_Adapter.ViewHolder holder, final int position) {
            // position indexes the item's label list, while pos picks the item.
            holder.bt_lable.setText(String.valueOf(GetObjectListBeanList.get(0).getData().getTjlist().get(pos).getLabel().get(position)));
        }

        @Override
        public int getItemCount() {
            return GetObjectListBeanList.get(0).getData().getTjlist().get(pos).getLabel().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView bt_lable;

            public ViewHolder(View itemView) {
                super(itemView);
                bt_lable = itemView.findViewById(R.id.bt_lable);
            }
        }
    }

    /**
     * Grid adapter over GetObjectListZiBeanList, which holds every page loaded since the last
     * page-1 answer.
     */
    private class New_My_Adapter extends RecyclerView.Adapter<New_My_Adapter.ViewHolder> {
        @Override
        public New_My_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hop_all, viewGroup, false);
            return new New_My_Adapter.ViewHolder(view);
        }

        private lable1_Adapter lable_adapter;
        private SyLinearLayoutManager layoutManager_lable1;

        @Override
        public void onBindViewHolder(final New_My_Adapter.ViewHolder holder, final int position) {
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams lp = holder.iv_logo.getLayoutParams();
            // Example: a width of 1080 gives an image height of (1080 - 40) / 2 = 520 px.
            lp.height = ((width - 40) / 2);
            holder.iv_logo.setLayoutParams(lp);

            holder.tv_num_title.setText(GetObjectListZiBeanList.get(position).getTitle());    // 标题
            holder.tv_num_ftitle.setText(GetObjectListZiBeanList.get(position).getFtitle());
            holder.tv_num_bay.setText(GetObjectListZiBeanList.get(position).getSalecount() + "人购买");    // 购买人数
            holder.tv_num_price.setText("" + GetObjectListZiBeanList.get(position).getPrice());    // 现价
            holder.tv_num_oldprice.setText(GetObjectListZiBeanList.get(position).getOutprice());    // 原价
            holder.tv_num_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //加删除线

            Picasso.with(PhysicalGoodsActivity.this)
                    .load(String.valueOf(GetObjectListZiBeanList.get(position).getShowimg()))
                    .fit()
                    .into(holder.iv_logo);

            if (GetObjectListZiBeanList.get(position).getLabel().size() == 0) {
                holder.class_liebiao_RecyclerView.setVisibility(View.GONE);
            } else {
                holder.class_liebiao_RecyclerView.setVisibility(View.VISIBLE);
                layoutManager_lable1 = new SyLinearLayoutManager(PhysicalGoodsActivity.this);
                layoutManager_lable1.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.class_liebiao_RecyclerView.setLayoutManager(layoutManager_lable1);
                lable_adapter = new lable1_Adapter(position);
                holder.class_liebiao_RecyclerView.setAdapter(lable_adapter);
            }

            // Same routing as the recommendation row, but read from GetObjectListZiBeanList. After
            // a page-1 reload, a tap uses whichever item now sits at that position.
            holder.ll_sp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GetObjectListZiBeanList.get(position).getJumptype() == 0) {
                        Intent intent = new Intent(PhysicalGoodsActivity.this, StoreDetailsNewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("dianpu", String.valueOf(GetObjectListZiBeanList.get(position).getShopid()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PhysicalGoodsActivity.this, NewCommodityDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("bid", String.valueOf(GetObjectListZiBeanList.get(position).getBid()));
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Grows by one page of items with each successful pull-up and restarts on a page-1
            // answer.
            return GetObjectListZiBeanList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final CustomRoundAngleImageView iv_logo;
            private final TextView tv_num_bay;
            private final TextView tv_num_title;
            private final TextView tv_num_ftitle;
            private final TextView tv_num_price;
            private final LinearLayout ll_sp;
            private final TextView tv_num_oldprice;
            private final RecyclerView class_liebiao_RecyclerView;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_num_bay = itemView.findViewById(R.id.tv_num_bay);
                tv_num_title = itemView.findViewById(R.id.tv_num_title);
                tv_num_ftitle = itemView.findViewById(R.id.tv_num_ftitle);
                tv_num_price = itemView.findViewById(R.id.tv_num_price);
                ll_sp = itemView.findViewById(R.id.ll_sp);
                tv_num_oldprice = itemView.findViewById(R.id.tv_num_oldprice);
                class_liebiao_RecyclerView = itemView.findViewById(R.id.class_liebiao_RecyclerView);
            }
        }
    }

    /**
     * Label chips for the grid item at pos. It inflates item_tuijian_shop, not the layout
     * lable_Adapter uses.
     */
    private class lable1_Adapter extends RecyclerView.Adapter<lable1_Adapter.ViewHolder> {
        private int pos;

        public lable1_Adapter(int position) {
            this.pos = position;
        }

        @Override
        public lable1_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tuijian_shop, viewGroup, false);
            return new lable1_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(lable1_Adapter.ViewHolder holder, int position) {
            // Reads the label list of the grid item at pos on each bind.
            holder.bt_lable.setText(String.valueOf(GetObjectListZiBeanList.get(pos).getLabel().get(position)));
        }

        @Override
        public int getItemCount() {
            return GetObjectListZiBeanList.get(pos).getLabel().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView bt_lable;

            public ViewHolder(View itemView) {
                super(itemView);
                bt_lable = itemView.findViewById(R.id.bt_lable);
            }
        }
    }

    /**
     * On API 21 and above, it clears the translucent flag, lets the layout extend under the status
     * bar with stable insets and paints the bar transparent. On API 19 and 20 it uses a
     * translucent bar instead. Older versions keep the default bar.
     */
    private void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void setFitSystemWindow(boolean fitSystemWindow) {
        // The first child of android.R.id.content is the root of the layout set by setContentView,
        // so this must run after that call. The child is cached for later calls.
        if (contentViewGroup == null) {
            ViewGroup parent = findViewById(android.R.id.content);
            contentViewGroup = parent.getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(fitSystemWindow);
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before the cast truncates. Example at density 3: 46
     * px is 15.33 + 0.5, giving 15, and 47 px is 15.67 + 0.5, giving 16.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
