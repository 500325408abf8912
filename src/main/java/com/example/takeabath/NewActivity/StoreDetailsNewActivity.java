/*
 * Shows one shop's detail page and the coupon actions on it. onCreate reads the shop id from the
 * intent and the stored user id and coordinates, looks up the views, and then starts two
 * independent POST requests: the coupon list and the shop payload. The shop response is kept as a
 * one-element list, and every adapter and click handler reads index 0 of it, so initView runs only
 * after that response is stored. The coupon response feeds a one-row coupon strip and a popup
 * list, and claiming a coupon from the popup reloads the coupon list. The tanchuangtype flag
 * decides whether each reload also refreshes the popup. A background thread downloads the share
 * thumbnail into bm, which the share button compresses and sends as a mini-program message.
 */
package com.example.takeabath.NewActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.takeabath.Activity.ChangeTheMobilePhone;
import com.example.takeabath.Activity.LoginActivity;
import com.example.takeabath.Activity.NavigationActivity;
import com.example.takeabath.Adapter.MyAdapter;
import com.example.takeabath.Bean.GetShopCouponListBean;
import com.example.takeabath.Bean.MyData;
import com.example.takeabath.Bean.NewGetShopInfoTicketBean;
import com.example.takeabath.R;
import com.example.takeabath.ServerApi;
import com.example.takeabath.ZzkActivity.NewEvaluationDetails;
import com.example.takeabath.ZzkActivity.NewGoodsEvaluateActivity;
import com.example.takeabath.ZzkActivity.NewProductsCouponsActivity;
import com.example.takeabath.tool.ActivityCollector;
import com.example.takeabath.tool.ButtomDialogView4;
import com.example.takeabath.tool.CustomRoundAngleImageView;
import com.example.takeabath.tool.IdeaRecviewView;
import com.example.takeabath.tool.SyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsNewActivity extends AppCompatActivity {
    
    /**
     * dianpu is the shop id from the intent; it is sent as "sid" and "shopid" and used in the
     * share path. userid and userid1 both start from the stored "userid". userid1 is read again in
     * the coupon click and bind handlers and sent with every coupon call, while userid is sent
     * only with the shop request. TYPE is the carousel mode: "1" for images only and "0" when a
     * video is present.
     */
    private String dianpu, Longitude, Latitude, userid, userid1, TYPE, phone, cid;
    /**
     * Starts empty and is replaced by a new list on each successful shop response, which always
     * holds exactly one bean. Everything reading get(0) depends on that response having been
     * stored.
     */
    private ArrayList<NewGetShopInfoTicketBean> NewGetShopInfoTicketBeanList = new ArrayList<>();
    /**
     * Replaced the same way by each successful coupon response. Index 0 is the whole coupon
     * payload, and its getData() holds the coupons themselves.
     */
    private ArrayList<GetShopCouponListBean> GetShopCouponListBeanList = new ArrayList<>();
    private Evaluate_Adapter evaluate_adapter;
    private Ticket_Adapter Ticket_adapter;
    private Yhq_adapter yhq_adapter;
    private Yhqlist_Adapter yhqlist_adapter;
    private LinearLayoutManager layoutManager;
    private lable_Adapter lable_adapter;
    private MyAdapter adapter1;
    private TextView tv_shopname, tv_score, tv_type, tv_price, tv_time, tv_address, tv_needtime, tv_title, tv_pj_num;
    private Button bt_geshu;
    private RecyclerView RecyclerView_Ticket, RecyclerView_Evaluate, fj_shop_RecyclerView, recycle_youhuiquan, recycle_yhqlist, RecyclerView_lable_new;
    private IWXAPI msgApi;
    private ImageView iv_fenxiang, iv_xing_score, iv_back, iv_tanchuang_back;
    /**
     * First visible carousel position, updated on each scroll event and used for the "n/total"
     * counter.
     */
    private int pastVisiblesItems;
    private fj_Shop_Adapter fj_Shop_adapter;
    /**
     * Share thumbnail. networkTask assigns it on its own thread, and the share button reads it. It
     * stays null until the download finishes, and getBitmap also returns null when a download
     * fails.
     */
    private Bitmap bm;
    /**
     * A fresh Handler is created every time the carousel reaches its last page.
     */
    private Handler handler;
    private IdeaRecviewView iv_lunbo;
    private SyLinearLayoutManager layoutManager_lable;
    private List<MyData> list = new ArrayList<>();
    private LinearLayout ll_dh, ll_phone, ll_comml, ll_youhuiquan;
    private AVLoadingIndicatorView avi;
    private RelativeLayout loading_rl,rl_qbpl;
    private View view1;
    /**
     * Created anew by each showShareTableLX call. It is dismissed by the popup's close button and
     * by the "use" branch of Yhqlist_Adapter.
     */
    private ButtomDialogView4 dialogView1;
    /**
     * Only ever 0 or 1 in this class. It is set by the coupon strip button and cleared by the
     * popup's close button.
     */
    private int tanchuangtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details_new);
        ActivityCollector.addActivity(this);
        // Creates the API handle that the share button later uses for sendReq, and registers the
        // same app id once before any message is sent.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Both ids come from the same "userid" key and are an empty string when nothing is stored.
        SharedPreferences sp = getSharedPreferences("logInfo", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        userid1 = sp.getString("userid", "");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 状态栏浅色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It switches the status bar
            // icons to a dark tint on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        /*得到传来的参数*/
        Intent intent = getIntent();
        dianpu = intent.getStringExtra("dianpu");
        cid = intent.getStringExtra("cid");
        // The coordinates are stored as strings under "disc_address" and default to empty. They
        // are sent unchanged as "lat" and "lng".
        SharedPreferences sp1 = getSharedPreferences("disc_address", MODE_PRIVATE);
        Latitude = sp1.getString("Latitude", "");
        Longitude = sp1.getString("Longitude", "");
        // getStringExtra returns null when the extra is absent. Setting it to "" means the request
        // parameters and the share path carry an empty id instead of null.
        if(dianpu == null){
            dianpu = "";
        }
        if(Latitude == null){
            Latitude = "";
        }
        if(Longitude == null){
            Longitude = "";
        }
        // setView must come before both requests, because their callbacks touch the views it looks
        // up and hide the overlay it shows.
        setView();
        // The two requests run in parallel, and either response may arrive first. The coupon UI
        // does not depend on the shop data.
        GetShopCouponList();//优惠券列表
        GetShopInfoTicket();//获取店铺详情接口

    }


    /**
     * Looks up the views and shows the loading overlay. Only the shop-info callbacks hide the
     * overlay again, whether the code is "1", another code, or a network error.
     */
    private void setView() {
        loading_rl = findViewById(R.id.loading_rl);
        avi = findViewById(R.id.avi);
        avi.show();
        avi.setVisibility(View.VISIBLE);
        loading_rl.setVisibility(View.VISIBLE);

        tv_title = findViewById(R.id.tv_title);

        ll_comml = findViewById(R.id.ll_comml);
        rl_qbpl = findViewById(R.id.rl_qbpl);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_score = findViewById(R.id.tv_score);
        tv_type = findViewById(R.id.tv_type);
        tv_price = findViewById(R.id.tv_price);
        ll_dh = findViewById(R.id.ll_dh);

        tv_time = findViewById(R.id.tv_time);
        RecyclerView_lable_new = findViewById(R.id.RecyclerView_lable_new);
        tv_address = findViewById(R.id.tv_address);
        tv_needtime = findViewById(R.id.tv_needtime);
        ll_phone = findViewById(R.id.ll_phone);
        iv_lunbo = findViewById(R.id.iv_lunbo);
        bt_geshu = findViewById(R.id.bt_geshu);
        RecyclerView_Ticket = findViewById(R.id.RecyclerView_Ticket);
        recycle_youhuiquan = findViewById(R.id.recycle_youhuiquan);
        RecyclerView_Evaluate = findViewById(R.id.RecyclerView_Evaluate);
        fj_shop_RecyclerView = findViewById(R.id.fj_shop_RecyclerView);
        iv_fenxiang = findViewById(R.id.iv_fenxiang);
        iv_xing_score = findViewById(R.id.iv_xing_score);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        iv_back = findViewById(R.id.iv_back);
        ll_youhuiquan = findViewById(R.id.ll_youhuiquan);


    }

    /*优惠券列表*/
    private void GetShopCouponList() {
        // Posts the shop id and the current userid1. When no user is logged in, uid is an empty
        // string.
        OkHttpUtils.post().url(ServerApi.getShopCouponList).addParams("sid", dianpu).addParams("uid", userid1).build().execute(new StringCallback() {
            private String codes, message;

            @Override
            public void onResponse(String s, int i) {
                try {
                    // code and msg are read from the top-level JSON object, and code is compared
                    // as the string "1".
                    codes = new JSONObject(s).getString("code");
                    message = new JSONObject(s).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (codes.equals("1")) {
                    // Wraps the raw response string in a list so that String.valueOf produces a
                    // JSON array. For example, s = {"code":"1","data":[...]} becomes
                    // [{"code":"1","data":[...]}], which Gson parses into a list of one bean.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(s);
                    // Assigns a new list instead of clearing the old one. Each reload therefore
                    // replaces the data that both coupon adapters read.
                    GetShopCouponListBeanList = new ArrayList<>();
                    ArrayList<GetShopCouponListBean> arr = new Gson().fromJson(String.valueOf(arrayList), new TypeToken<ArrayList<GetShopCouponListBean>>() {
                    }.getType());

                    // Copies each parsed bean through the constructor. With the one-element array
                    // above, the list ends with exactly one entry.
                    for (int k = 0; k < arr.size(); k++) {
                        GetShopCouponListBean bean = arr.get(k);
                        GetShopCouponListBeanList.add(new GetShopCouponListBean(bean.getCode(), bean.getData(), bean.getMsg()));
                    }
                    // When the coupon array is empty, the header row and the strip are both
                    // hidden. Yhq_adapter is created only in the non-empty branch, so its get(0)
                    // on the data always finds a coupon.
                    if (GetShopCouponListBeanList.get(0).getData().size() == 0) {
                        ll_youhuiquan.setVisibility(View.GONE);
                        recycle_youhuiquan.setVisibility(View.GONE);
                    } else {
                        ll_youhuiquan.setVisibility(View.VISIBLE);
                        recycle_youhuiquan.setVisibility(View.VISIBLE);
                        //设置布局管理器
                        GridLayoutManager layoutManager5 = new GridLayoutManager(StoreDetailsNewActivity.this, 1) {
                            // Turning off vertical scrolling makes this span-1 list move with the
                            // page scroll instead of scrolling by itself.
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        layoutManager5.setOrientation(OrientationHelper.VERTICAL);
                        recycle_youhuiquan.setLayoutManager(layoutManager5);
                        // Each reload creates a new strip adapter, which always shows one row
                        // built from the first coupon.
                        yhq_adapter = new Yhq_adapter();
                        recycle_youhuiquan.setAdapter(yhq_adapter);

                        // tanchuangtype is set to 1 when the coupon button is tapped and cleared
                        // by the popup's close button. After each reload while it is set, the popup
                        // list is refreshed. The popup adapter reads GetShopCouponListBeanList
                        // directly, so it shows the list just replaced above.
                        if (tanchuangtype == 1){
                            yhqlist_adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // A failed coupon request is ignored, and the section keeps whatever visibility it
            // had.
            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }


    /**
     * Loads the shop payload with the shop id, the stored coordinates and the user id. On code "1"
     * it builds the page; otherwise it hides the loader and shows msg, or a toast when the request
     * fails.
     */
    private void GetShopInfoTicket() {
        // Sends the shop id, the stored longitude and latitude, and the user id read in onCreate.
        // userid is not read again here.
        OkHttpUtils.post().url(ServerApi.getShopInfoTicket).addParams("shopid", dianpu).addParams("lng", Longitude).addParams("lat", Latitude).addParams("uid", userid).build().execute(new StringCallback() {
            private String codes, message;

            @Override
            public void onResponse(String s, int i) {
                // Logs the whole raw response at error level under the endpoint name.
                Log.e("getShopInfoTicket", s);
                try {
                    // If the body is not valid JSON, the parse error is only printed, and codes
                    // and message keep their earlier values.
                    codes = new JSONObject(s).getString("code");
                    message = new JSONObject(s).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (codes.equals("1")) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(s);
                    NewGetShopInfoTicketBeanList = new ArrayList<>();
                    // Same wrapping as the coupon list: the single response object becomes a
                    // one-element JSON array. Index 0 of NewGetShopInfoTicketBeanList is therefore
                    // the whole shop payload that initView and every adapter below read.
                    ArrayList<NewGetShopInfoTicketBean> arr = new Gson().fromJson(String.valueOf(arrayList), new TypeToken<ArrayList<NewGetShopInfoTicketBean>>() {
                    }.getType());

                    // initView has to follow this loop, because it and every adapter it creates
                    // read NewGetShopInfoTicketBeanList.get(0).
                    for (int k = 0; k < arr.size(); k++) {
                        NewGetShopInfoTicketBean bean = arr.get(k);
                        NewGetShopInfoTicketBeanList.add(new NewGetShopInfoTicketBean(bean.getCode(), bean.getData(), bean.getMsg()));
                    }
                    //实例化页面元素
                    initView();
                    // The overlay is hidden after initView has bound the page, so the user never
                    // sees it half-filled.
                    avi.hide();
                    loading_rl.setVisibility(View.GONE);
                } else {
                    avi.hide();
                    loading_rl.setVisibility(View.GONE);
                    // For any code other than "1", the server's msg is shown as the toast text.
                    Toast.makeText(StoreDetailsNewActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                avi.hide();
                loading_rl.setVisibility(View.GONE);
                Toast.makeText(StoreDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number already filled in. It does not
     * place the call and needs no call permission.
     */
    public void callPhone(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }

    /*压缩图片大小*/
    public static byte[] bitmap2Bytes(Bitmap bm, int size) {
        // Writes a PNG at quality 100 first. While the output is larger than size bytes, it writes
        // JPEG at 100, 90, and so on down to 20, then stops at 10 without trying it. The last
        // output is returned even if it is still over the limit. With size 30 and a normal image,
        // the loop goes through all nine JPEG qualities and returns the quality-20 bytes.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            int options = 100;
            // The quality 10 check comes before the reset, so the loop ends with the quality-20
            // JPEG still in baos.
            while (baos.toByteArray().length > size) {
                if (options == 10) {
                    break;
                }
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中
                options -= 10;
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // Any exception, such as calling compress on a null bitmap, returns a new 10-byte
            // array instead of throwing.
            return new byte[10];
        }

    }

    /**
     * A blocking HTTP download that Android does not allow on the main thread. In this class it is
     * called only from networkTask's thread. It returns null when opening, reading or decoding
     * fails.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            // The cast requires an http or https URL. getContentLength returns -1 when the header
            // is missing, and that case takes the default-sized buffer below.
            int imagesize = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 没有Content-Length时使用默认缓冲区大小
            BufferedInputStream bis = imagesize > 0 ? new BufferedInputStream(is, imagesize) : new BufferedInputStream(is);
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // returned as is.
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }


    /*执行在后台的线程*/
    Runnable networkTask = new Runnable() {
        // Runs on the thread started in initView. It picks the shop's share image, uses the fixed
        // logo URL when that field is an empty string, and stores the result in bm.
        @Override
        public void run() {
            String url = "https://images.example/logo.png";

            try {
                // If reading the share image throws, for example because a getter returns null,
                // the catch block loads the fixed logo instead.
                if (NewGetShopInfoTicketBeanList.get(0).getData().getShareimg().equals("")) {
                    bm = getBitmap(url);
                } else {
                    bm = getBitmap(NewGetShopInfoTicketBeanList.get(0).getData().getShareimg() + "");
                }
            } catch (Exception e) {
                url = "https://images.example/logo.png";
                bm = getBitmap(url);

            }
        }
    };

    /**
     * Called once per successful shop response. It wires the click handlers, fills the header
     * texts, builds the carousel, and attaches the label, service, nearby-shop and comment lists,
     * all from index 0.
     */
    private void initView() {

        // The shop coordinates, name and address go to the navigation page as strings. The
        // longitude key is spelled "lnt", and the page is started with request code 68.
        ll_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(StoreDetailsNewActivity.this, NavigationActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.putExtra("lat", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getLat()));
                intent1.putExtra("lnt", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getLng()));
                intent1.putExtra("shopname", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getShopname()));
                intent1.putExtra("address", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getAddress()));
                startActivityForResult(intent1, 68);
            }
        });

        // Opens the full comment list for this shop and passes the shop id as "sid".
        rl_qbpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailsNewActivity.this, NewGoodsEvaluateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("sid", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getShopid()));
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps the score string to one of eleven star drawables in half-star steps, where the
        // drawable index is score × 2. For example, "3.5" gives new_start_7. A score outside these
        // exact strings, such as "4" or "3.7", leaves the background unchanged.
        if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("0.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_0);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("0.5")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_1);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("1.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_2);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("1.5")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_3);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("2.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_4);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("2.5")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_5);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("3.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_6);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("3.5")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_7);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("4.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_8);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("4.5")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_9);
        } else if (NewGetShopInfoTicketBeanList.get(0).getData().getScore().equals("5.0")) {
            iv_xing_score.setBackgroundResource(R.drawable.new_start_10);
        }

        // The thumbnail download starts only here, so bm stays null for some time after the page
        // has been drawn.
        new Thread(networkTask).start();
        iv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mini-program page path carries this shop's id. An empty dianpu gives "id="
                // with nothing after it.
                String path = "/pages/index/details/details?id=" + dianpu;
                // The 30-byte limit sends the bitmap through bitmap2Bytes' full quality ladder. A
                // null bm comes back as its 10-byte fallback array.
                byte[] bitmap = bitmap2Bytes(bm, 30);//压缩图片大小
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgram.path = path;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getShopname());                    // 小程序消息title
                msg.description = "this is miniProgram's description";               // 小程序消息desc
                msg.thumbData = bitmap;      // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is an empty string, and the scene value sends the message to a
                // chat session.
                req.transaction = "";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                msgApi.sendReq(req);
            }
        });

//        拨打商户电话
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone string shows a toast and nothing else. Any other value opens the
                // dialer through callPhone.
                if (NewGetShopInfoTicketBeanList.get(0).getData().getPhone().equals("")) {
                    Toast.makeText(StoreDetailsNewActivity.this, "该商户未公开联系方式！", Toast.LENGTH_SHORT).show();
                } else {
                    callPhone(NewGetShopInfoTicketBeanList.get(0).getData().getPhone() + "");
                }
            }
        });

        tv_title.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getShopname()));
        // Shows the comment count from the payload in brackets after the label.
        tv_pj_num.setText("用户评(" +NewGetShopInfoTicketBeanList.get(0).getData().getCommentcount()+")");
        tv_shopname.setText("店铺详情");
        tv_type.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getClassname()));
        tv_score.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getScore()));
        // Price text is "¥" + price + "元起". For example, a price of "58" shows ¥58元起.
        tv_price.setText("¥" + NewGetShopInfoTicketBeanList.get(0).getData().getPrice() + "元起");
        tv_time.setText("营业" + NewGetShopInfoTicketBeanList.get(0).getData().getIntroduce());
        tv_address.setText("" + NewGetShopInfoTicketBeanList.get(0).getData().getAddress());
        tv_needtime.setText("" + NewGetShopInfoTicketBeanList.get(0).getData().getJulistr());

        // Rebuilds the carousel list. Without a video it holds one entry per image. With a video,
        // the video entry (its URL and cover image) comes first, followed by the images, so 3
        // images make 4 entries with the video at position 0.
        list = new ArrayList<>();
        if (NewGetShopInfoTicketBeanList.get(0).getData().getVideourl().equals("")) {
            for (int i = 0; i < NewGetShopInfoTicketBeanList.get(0).getData().getImglist().size(); i++) {
                MyData myData = new MyData(NewGetShopInfoTicketBeanList.get(0).getData().getImglist().get(i), "", "图片");
                list.add(myData);
            }
        } else {
            MyData myData = new MyData(NewGetShopInfoTicketBeanList.get(0).getData().getVideourl(), NewGetShopInfoTicketBeanList.get(0).getData().getVideoimg(), "视频");
            list.add(myData);

            for (int i = 0; i < NewGetShopInfoTicketBeanList.get(0).getData().getImglist().size(); i++) {
                MyData myData1 = new MyData(NewGetShopInfoTicketBeanList.get(0).getData().getImglist().get(i), "", "图片");
                list.add(myData1);
            }

        }


        // In the image-only case TYPE is "1" and start() is called right away. With a video, TYPE
        // is "0" and start() is not called here; it is called later only by mdRunnable.
        if (NewGetShopInfoTicketBeanList.get(0).getData().getVideourl().equals("")) {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            iv_lunbo.setLayoutManager(layoutManager);
            PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
            // Clears any existing fling listener first, because
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a fling
            // listener is already set.
            iv_lunbo.setOnFlingListener(null);
            pagerSnapHelper1.attachToRecyclerView(iv_lunbo);
            TYPE = String.valueOf(1);
            adapter1 = new MyAdapter(list, TYPE, StoreDetailsNewActivity.this);
            iv_lunbo.setAdapter(adapter1);
            iv_lunbo.start();//开始滚动

        } else {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            iv_lunbo.setLayoutManager(layoutManager);
            PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
            iv_lunbo.setOnFlingListener(null);
            pagerSnapHelper1.attachToRecyclerView(iv_lunbo);
            TYPE = String.valueOf(0);
            adapter1 = new MyAdapter(list, TYPE, StoreDetailsNewActivity.this);
            iv_lunbo.setAdapter(adapter1);
        }


        iv_lunbo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The counter shows the first visible position plus one over the item count. For
                // example, the third of five pages shows "3/5".
                int totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (NewGetShopInfoTicketBeanList.get(0).getData().getVideourl().equals("")) {
                    String s = String.valueOf(pastVisiblesItems + 1);
                    bt_geshu.setText(s + "/" + totalItemCount);
                } else {
                    String s = String.valueOf(pastVisiblesItems + 1);
                    bt_geshu.setText(s + "/" + totalItemCount);
                }

                // Each scroll event while the last page is first visible posts another mdRunnable
                // on a new Handler with a 2000 ms delay. With a single item, position 0 + 1 == 1
                // already meets the condition.
                if ((pastVisiblesItems + 1) == totalItemCount) {
                    handler = new Handler();
                    handler.postDelayed(new mdRunnable(), 2000);//延迟后续操作
                }
            }
        });

        // When a child is attached while position 0 is first visible, video playback resumes.
        // Whenever any child is detached, playback pauses.
        iv_lunbo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int i = layoutManager.findFirstVisibleItemPosition();
                if (i == 0) {
                    JZVideoPlayerStandard.goOnPlayOnResume();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Log.d("TAG", "onChildViewDetachedFromWindow: ");
                JZVideoPlayerStandard.goOnPlayOnPause();
            }

        });

        //lable_新布局
        if (NewGetShopInfoTicketBeanList.get(0).getData().getLabel().size() == 0) {
            // The label row is hidden when the shop has no labels, and its adapter is created only
            // when labels exist.
            RecyclerView_lable_new.setVisibility(View.GONE);
        } else {
            RecyclerView_lable_new.setVisibility(View.VISIBLE);
            layoutManager_lable = new SyLinearLayoutManager(this);
            layoutManager_lable.setOrientation(OrientationHelper.HORIZONTAL);
            RecyclerView_lable_new.setLayoutManager(layoutManager_lable);
            lable_adapter = new lable_Adapter();
            RecyclerView_lable_new.setAdapter(lable_adapter);
        }

//       项目服务
        GridLayoutManager layoutManager4 = new GridLayoutManager(this, 1) {
            // Vertical scrolling is off, the same as for the coupon strip, so the service list
            // moves with the page.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The service list always gets an adapter. Its row count is the size of itemlist.
        layoutManager4.setOrientation(OrientationHelper.VERTICAL);
        RecyclerView_Ticket.setLayoutManager(layoutManager4);
        Ticket_adapter = new Ticket_Adapter();
        RecyclerView_Ticket.setAdapter(Ticket_adapter);

//      附近商家推荐
        GridLayoutManager layoutManager4_fj = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager4_fj.setOrientation(OrientationHelper.VERTICAL);
        fj_shop_RecyclerView.setLayoutManager(layoutManager4_fj);
        fj_Shop_adapter = new fj_Shop_Adapter();
        fj_shop_RecyclerView.setAdapter(fj_Shop_adapter);
//      用户评论
        if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().size() == 0) {
            // The comment section is hidden when there are no comments, and Evaluate_Adapter is
            // created only when there is at least one.
            ll_comml.setVisibility(View.GONE);
        } else {
            ll_comml.setVisibility(View.VISIBLE);

            GridLayoutManager layoutManager5 = new GridLayoutManager(this, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager5.setOrientation(OrientationHelper.VERTICAL);
            RecyclerView_Evaluate.setLayoutManager(layoutManager5);
            evaluate_adapter = new Evaluate_Adapter();
            RecyclerView_Evaluate.setAdapter(evaluate_adapter);
        }

    }

    /**
     * Replaces the carousel adapter with one in mode "0" built from the current list. If the shop
     * response has not arrived yet, list is empty and so is this adapter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // This local TYPE shadows the field, so the field keeps its value and a later mdRunnable
        // rebuilds in the field's mode.
        String TYPE = String.valueOf(0);
        adapter1 = new MyAdapter(list, TYPE, StoreDetailsNewActivity.this);
        iv_lunbo.setAdapter(adapter1);
    }

    /**
     * Posted after the carousel reaches its last page. It builds a new adapter with the field TYPE
     * and calls start().
     */
    private class mdRunnable implements Runnable {
        @Override
        public void run() {
            adapter1 = new MyAdapter(list, TYPE, StoreDetailsNewActivity.this);
            iv_lunbo.setAdapter(adapter1);
            iv_lunbo.start();//开始滚动
        }
    }


    /*设置adapter绑定数据*/
    private class Ticket_Adapter extends RecyclerView.Adapter<Ticket_Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_service, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * Binds one service row from itemlist[position]. Price and old price get a "¥" prefix, and
         * the sales count is shown after "总销量".
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tv_ticket_title.setText(NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getAlltitle());
            holder.tv_ticket_hdtitle.setText(NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getDescribe());
            holder.tv_ticket_price.setText("¥" + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getPrice());
            // Builds the saving line as "共省" + cut, then " 特惠" + fit unless fit is "0", then " | "
            // + discount + "折". For example, cut "20", fit "0" and discount "8" give 共省20 | 8折.
            StringBuffer result = new StringBuffer();
            result.append("共省" + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getCut());
            if (!"0".equals(NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getFit())){
                result.append(" 特惠" + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getFit());

            }
            result.append(" | " + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getDiscount() + "折");
            holder.tv_cut.setText(result.toString());
            holder.tv_ticket_num.setText("总销量" + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getSalecount());
            holder.tv_ticket_oldprice.setText("¥" + NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getOutprice());
            // setFlags replaces the paint's flags with the strike-through flag alone.
            holder.tv_ticket_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线

            // Both the buy button and the whole row open the ticket details page with the item's
            // bid as a string.
            holder.bt_goumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StoreDetailsNewActivity.this, StoreTicketingDetailsActivity.class);
                    intent.putExtra("bid", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getBid()));
                    startActivity(intent);
                }
            });

            holder.rl_shopitm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StoreDetailsNewActivity.this, StoreTicketingDetailsActivity.class);
                    intent.putExtra("bid", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().get(position).getBid()));
                    startActivity(intent);
                }
            });


        }

        /**
         * One row per entry in the shop's itemlist.
         */
        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getItemlist().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_ticket_title, tv_ticket_hdtitle, tv_ticket_num, tv_ticket_price, tv_cut, tv_ticket_oldprice;
            private final Button bt_goumai;
            private final RelativeLayout rl_shopitm;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tv_ticket_title = itemView.findViewById(R.id.tv_ticket_title);
                bt_goumai = itemView.findViewById(R.id.bt_goumai);
                tv_ticket_hdtitle = itemView.findViewById(R.id.tv_ticket_hdtitle);
                tv_ticket_num = itemView.findViewById(R.id.tv_ticket_num);
                tv_ticket_price = itemView.findViewById(R.id.tv_ticket_price);
                tv_cut = itemView.findViewById(R.id.tv_cut);
                rl_shopitm = itemView.findViewById(R.id.rl_shopitm);
                tv_ticket_oldprice = itemView.findViewById(R.id.tv_ticket_oldprice);


            }
        }
    }

    /*设置adapter绑定数据*/
    private class lable_Adapter extends RecyclerView.Adapter<lable_Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fl_lable, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * One label chip per string in the shop's label list. String.valueOf turns a null entry
         * into the text "null".
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.bt_lable.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getLabel().get(position)));
        }

        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getLabel().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView bt_lable;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                bt_lable = itemView.findViewById(R.id.bt_lable);
            }
        }
    }

    /**
     * Returns true for a null activity, one that is finishing, or, on API 17 and up where
     * isDestroyed exists, one that is destroyed. Evaluate_Adapter uses it to skip Glide loads,
     * because Glide rejects loads for a destroyed activity.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        } else if (mActivity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /*设置adapter绑定数据*/
    private class Evaluate_Adapter extends RecyclerView.Adapter<Evaluate_Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_iamge, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * Binds one comment: nickname, time, text, a circle-cropped avatar, a score star image and
         * a horizontal strip of the comment's images.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tv_name.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getNickname()));
            holder.tv_time1.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getFtime()));
            holder.tv_title1.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getContent()));

            if (isDestroy(StoreDetailsNewActivity.this) == false) {

                Glide.with(StoreDetailsNewActivity.this)
                        .load(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getHeadimg()))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.tv_iamge);
            }

            // Opens the comment detail page and passes the comment id under the key "Cid".
            holder.ll_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(StoreDetailsNewActivity.this, NewEvaluationDetails.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("Cid", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getId()));
                    startActivity(i);
                }
            });

            // The image strip is hidden when the comment has no images. An adapter is still
            // attached to it below.
            if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getImglist().size() == 0) {
                holder.rec_image.setVisibility(View.GONE);
            } else {
                holder.rec_image.setVisibility(View.VISIBLE);
            }
            // Uses the same half-star mapping as the shop score, so "4.5" gives new_start_9, and
            // any unlisted string leaves the background as it was.
            if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("0.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_0);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("0.5")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_1);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("1.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_2);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("1.5")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_3);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("2.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_4);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("2.5")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_5);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("3.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_6);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("3.5")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_7);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("4.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_8);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("4.5")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_9);
            } else if (NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(position).getScore().equals("5.0")) {

                holder.tv_score1.setBackgroundResource(R.drawable.new_start_10);
            }
            // Each bind creates a new layout manager and a new image adapter tied to this
            // comment's position. The two fields below keep only the most recent pair.
            layoutManager6 = new LinearLayoutManager(StoreDetailsNewActivity.this);
            layoutManager6.setOrientation(OrientationHelper.HORIZONTAL);
            holder.rec_image.setLayoutManager(layoutManager6);
            rec_image_adapter = new rec_image_Adapter(position);
            holder.rec_image.setAdapter(rec_image_adapter);

        }

        private rec_image_Adapter rec_image_adapter;
        private LinearLayoutManager layoutManager6;

        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView tv_iamge;
            private final ImageView tv_score1;
            private final TextView tv_name;
            private final TextView tv_time1;
            private final TextView tv_title1;
            private final RecyclerView rec_image;
            private final LinearLayout ll_pingjia;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_iamge = itemView.findViewById(R.id.tv_iamge);
                tv_score1 = itemView.findViewById(R.id.tv_score);

                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time1 = itemView.findViewById(R.id.tv_time);
                tv_title1 = itemView.findViewById(R.id.tv_title);
                rec_image = itemView.findViewById(R.id.rec_image);
                ll_pingjia = itemView.findViewById(R.id.ll_pingjia);

            }
        }


    }

    /**
     * Shows the images of one comment. pos is that comment's index in commentlist and is fixed
     * when the adapter is created.
     */
    private class rec_image_Adapter extends RecyclerView.Adapter<rec_image_Adapter.ViewHolder> {
        private int pos;

        public rec_image_Adapter(int i) {
            pos = i;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pj_iamge, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Picasso rejects an empty path, so empty URL entries are skipped and nothing is
            // loaded into that cell.
            if (!NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(pos).getImglist().get(position).equals("")) {
                Log.d("sdns", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(pos).getImglist().get(position)));
                // fit() scales the image to the view's measured size, so the load waits until the
                // view has been laid out.
                Picasso.with(StoreDetailsNewActivity.this).load(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(pos).getImglist().get(position))).fit().into(holder.iv_yuanjiao);
            }

        }

        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getCommentlist().get(pos).getImglist().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final CustomRoundAngleImageView iv_yuanjiao;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_yuanjiao = itemView.findViewById(R.id.iv_yuanjiao);

            }
        }
    }

    /*设置adapter绑定数据*/
    private class fj_Shop_Adapter extends RecyclerView.Adapter<fj_Shop_Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fj_shop, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * Binds one nearby shop: name, title, price, struck-through old price, distance after
         * "距离", and logo.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tv_title1.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getAllshopname()));
            holder.tv_ftitle.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getAlltitle()));
            holder.tv_price1.setText("¥" + NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getPrice());
            holder.tv_old_price.setText("¥" + NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getOutprice());
            holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
            holder.tv_jvli.setText("距离" + NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getJuli());
            Picasso.with(StoreDetailsNewActivity.this).load(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getLogo())).fit().into(holder.iv_image);

            //lable_新布局
            if (NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getLabel().size() == 0) {
                // A shop without labels hides its label row. Otherwise a new horizontal
                // lable_Adapterfj is attached for this row's position.
                holder.lable_RecyclerView.setVisibility(View.GONE);
            } else {
                holder.lable_RecyclerView.setVisibility(View.VISIBLE);
                layoutManager_lable1 = new SyLinearLayoutManager(StoreDetailsNewActivity.this);
                layoutManager_lable1.setOrientation(OrientationHelper.HORIZONTAL);
                holder.lable_RecyclerView.setLayoutManager(layoutManager_lable1);
                lable1_adapter = new lable_Adapterfj(position);
                holder.lable_RecyclerView.setAdapter(lable1_adapter);
            }

            // The divider is hidden on the last row only. With 3 nearby shops, rows 0 and 1 show
            // it and row 2 does not.
            if (position == NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().size() - 1) {
                holder.view_fj.setVisibility(View.GONE);
            } else {
                holder.view_fj.setVisibility(View.VISIBLE);
            }

            holder.ll_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts another instance of this same activity with the nearby shop's id as
                    // "dianpu" and request code 6. The new instance makes its own two requests.
                    Intent intent = new Intent(StoreDetailsNewActivity.this, StoreDetailsNewActivity.class);
                    intent.putExtra("dianpu", String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(position).getShopid()));
                    startActivityForResult(intent, 6);
                }
            });

        }

        private lable_Adapterfj lable1_adapter;
        private SyLinearLayoutManager layoutManager_lable1;

        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_title1, tv_ftitle, tv_price1, tv_old_price, tv_jvli;
            private final RecyclerView lable_RecyclerView;
            private final LinearLayout ll_iamge;
            private final CustomRoundAngleImageView iv_image;
            private final View view_fj;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_image = itemView.findViewById(R.id.iv_image);
                tv_title1 = itemView.findViewById(R.id.tv_title);
                tv_ftitle = itemView.findViewById(R.id.tv_ftitle);
                lable_RecyclerView = itemView.findViewById(R.id.lable_RecyclerView);
                tv_price1 = itemView.findViewById(R.id.tv_price);
                tv_old_price = itemView.findViewById(R.id.tv_old_price);
                tv_jvli = itemView.findViewById(R.id.tv_jvli);
                view_fj = itemView.findViewById(R.id.view_fj);
                ll_iamge = itemView.findViewById(R.id.ll_iamge);
            }
        }
    }

    /**
     * Label chips for one nearby shop. pos is that shop's index in nearlist.
     */
    private class lable_Adapterfj extends RecyclerView.Adapter<lable_Adapterfj.ViewHolder> {
        int pos;
        public lable_Adapterfj(int i){
            pos=i;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fl_lable, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.bt_lable.setText(String.valueOf(NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(pos).getLabel().get(position)));
        }

        @Override
        public int getItemCount() {
            return NewGetShopInfoTicketBeanList.get(0).getData().getNearlist().get(pos).getLabel().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView bt_lable;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                bt_lable = itemView.findViewById(R.id.bt_lable);
            }
        }
    }

    /*设置adapter绑定数据*/
    private class Yhq_adapter extends RecyclerView.Adapter<Yhq_adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newstoredetails_yhq, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * Always binds the first coupon, whatever the position is. A havetype of 0 shows "领取", and
         * any other value shows "使用".
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tv_txt.setText(GetShopCouponListBeanList.get(0).getData().get(0).getTxt());
            if (GetShopCouponListBeanList.get(0).getData().get(0).getHavetype() == 0) {
                holder.bt_lingqu.setText("领取");
            } else {
                holder.bt_lingqu.setText("使用");
            }

            holder.bt_lingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the login checks, so it is already 1 even when the
                    // user is sent to log in or to add a phone.
                    tanchuangtype = 1;
                    // The user id and phone are read again from preferences, so a login made after
                    // onCreate is picked up here.
                    SharedPreferences sp = getSharedPreferences("logInfo", MODE_PRIVATE);
                    userid1 = sp.getString("userid", "");
                    phone = sp.getString("phone", "");
                    // With no stored user id, the login page opens with "pd_log" = "2" and request
                    // code 2.
                    if (userid1.equals("") || userid1 == null) {
                        Intent intent = new Intent(StoreDetailsNewActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("pd_log", "2");
                        startActivityForResult(intent, 2);
                    } else {
                        // A logged-in user without a stored phone is sent to the phone page with
                        // the same extra and request code. Only a user with both opens the popup.
                        if (phone.equals("") || phone == null) {
                            Intent intent = new Intent(StoreDetailsNewActivity.this, ChangeTheMobilePhone.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("pd_log", "2");
                            startActivityForResult(intent, 2);
                        } else {
                            showShareTableLX();
                        }
                    }
                }
            });
        }

        /**
         * Always one row. The strip is only visible when the coupon data is non-empty.
         */
        @Override
        public int getItemCount() {
            return 1;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_txt;
            private final Button bt_lingqu;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                bt_lingqu = itemView.findViewById(R.id.bt_lingqu);
                tv_txt = itemView.findViewById(R.id.tv_txt);

            }
        }
    }

    /*设置adapter绑定数据*/
    private class Yhqlist_Adapter extends RecyclerView.Adapter<Yhqlist_Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_tanchuang_yhq, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * One row per coupon in the current list, showing its price, text, title and usage time.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // userid1 is read again on every bind, so a claim posts the id that is stored at that
            // moment.
            SharedPreferences sp = getSharedPreferences("logInfo", MODE_PRIVATE);
            userid1 = sp.getString("userid", "");
            if (GetShopCouponListBeanList.get(0).getData().get(position).getHavetype() == 0) {
                holder.bt_yhq_lq.setText("领取");
            } else {
                holder.bt_yhq_lq.setText("使用");
            }
            holder.tv_yqh_price.setText(String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getPrice()));
            holder.tv_yhq_txt.setText(String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getTxt()));
            holder.tv_yhq_title.setText(String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getTitle()));
            holder.tv_yhq_date.setText(String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getUsetime()));


            holder.bt_yhq_lq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // havetype 0 means the coupon can be claimed here. Any other value takes the
                    // "use" branch.
                    if (GetShopCouponListBeanList.get(0).getData().get(position).getHavetype() == 0) {
                        // Claiming (havetype 0) posts the user id and coupon id. On code "1" the
                        // coupon list is fetched again and replaced when it answers, and because
                        // tanchuangtype is 1 the popup list is refreshed with the new state.
                        OkHttpUtils.post().url(ServerApi.getCouponStcok).addParams("uid", userid1).addParams("cid", String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getId())).build().execute(new StringCallback() {
                            private String codes, message;

                            @Override
                            public void onResponse(String s, int i) {

                                try {
                                    codes = new JSONObject(s).getString("code");
                                    message = new JSONObject(s).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The server's msg is shown whether the claim succeeded or not.
                                // Only code "1" triggers the reload.
                                Toast.makeText(StoreDetailsNewActivity.this, message, Toast.LENGTH_SHORT).show();

                                if (codes.equals("1")) {
                                    GetShopCouponList();//优惠券列表
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Toast.makeText(StoreDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // The popup is dismissed, but tanchuangtype stays 1, so a later coupon
                        // reload still refreshes the popup adapter.
                        dialogView1.dismiss();
                        // Opens the coupon's product page with the coupon id as "cid" and its
                        // cptkid as "youhuiid", using request code 100.
                        Intent intent7 = new Intent(StoreDetailsNewActivity.this, NewProductsCouponsActivity.class);
                        intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent7.putExtra("cid", String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getId()));
                        intent7.putExtra("youhuiid", String.valueOf(GetShopCouponListBeanList.get(0).getData().get(position).getCptkid()));
                        startActivityForResult(intent7, 100);

                    }
                }
            });
        }

        /**
         * One row per coupon. The popup is reached only from the strip, which is shown only when
         * this list is non-empty.
         */
        @Override
        public int getItemCount() {
            return GetShopCouponListBeanList.get(0).getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_yqh_price, tv_yhq_txt, tv_yhq_title, tv_yhq_date;
            private final Button bt_yhq_lq;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tv_yqh_price = itemView.findViewById(R.id.tv_yqh_price);
                tv_yhq_txt = itemView.findViewById(R.id.tv_yhq_txt);
                tv_yhq_title = itemView.findViewById(R.id.tv_yhq_title);
                tv_yhq_date = itemView.findViewById(R.id.tv_yhq_date);
                bt_yhq_lq = itemView.findViewById(R.id.bt_yhq_lq);

            }
        }
    }

    /**
     * Each call inflates a new popup view and dialog and assigns a new yhqlist_adapter.
     * GetShopCouponList refreshes this adapter when tanchuangtype is 1.
     */
    private void showShareTableLX() {
        view1 = LayoutInflater.from(StoreDetailsNewActivity.this).inflate(R.layout.item_new_youhuiquan, null);
        dialogView1 = new ButtomDialogView4(StoreDetailsNewActivity.this, view1, false, true);

        iv_tanchuang_back = view1.findViewById(R.id.iv_tanchuang_back);
        recycle_yhqlist = view1.findViewById(R.id.recycle_yhqlist);
        //设置布局管理器
        GridLayoutManager layoutManager5 = new GridLayoutManager(StoreDetailsNewActivity.this, 1) {
            // Unlike the lists on the page, the popup list scrolls by itself, because it is not
            // inside the page's scroll.
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layoutManager5.setOrientation(OrientationHelper.VERTICAL);
        recycle_yhqlist.setLayoutManager(layoutManager5);
        yhqlist_adapter = new Yhqlist_Adapter();
        recycle_yhqlist.setAdapter(yhqlist_adapter);

        iv_tanchuang_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag stops later coupon reloads from touching this popup's adapter.
                dialogView1.dismiss();
                tanchuangtype = 0;
            }
        });

        // show1 is the display call used for this dialog type. The popup appears only after its
        // list and close button are set up.
        dialogView1.show1();
    }
}
