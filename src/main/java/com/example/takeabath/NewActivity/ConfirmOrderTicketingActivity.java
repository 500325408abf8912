/*
 * Runs the ticket order confirmation screen. It fetches the purchase terms for one product from
 * getBuyItemOne, lets the user change quantity, appointment date, play date, visitors, coupon,
 * points and coins, keeps the payable total in tv_zprice and tv_tj_price, and hands the order to
 * OrderPaymentActivity. The first element of GetBuyItemOneBeanList holds the shared state: the
 * quantity buttons and the two dialogs write the deductions back into its data as strings
 * (jifenprice, youhuiprice, xzbprice), and each one recomputes the total from them. setView must
 * run before the request so the loading views exist, and initView only after a successful
 * response, because almost every handler reads GetBuyItemOneBeanList.get(0). Submitting builds a
 * one-item JSON order that goes to checkPayOrder first when coins are chosen, or straight to
 * payment otherwise.
 */
package com.example.takeabath.NewActivity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.takeabath.Activity.ClipCouponsActivity;
import com.example.takeabath.Activity.OrderPaymentActivity;
import com.example.takeabath.Bean.GetBuyItemOneBean;
import com.example.takeabath.Bean.NewCirmBean;
import com.example.takeabath.Bean.NewTimeBean;
import com.example.takeabath.Bean.NewxzbBean;
import com.example.takeabath.Bean.Ptf;
import com.example.takeabath.Bean.YoukeInfoBean;
import com.example.takeabath.R;
import com.example.takeabath.ServerApi;
import com.example.takeabath.tool.ActivityCollector;
import com.example.takeabath.tool.ButtomDialogView1;
import com.example.takeabath.tool.MyTextView;
import com.example.takeabath.tool.NoScrollListView;
import com.example.takeabath.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票确认页面
 */
public class ConfirmOrderTicketingActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance until it is destroyed. The date picker and the
     * visitor toasts use it as their Context.
     */
    public static Activity mActivity = null;
    //商品数目 减号
    private Button bt_num_jian;
    //商品数目 加号
    private Button bt_num_jia;
    //商品数目 显示框
    private Button bt_num;
    //积分布局
    private RelativeLayout rl_jifen, rl_youhui, rl_xzb;
    //积分详情listview
    private NoScrollListView jf_order_listview, jf_order_listview_time;
    //积分完成
    private Button jf_bt_wc, gold_bt_wc;
    //选择时间完成
    private TextView tv_queding, tv_qxxiao;
    //提交
    private Button bt_tj;
    //价格
    private TextView tv_cut;
    //提交价格
    private TextView tv_tj_price;
    //返回
    private RelativeLayout rl_fanhui;
    //选择时间
    private RelativeLayout rl_shijian;
    /**
     * Shows the date confirmed in the appointment-date dialog. The submit handler reads the chosen
     * date from Integratime, not from this text.
     */
    private MyTextView tv_xuanzetime;
    //加载动画
    private String userid;
    /**
     * Spinner inside loading_rl. Both are shown in setView and hidden together when the first
     * request ends, whether it succeeds, is refused or fails.
     */
    private AVLoadingIndicatorView avi;
    private RelativeLayout loading_rl;
    //时间适配器
    private Adapter_Time adapter_time;
    //积分适配器
    private Adapter_JF adapter_jifen;
    //金币适配器
    private Adapter_Gold adapter_gold;
    //积分数组
    private ArrayList<GetBuyItemOneBean> GetBuyItemOneBeanList = new ArrayList<GetBuyItemOneBean>();
    /**
     * Points options for the points dialog. Index 0 holds the point count and its yuan value, and
     * index 1 is the no-points row; each entry's flag marks whether it is selected. Several
     * methods replace the whole list, so the adapter reads the field again on every call.
     */
    private List<NewCirmBean> Integra = new ArrayList<>();
    /**
     * One entry per date from the server's datelist, each with a selected flag. Adapter_Time keeps
     * at most one flag set.
     */
    private List<NewTimeBean> Integratime = new ArrayList<>();
    /**
     * Coin options laid out like Integra: index 0 holds the coin deduction as text and index 1 is
     * the no-coins row. When index 0 is selected at submit, the order goes through CheckPayOrder
     * before payment.
     */
    private List<NewxzbBean> Integragold = new ArrayList<>();
    //一价格转成小数
    private DecimalFormat df2;
    /**
     * jifenjiage and youhuijiage hold the points and coupon deductions in yuan, as last parsed
     * from the data strings by xizaobi, jifen or the points confirm button. youhuiprice is the
     * coupon value read in initView for the first total.
     */
    private double jifenjiage, youhuijiage, jifenprice, youhuiprice;
    //判断选择时间
    private boolean timetype = false;
    /**
     * Starting coin deduction, unit price and points deduction, read in initView for the first
     * total.
     */
    private double xzbpriceyh, zpriceyh, jfpriceyh;
    //跳数字总数
    private int numjai;

    /**
     * pid and num are taken from the launching Intent and sent as request parameters to
     * getBuyItemOne. The quantity actually shown comes from the response's num.
     */
    private String pid, num, cid;
    /**
     * Holds the single itemlist entry built at submit.
     */
    private JSONArray jsonArray;
    /**
     * Switches to a done label once at least one visitor comes back checked from the picker.
     */
    private MyTextView tv_youke_num;
    /**
     * Rebuilt at each submit to hold one JSONObject. String.valueOf turns it into JSON array text,
     * which is sent as buystr to checkPayOrder and as pricejson to the payment screen.
     */
    private ArrayList tjlist = new ArrayList();
    //数量小计
    private TextView tv_num_xiaoji;
    /**
     * initView first writes outprice here, then replaces it with outprice times numjai.
     */
    private TextView tv_danren;
    //优惠
    private TextView tv_youhui;
    //积分
    private TextView tv_jifen;
    //金币
    private TextView tv_xzbprice;
    //优惠价格
    private TextView tv_youhuiprice;
    //总价格
    private TextView tv_zprice;
    //隐藏布局
    private RelativeLayout rl_youke;
    /**
     * goldjiage is a coin deduction in yuan, recomputed by xizaobi() and by the points dialog.
     * injifen and injifen2 are point counts. jifenjiage2 is the matching yuan value, worth a
     * hundredth of injifen2.
     */
    private double goldjiage, injifen, jifenjiage2, injifen2, injifenjiage, youhuijiage2;
    /**
     * Shows the server's usetxt notes.
     */
    private TextView tv_xvzhi;
    private RelativeLayout rl_youwan_time;
    private MyTextView tv_youwan_time;
    /**
     * Play date in year-month-day form without zero padding. Only the date picker sets it, and it
     * is also stored in ptf; while it is empty, a presale-"0" product cannot be submitted.
     */
    private String youwan_time;
    /**
     * The server's uuinfo visitor rule. "1" needs exactly one visitor and "2" needs one per
     * ticket; "0" or a missing pft hides the visitor row.
     */
    private String uuinfonum;
    /**
     * Visitors last read from the USER_INFO store. The back button clears their checked flags.
     */
    private List<YoukeInfoBean> youkeInfoBeanList;
    /**
     * Number of visitors checked in the last picker result. The submit handler compares it with
     * uuinfonum's rule.
     */
    private int youkenum;
    /**
     * Point count submitted under the key int, or "0" when points are not used.
     */
    private String tj_jfien;

    /**
     * Collects the response's uuaid, the play date and the checked visitors. It is sent to payment
     * as Gson JSON under the key ptf.
     */
    Ptf ptf = new Ptf();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_ticketing);
        ActivityCollector.addActivity(this);
        // Set before any dialog can open, so the date picker and visitor toasts have a Context.
        mActivity = ConfirmOrderTicketingActivity.this;
        //判断android系统是否为版本6，如果是版本6，改一下
        SharedPreferences sharedPreferences = getSharedPreferences("logInfo", Context.MODE_PRIVATE);
        // The light status bar flag needs API 23, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //userid
        userid = sharedPreferences.getString("userid", "");

        //接收价格，商品id、数量、优惠卷id
        Intent intent = getIntent();
        // Intent extras arrive as strings. A missing pid or num reaches addParams as null.
        pid = intent.getStringExtra("pid");   //商品id
        num = intent.getStringExtra("num");   //总共多少商品
        // cid is the chosen coupon id and becomes "" when missing. After this, setView must run
        // before GetBuyItemOne, because the request callbacks hide the loading views that setView
        // looks up.
        cid = intent.getStringExtra("cid");
        //判断cid是否为空
        if (cid == null || cid.equals("")) {
            cid = "";
        }
        //前面信息
        setView();

        //获取信息请求
        GetBuyItemOne();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets go of this screen once closed, unless a newer one has taken its place.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * 获取信息请求
     */
    private void GetBuyItemOne() {
        // The loading overlay shown in setView() is hidden by onResponse, or by onError with a
        // toast.
        OkHttpUtils.post().url(ServerApi.getBuyItemOne)
                .addParams("pid", pid)//商品id
                .addParams("num", num)//商品数量
                .addParams("uid", userid)//用户id
                .addParams("useid", cid)//优惠券id
                .build().execute(new StringCallback() {
            // code and msg stay null unless their keys parse. code "1" is the only value treated
            // as success.
            private String code;
            private String msg;

            // On a network failure the overlay is hidden and a toast shown. initView never runs,
            // so submit, quantity and the section rows get no listeners and only the back row
            // works.
            @Override
            public void onError(Call call, Exception e, int id) {
                avi.hide();
                loading_rl.setVisibility(View.GONE);
                Toast.makeText(ConfirmOrderTicketingActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("json", response);
                // Each key is read from a freshly parsed JSONObject of the same response text.
                try {
                    code = new JSONObject(response).getString("code");
                    msg = new JSONObject(response).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("1")) {
                    //数据json处理
                    ArrayList beans = new ArrayList();
                    // Wrapping the raw text in a list makes String.valueOf produce "[" + response
                    // + "]", a JSON array holding one object, which Gson reads as a list of
                    // GetBuyItemOneBean.
                    beans.add(response);

                    ArrayList<GetBuyItemOneBean> carData = new Gson().fromJson((String.valueOf(beans)), new TypeToken<ArrayList<GetBuyItemOneBean>>() {
                    }.getType());

                    // Each parsed bean is copied and appended, so element 0 is always the first
                    // response received and is the one every handler reads.
                    for (int i = 0; i < carData.size(); i++) {
                        GetBuyItemOneBean obj = carData.get(i);
                        GetBuyItemOneBeanList.add(new GetBuyItemOneBean(obj.getCode(), obj.getMsg(), obj.getData()));
                    }
                    //时间
                    Integratime = new ArrayList<>();
                    // Every server date starts unselected, and the date dialog marks one. With an
                    // empty datelist the dialog shows nothing.
                    for (int j = 0; j < GetBuyItemOneBeanList.get(0).getData().getDatelist().size(); j++) {
                        String time = GetBuyItemOneBeanList.get(0).getData().getDatelist().get(j);
                        Integratime.add(new NewTimeBean(time, false));
                    }

                    // pft is optional. Without it the play-date and visitor rows stay hidden and
                    // ptf gets no uuaid.
                    if(GetBuyItemOneBeanList.get(0).getData().getPft()!=null){
                        ptf.setUuaid(GetBuyItemOneBeanList.get(0).getData().getPft().getUuaid());
                    }

                    //积分
                    Integra = new ArrayList<>();
                    // Index 0 gets oneuseint as its point count and oneuseint divided by 100 as
                    // its yuan value, unselected; the no-points row starts selected. jifen()
                    // replaces index 0 with capped figures before the points dialog opens.
                    Integra.add(new NewCirmBean(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getOneuseint()), String.valueOf((GetBuyItemOneBeanList.get(0).getData().getOneuseint() / 100)), 1, false));
                    //不使用积分
                    Integra.add(new NewCirmBean("0", "0", 0, true));
                    //洗脏币
                    Integragold = new ArrayList<>();
                    // goldjiage is still 0.0 on this first response. xizaobi fills in the real
                    // coin figure when the coin row is tapped.
                    Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 1, false));
                    //不使用洗脏币
                    Integragold.add(new NewxzbBean("0", 0, true));
                    //可用优惠价格
                    initView();
                    //停止动画
                    avi.hide();
                    loading_rl.setVisibility(View.GONE);

                    // Runs after initView because numjai is only set there. For example, cut "2.5"
                    // and numjai 3 show 7.5.
                    tv_cut.setText("" + Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getCut()) * numjai);

                } else {
                    // On a server refusal the overlay is hidden and msg shown. The screen then has
                    // no submit or quantity listeners.
                    avi.hide();
                    loading_rl.setVisibility(View.GONE);
                    Toast.makeText(ConfirmOrderTicketingActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        // A section row is shown only when the response allows it: needdate 1 for the appointment
        // dates, havecoupon 1 for coupons, a nonzero oneuseint for points and a nonzero usergold
        // for coins.
        if (GetBuyItemOneBeanList.get(0).getData().getNeeddate() == 1) {
            rl_shijian.setVisibility(View.VISIBLE);
        } else {
            rl_shijian.setVisibility(View.GONE);
        }
        if (GetBuyItemOneBeanList.get(0).getData().getHavecoupon() == 1) {
            rl_youhui.setVisibility(View.VISIBLE);
        } else {
            rl_youhui.setVisibility(View.GONE);
        }
        if (GetBuyItemOneBeanList.get(0).getData().getOneuseint() == 0) {
            rl_jifen.setVisibility(View.GONE);
        } else {
            rl_jifen.setVisibility(View.VISIBLE);
        }
        if (GetBuyItemOneBeanList.get(0).getData().getUsergold() == 0) {
            rl_xzb.setVisibility(View.GONE);
        } else {
            rl_xzb.setVisibility(View.VISIBLE);
        }

        // uupresale "0" shows the play-date picker. The submit handler then refuses to continue
        // while youwan_time is empty. Without pft neither the date nor visitors are asked for.
        if(GetBuyItemOneBeanList.get(0).getData().getPft()!=null&&"0".equals(GetBuyItemOneBeanList.get(0).getData().getPft().getUupresale())){
            rl_youwan_time.setVisibility(View.VISIBLE);
        }else {
            rl_youwan_time.setVisibility(View.GONE);
        }

        // The visitor row appears when pft exists and uuinfo is anything other than "0". uuinfonum
        // keeps the rule for the submit check.
        if(GetBuyItemOneBeanList.get(0).getData().getPft()!=null&&!"0".equals(GetBuyItemOneBeanList.get(0).getData().getPft().getUuinfo())){
            rl_youke.setVisibility(View.VISIBLE);
            uuinfonum =  GetBuyItemOneBeanList.get(0).getData().getPft().getUuinfo();
        }else {
            rl_youke.setVisibility(View.GONE);
        }


        //提交
        bt_tj.setOnClickListener(new View.OnClickListener() {
            // These fields keep their values between clicks, so tj_time holds the last selected
            // date even on a later submit.
            String tj_time;
            private double jfpricetj, youhuipricetj, xzbpricetj;
            private int xzb_type = 0;

            @Override
            public void onClick(View view) {

                // Scans every date, and any selected one sets timetype and tj_time. The scan runs
                // before the validation checks below.
                for (int i = 0; i < Integratime.size(); i++) {
                    if (Integratime.get(i).isTimetype() == true) {
                        timetype = true;
                        tj_time = Integratime.get(i).getTime();
                    }
                }
                if (GetBuyItemOneBeanList.get(0).getData().getPft()!=null&&"0".equals( GetBuyItemOneBeanList.get(0).getData().getPft().getUupresale())&&TextUtils.isEmpty(youwan_time)){
                    Toast.makeText(ConfirmOrderTicketingActivity.this, "请选择游玩时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Visitor rule: uuinfo "1" needs exactly one checked visitor, and "2" needs as
                // many as the quantity in bt_num, so quantity 3 needs 3. Other values pass without
                // a check.
                if(GetBuyItemOneBeanList.get(0).getData().getPft()!=null&&!"0".equals(GetBuyItemOneBeanList.get(0).getData().getPft().getUuinfo())){
                    rl_youke.setVisibility(View.VISIBLE);
                    uuinfonum =  GetBuyItemOneBeanList.get(0).getData().getPft().getUuinfo();
                    //游客
                    if(uuinfonum.equals("1")){
                        if (youkenum!=1){
                            Toast.makeText(mActivity, "游客只能选择一人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else if (uuinfonum.equals("2")){
                        if (youkenum!= Integer.parseInt(bt_num.getText().toString())){
                            Toast.makeText(mActivity, "选择游客人数不匹配", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // The appointment date is required only when needdate is 1. The checks run play
                // date first, then visitors, then date, so only the first problem is reported.
                if (timetype == false&&GetBuyItemOneBeanList.get(0).getData().getNeeddate() == 1) {
                    Toast.makeText(ConfirmOrderTicketingActivity.this, "请选择预约时间", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously, so the xiantype flag is stored before the next
                    // screen starts.
                    SharedPreferences.Editor sharedPreferences = getSharedPreferences("xiantype", Context.MODE_PRIVATE).edit();
                    sharedPreferences.putString("type", "1");
                    sharedPreferences.commit();

                    // Submits index 0's point count only while the use-points option is selected.
                    if (Integra.get(0).getUsertype()) {
                        tj_jfien = Integra.get(0).getIntpercent();
                    } else {
                        tj_jfien = "0";
                    }

                    // A selected coin option routes the order through CheckPayOrder, where the
                    // server picks the next screen.
                    if (Integragold.get(0).getUsertypegold()) {
                        xzb_type = 1;
                    } else {
                        xzb_type = 0;
                    }

                    try {
                        // Built fresh each submit as {cid, int, day, itemlist:[{pid, num}]}, with
                        // num the current numjai. If no date was ever chosen, tj_time is null and
                        // org.json leaves out the day key.
                        tjlist = new ArrayList();
                        JSONObject jsonObject = new JSONObject();
                        //优惠券id
                        jsonObject.put("cid", GetBuyItemOneBeanList.get(0).getData().getCpstkid());
                        //使用积分
                        jsonObject.put("int", tj_jfien);
                        //预约时间
                        jsonObject.put("day", tj_time);

                        jsonArray = new JSONArray();
                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("pid", GetBuyItemOneBeanList.get(0).getData().getPid());
                        jsonObject4.put("num", numjai);
                        jsonArray.put(jsonObject4);
                        // accumulate on a key that does not exist yet stores the array itself, so
                        // itemlist becomes a one-element array.
                        jsonObject.accumulate("itemlist", jsonArray);
                        tjlist.add(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With coins the order goes to checkPayOrder. Otherwise payment opens at once
                    // with xzbtype "0".
                    if (xzb_type == 1) {
                        CheckPayOrder();
                    } else {
                        if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                            jfpricetj = 0.0;
                        } else {
                            jfpricetj = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getJifenprice()));
                        }
                        if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                            youhuipricetj = 0.0;
                        } else {
                            youhuipricetj = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice()));
                        }

                        int car = 1;
                        // Payment receives the displayed total text, the order JSON, car "1" and
                        // zeros for usergold and userpwd. Request code 2 is not acted on in
                        // onActivityResult, which reacts only to 66.
                        Intent intent = new Intent(ConfirmOrderTicketingActivity.this, OrderPaymentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("price", tv_tj_price.getText().toString());
                        intent.putExtra("pricejson", String.valueOf(tjlist));
                        intent.putExtra("oid", "");
                        intent.putExtra("xzbtype", "0");
                        intent.putExtra("car", String.valueOf(car));
                        intent.putExtra("usergold", String.valueOf(0));
                        intent.putExtra("userpwd", String.valueOf(0));
                        intent.putExtra("ptf",new Gson().toJson(ptf));
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });

        //选择时间
        rl_shijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the appointment-date list built from Integratime.
                showShareTableTime();
            }
        });

        //游玩时间
        rl_youwan_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date and is limited below to the pft begintime to
                // endtime range.
                Calendar myCalendar = Calendar.getInstance();
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePick, int y, int m, int d) {
                        // DatePicker months count from 0, so m++ gives the calendar month. The
                        // text has no zero padding: day 5 of month index 2 reads as year-3-5.
                        m++;
                        Log.e("DatePicker", y + "-" + m + "-" + d);
                        tv_youwan_time.setText(y + "-" + m + "-" + d);
                        youwan_time = y + "-" + m + "-" + d;
                        // Also saved into ptf, so the payment screen receives the play date.
                        ptf.setTime(youwan_time);
                    }
                }, year, month, day);

                //有效日期
                DatePicker datePicker = dialog.getDatePicker();
                // Both bounds are parsed as yyyy-MM-dd at local midnight, and a value that fails
                // to parse becomes 0. This handler is reachable only when pft is present, because
                // the row is hidden otherwise.
                datePicker.setMinDate(datetolong(GetBuyItemOneBeanList.get(0).getData().getPft().getBegintime()));
                datePicker.setMaxDate(datetolong(GetBuyItemOneBeanList.get(0).getData().getPft().getEndtime()));
                dialog.show();
            }
        });

        //上传游客
        rl_youke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the current quantity and the uuinfo rule. Its result is read
                // from USER_INFO in onActivityResult under request 66.
                Intent intent = new Intent(ConfirmOrderTicketingActivity.this, SelectYouKeActivity.class);
                intent.putExtra("num",bt_num.getText().toString());
                intent.putExtra("uuinfo",GetBuyItemOneBeanList.get(0).getData().getPft().getUuinfo());
                startActivityForResult(intent,66);
            }
        });

        //优惠券
        rl_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product, the current coupon id and the current quantity to the coupon
                // list.
                Intent intent = new Intent(ConfirmOrderTicketingActivity.this, ClipCouponsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pid", String.valueOf(pid));
                intent.putExtra("youhuiid", String.valueOf(GetBuyItemOneBeanList.get(0).getData().getCpstkid()));
                intent.putExtra("num", String.valueOf(numjai));
                startActivityForResult(intent, 2);
            }
        });
        //商品数目
        numjai = GetBuyItemOneBeanList.get(0).getData().getNum();

        // A nonzero cpstkid means a coupon is already applied. yhprice is shown in red and copied
        // into youhuiprice, which the quantity buttons and both dialogs subtract; otherwise
        // youhuiprice is "0".
        if (GetBuyItemOneBeanList.get(0).getData().getCpstkid() != 0) {
            tv_youhui.setText("-¥ " + GetBuyItemOneBeanList.get(0).getData().getYhprice());
            tv_youhui.setTextColor(Color.parseColor("#ED290F"));
            GetBuyItemOneBeanList.get(0).getData().setYouhuiprice(GetBuyItemOneBeanList.get(0).getData().getYhprice());
        } else {
            tv_youhui.setText("请选择优惠券");
            tv_youhui.setTextColor(Color.parseColor("#ABABAB"));
            GetBuyItemOneBeanList.get(0).getData().setYouhuiprice("0");
        }
        //优惠价格
        tv_youhuiprice.setText("¥ " + GetBuyItemOneBeanList.get(0).getData().getYhprice());

        //洗脏币价格
        if (GetBuyItemOneBeanList.get(0).getData().getXzbprice() == null) {
            // A missing coin or points value counts as 0.
            xzbpriceyh = 0.0;
        } else {
            xzbpriceyh = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
        }

        //积分价格
        if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
            jfpriceyh = 0.0;
        } else {
            jfpriceyh = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getJifenprice()));
        }
        //优惠价格
        youhuiprice = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYhprice()));
        //商品价格
        zpriceyh = GetBuyItemOneBeanList.get(0).getData().getPrice();

        // First total: price times numjai minus the deductions. For example, price 50, numjai 2,
        // coupon 10 and nothing else give 90.00; "#0.00" always prints two decimals.
        final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (decimalFormat.format(jifenprice).equals(".00")) {
            tv_youhuiprice.setText("¥ " + "0.00");
        } else {
            tv_youhuiprice.setText("¥ " + decimalFormat.format(jifenprice + xzbpriceyh));
        }

        if (decimalFormat.format(zpriceyh * numjai - jifenprice - xzbpriceyh - youhuiprice).equals(".00")) {
            tv_zprice.setText("0.00");
            tv_tj_price.setText("0.00");
        } else {
            tv_zprice.setText("" + decimalFormat.format(zpriceyh * numjai - jifenprice - xzbpriceyh - youhuiprice));
            tv_tj_price.setText("" + decimalFormat.format(zpriceyh * numjai - jifenprice - xzbpriceyh - youhuiprice));
        }

        // This unit text is replaced at the end of initView with outprice times numjai. The
        // subtotal below also uses outprice, while the totals use price.
        tv_danren.setText(GetBuyItemOneBeanList.get(0).getData().getOutprice() + " 元");
        //商品数量
        bt_num.setText(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getNum()));
        //商品小计
        tv_num_xiaoji.setText("¥ " + GetBuyItemOneBeanList.get(0).getData().getOutprice() * numjai);
        //说明
        tv_xvzhi.setText(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getUsetxt()));
        //洗脏币
        rl_xzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // xizaobi runs first so the dialog lists a coin amount that matches the current
                // quantity, points choice and coupon.
                xizaobi();
                showShareTableGold();
            }
        });

        //积分弹框
        rl_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jifen() caps the points at the user's balance before the dialog lists them.
                jifen();
                showShareTableJF();
            }
        });

        //商品减号
        bt_num_jian.setOnClickListener(new View.OnClickListener() {
            private double usejifen, allusejifen, zpricehh, jifenpricejia, xzbpricejia, youhuipricejia, zjiage, jifennumint;
            @Override
            public void onClick(View v) {
                // numjai starts from the response's num and stops at minlimit. The check uses
                // equality, so the starting quantity must lie within the limits.
                if (numjai == GetBuyItemOneBeanList.get(0).getData().getMinlimit()) {
                    Toast.makeText(ConfirmOrderTicketingActivity.this, "不能再减少了", Toast.LENGTH_SHORT).show();
                } else {
                    // After the decrement, jifenprice is reset to oneuseint times numjai over 100,
                    // so 200 points a ticket and 2 tickets give "4.0". tv_cut is rescaled the same
                    // way.
                    --numjai;
                    //积分数量
                    jifennumint = GetBuyItemOneBeanList.get(0).getData().getOneuseint() * numjai;
                    //如果改变了积分 就处理掉
                    GetBuyItemOneBeanList.get(0).getData().setJifenprice(String.valueOf(jifennumint / 100));
                    tv_cut.setText("" + Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getCut()) * numjai);
                }
                //总积分
                usejifen = GetBuyItemOneBeanList.get(0).getData().getOneuseint();
                allusejifen = GetBuyItemOneBeanList.get(0).getData().getAllintegral();
                if (usejifen * numjai > allusejifen) {
                    jifenpricejia = allusejifen / 100;
                } else if (usejifen * numjai < allusejifen) {
                    jifenpricejia = (usejifen * numjai) / 100;
                } else {
                    jifenpricejia = allusejifen;
                }
                double zpricejia = GetBuyItemOneBeanList.get(0).getData().getPrice();

                if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                    youhuipricejia = 0.0;
                } else {
                    youhuipricejia = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice()));
                }
                tv_youhuiprice.setText("¥ " + youhuipricejia);
                // The new total drops points and coins and keeps only the coupon, e.g. 50 times 1
                // minus 10 gives 40.00. The code below resets both choices to match.
                zjiage = zpricejia * numjai - youhuipricejia;
                final DecimalFormat decimalFormat = new DecimalFormat("#0.00");

                tv_num_xiaoji.setText("¥ " + decimalFormat.format(GetBuyItemOneBeanList.get(0).getData().getOutprice() * numjai));
                if (decimalFormat.format(zjiage).equals(".00")) {
                    tv_zprice.setText("0.00");
                    tv_tj_price.setText("0.00");
                } else {
                    tv_zprice.setText(decimalFormat.format(zjiage));
                    tv_tj_price.setText(decimalFormat.format(zjiage));
                }
                bt_num.setText(String.valueOf(numjai));

                //积分
                double intpercent1 = Double.parseDouble(Integra.get(0).getIntpercent());
                // Index 0 is rebuilt, unselected, from its old point count, and the no-points row
                // becomes selected. The count is not rescaled here because jifen() recomputes it
                // when the points row is tapped.
                double price = intpercent1 / 100;
                Integra = new ArrayList<>();
                Integra.add(new NewCirmBean(String.valueOf(intpercent1), String.valueOf(price), 1, false));
                //不使用积分
                Integra.add(new NewCirmBean("0", "0", 0, true));

                //洗脏币
                double intgold1 = Double.parseDouble(Integragold.get(0).getIntgold());
                // Coins are reset the same way, keeping the previous amount until xizaobi
                // recomputes it.
                Integragold = new ArrayList<>();
                Integragold.add(new NewxzbBean(String.valueOf(intgold1), 1, false));
                //不使用洗脏币
                Integragold.add(new NewxzbBean("0", 0, true));

                //积分
                tv_xzbprice.setText("请选择洗脏币");
                // The labels go back to their grey prompts so they match the deselected options.
                tv_xzbprice.setTextColor(Color.parseColor("#ABABAB"));

                tv_jifen.setText("请选择积分");
                tv_jifen.setTextColor(Color.parseColor("#ABABAB"));
            }
        });

        //商品加号
        bt_num_jia.setOnClickListener(new View.OnClickListener() {
            private double usejifen, allusejifen, jifenpricejian, xzbpricejian, youhuipricejian, zjiage, jifennumint, zpricehh;

            @Override
            public void onClick(View v) {
                // Stops at maxlimit, again checked by equality.
                if (numjai == GetBuyItemOneBeanList.get(0).getData().getMaxlimit()) {
                    Toast.makeText(ConfirmOrderTicketingActivity.this, "不能再增加了", Toast.LENGTH_SHORT).show();
                } else {
                    ++numjai;
                    //积分数量
                    jifennumint = GetBuyItemOneBeanList.get(0).getData().getOneuseint() * numjai;
                    //如果改变了积分 就处理掉
                    GetBuyItemOneBeanList.get(0).getData().setJifenprice(String.valueOf(jifennumint / 100));
                    tv_cut.setText("" + Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getCut()) * numjai);
                }
                // zpricehh is a listener field left at 0.0, so this stores "0.0", and the coin
                // deduction read back below is 0.
                GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(zpricehh));
                //洗脏币
                if (GetBuyItemOneBeanList.get(0).getData().getXzbprice() == null) {
                    xzbpricejian = 0.0;
                } else {
                    xzbpricejian = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
                }

                //总积分
                usejifen = GetBuyItemOneBeanList.get(0).getData().getOneuseint();
                allusejifen = GetBuyItemOneBeanList.get(0).getData().getAllintegral();
                // The point value is capped by the balance. With 200 a ticket and 3 tickets, an
                // allintegral of 500 gives 5.0, because 600 exceeds 500; an allintegral of 1000
                // gives 6.0.
                if (usejifen * numjai > allusejifen) {
                    jifenpricejian = allusejifen / 100;
                } else if (usejifen * numjai < allusejifen) {
                    jifenpricejian = (usejifen * numjai) / 100;
                } else {
                    jifenpricejian = allusejifen / 100;
                }

                // Replaces the uncapped per-quantity figure stored right after the increment.
                GetBuyItemOneBeanList.get(0).getData().setJifenprice(String.valueOf(jifenpricejian));
                double zpricejian = GetBuyItemOneBeanList.get(0).getData().getPrice();

                if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                    youhuipricejian = 0.0;
                } else {
                    youhuipricejian = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice()));
                }
                tv_youhuiprice.setText("¥ " + youhuipricejian);
                // Same rule as the minus button: price times numjai minus the coupon, so points
                // and coins are dropped until they are chosen again.
                zjiage = zpricejian * numjai - youhuipricejian;
                GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(xzbpricejian));
                final DecimalFormat decimalFormat = new DecimalFormat("#0.00");

                tv_num_xiaoji.setText("¥ " + decimalFormat.format(GetBuyItemOneBeanList.get(0).getData().getOutprice() * numjai));
                if (decimalFormat.format(zjiage).equals(".00")) {
                    tv_zprice.setText("0.00");
                    tv_tj_price.setText("0.00");
                } else {
                    tv_zprice.setText(decimalFormat.format(zjiage));
                    tv_tj_price.setText(decimalFormat.format(zjiage));
                }
                bt_num.setText(String.valueOf(numjai));

                //积分
                double intpercent1 = Double.parseDouble(Integra.get(0).getIntpercent());
                // The option lists and labels are reset exactly as in the minus handler.
                double price = intpercent1 / 100;
                Integra = new ArrayList<>();
                Integra.add(new NewCirmBean(String.valueOf(intpercent1), String.valueOf(price), 1, false));
                //不使用积分
                Integra.add(new NewCirmBean("0", "0", 0, true));

                //洗脏币
                double intgold1 = Double.parseDouble(Integragold.get(0).getIntgold());
                Integragold = new ArrayList<>();
                Integragold.add(new NewxzbBean(String.valueOf(intgold1), 1, false));
                //不使用洗脏币
                Integragold.add(new NewxzbBean("0", 0, true));

                //积分
                tv_xzbprice.setText("请选择洗脏币");
                tv_xzbprice.setTextColor(Color.parseColor("#ABABAB"));

                tv_jifen.setText("请选择积分");
                tv_jifen.setTextColor(Color.parseColor("#ABABAB"));
            }
        });

        // Overrides the unit text with outprice times numjai, so 30 and 2 give 60.
        double xiaoji = GetBuyItemOneBeanList.get(0).getData().getOutprice() * numjai;
        tv_danren.setText(xiaoji + " 元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 66, the visitor picker, is handled. resultCode is ignored, and the visitors
        // come from the USER_INFO store rather than from the Intent.
        if (requestCode == 66) {
            // Recounted from scratch on each return, so unchecking visitors lowers the count. If
            // USER_INFO is empty, the count stays 0 and ptf keeps its old list.
            youkenum = 0;
            if (!TextUtils.isEmpty( (String) SPUtils.get("USER_INFO",""))) {
                youkeInfoBeanList=new Gson().fromJson((String) SPUtils.get("USER_INFO",""),
                        new TypeToken<List<YoukeInfoBean>>() {
                        }.getType());
                List<Ptf.InfoBean> infolist = new ArrayList<>();
                // Each checked visitor becomes a Ptf.InfoBean with name, phone and num. ptf's list
                // is replaced, not appended to.
                for (YoukeInfoBean youkeInfoBean : youkeInfoBeanList) {
                    if (youkeInfoBean.isCheck()) {
                        Ptf.InfoBean infoBean = new Ptf.InfoBean();
                        infoBean.setName(youkeInfoBean.getName());
                        infoBean.setPhone(youkeInfoBean.getPhone());
                        infoBean.setNum(youkeInfoBean.getNum());
                        infolist.add(infoBean);
                        youkenum++;
                    }
                }
                ptf.setInfo(infolist);
                // The label changes only when someone is checked. With nobody checked it keeps its
                // earlier text.
                if (youkenum>0){
                    tv_youke_num.setText("已上传");
                }
            }
        }
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone to epoch milliseconds at midnight. Any
     * failure, including a null string, is printed and returns 0.
     */
    private long datetolong(String time)
    {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            Date date = format.parse(time);
            return date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    //检查
    private void CheckPayOrder() {
        // Address id from the logaddress store, or "" when none is saved.
        String id = getSharedPreferences("logaddress", MODE_PRIVATE).
                getString("id", "");

        // Sends the same order JSON as buystr, with type "4" and car "1". The reply's data.state
        // decides the next screen.
        OkHttpUtils.post().url(ServerApi.checkPayOrder)
                .addParams("type", "4")
                .addParams("uid", userid)//用户ID
                .addParams("buystr", String.valueOf(tjlist))//数组
                .addParams("car", "1")
                .addParams("adrid", id)//收货地址
                .build().execute(new StringCallback() {
            // A new callback object is made for each call, so state is null until this response
            // sets it.
            private String code1;
            private String msg1;
            private String data1;
            private String state;

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ConfirmOrderTicketingActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // state comes from data parsed as a nested object. If any step throws, the fields
                // after it stay null, and a null state leads to the msg1 toast.
                try {
                    code1 = new JSONObject(response).getString("code");
                    msg1 = new JSONObject(response).getString("msg");
                    data1 = new JSONObject(response).getString("data");
                    state = new JSONObject(data1).getString("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // State "0" goes to payment with xzbtype "0". State "1" means the order is already
                // settled, so the success page opens and this screen closes. State "2" goes to
                // payment with xzbtype "1". Any other state does nothing, and a refusal without a
                // state shows msg.
                if ("0".equals(state)) {
                    Intent intent = new Intent(ConfirmOrderTicketingActivity.this, OrderPaymentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("price", tv_tj_price.getText().toString());
                    intent.putExtra("pricejson", String.valueOf(tjlist));//数组
                    intent.putExtra("oid", "");
                    intent.putExtra("car", "1");
                    intent.putExtra("xzbtype", "0");
                    intent.putExtra("ptf",new Gson().toJson(ptf));

                    intent.putExtra("usergold", String.valueOf(0));
                    intent.putExtra("userpwd", String.valueOf(0));
                    startActivityForResult(intent, 2);
                } else if ("1".equals(state)) {
                    //成功
                    Intent intent = new Intent(ConfirmOrderTicketingActivity.this, NewPaySuccessActivity.class);
                    // Opens the success page and closes this screen right after starting it.
                    startActivityForResult(intent, 100);
                    finish();
                } else if ("2".equals(state)) {
                    Intent intent = new Intent(ConfirmOrderTicketingActivity.this, OrderPaymentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("price", tv_tj_price.getText().toString());
                    intent.putExtra("pricejson", String.valueOf(tjlist));//数组
                    intent.putExtra("oid", "");
                    intent.putExtra("car", "1");
                    intent.putExtra("xzbtype", "1");
                    intent.putExtra("ptf",new Gson().toJson(ptf));
                    intent.putExtra("usergold", String.valueOf(0));
                    intent.putExtra("userpwd", String.valueOf(0));
                    startActivityForResult(intent, 2);
                } else if (state == null) {
                    Toast.makeText(ConfirmOrderTicketingActivity.this, msg1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 积分弹框
     */
    private void showShareTableJF() {
        // Points dialog: the list shows Integra, a row tap only moves the selection, and the
        // confirm button applies it.
        View view = LayoutInflater.from(ConfirmOrderTicketingActivity.this).inflate(R.layout.item_dialog_jifen, null);
        final ButtomDialogView1 dialogView = new ButtomDialogView1(ConfirmOrderTicketingActivity.this, view, false, false);
        dialogView.show1();
        jf_order_listview = view.findViewById(R.id.jf_order_listview);
        jf_bt_wc = view.findViewById(R.id.jf_bt_wc);
        // Runs the block for whichever points option is selected. Each block then recomputes coins
        // and refreshes the totals and the deduction text.
        jf_bt_wc.setOnClickListener(new View.OnClickListener() {
            private double youhuipricejf, xzbpricejf;

            @Override
            public void onClick(View view) {
                double zpricejf = GetBuyItemOneBeanList.get(0).getData().getPrice();
                final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // Using points: the label and jifenprice take index 0's yuan value.
                if (Integra.get(0).getUsertype()) {
                    tv_jifen.setText("-¥ " + Integra.get(0).getPrice());
                    tv_jifen.setTextColor(Color.parseColor("#ED290F"));
                    //积分价格
                    GetBuyItemOneBeanList.get(0).getData().setJifenprice(Integra.get(0).getPrice());
                    double usergold = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                    double price = GetBuyItemOneBeanList.get(0).getData().getPrice();
                    //积分价格
                    if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                        jifenjiage = Double.parseDouble("0");
                    } else {
                        jifenjiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getJifenprice());
                    }
                    //优惠价格
                    if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                        youhuijiage = Double.parseDouble("0");
                    } else {
                        youhuijiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice());
                    }

                    // Coins then cover what is left, up to the coin balance. With price 50, 2
                    // tickets, points 6 and coupon 10, 84 remains, so usergold 30 gives 30 and
                    // usergold 100 gives 84; the equal case also gives usergold.
                    if (price * numjai - jifenjiage - youhuijiage < usergold) {
                        goldjiage = price * numjai - jifenjiage - youhuijiage;
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    } else if (price * numjai - jifenjiage - youhuijiage > usergold) {
                        goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    } else {
                        goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    }

                    if (GetBuyItemOneBeanList.get(0).getData().getXzbprice() == null) {
                        xzbpricejf = 0.0;
                    } else {
                        xzbpricejf = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
                    }
                    // Coin options are rebuilt with the new amount but keep their selection flags.
                    boolean usertype = Integragold.get(0).getUsertypegold();
                    boolean usertype1 = Integragold.get(1).getUsertypegold();

                    Integragold = new ArrayList<>();
                    Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 1, usertype));
                    Integragold.add(new NewxzbBean("0", 0, usertype1));
                    // If coins are selected, the total subtracts points, coupon and coins, e.g.
                    // 100 − 6 − 10 − 30 = 54.00, and the deduction text shows their sum. Otherwise
                    // coins are left out of both.
                    if (Integragold.get(0).getUsertypegold()) {
                        tv_xzbprice.setText("-¥ " + df2.format(goldjiage));
                        if (decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage - xzbpricejf).equals(".00")) {
                            tv_zprice.setText("0.00");
                            tv_tj_price.setText("0.00");
                        } else {
                            tv_zprice.setText("" + decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage - xzbpricejf));
                            tv_tj_price.setText("" + decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage - xzbpricejf));
                        }
                        tv_youhuiprice.setText("¥ " + decimalFormat.format(youhuijiage + jifenjiage + xzbpricejf));
                    } else {
                        tv_xzbprice.setText("不使用洗脏币");
                        if (decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage).equals(".00")) {
                            tv_zprice.setText("0.00");
                            tv_tj_price.setText("0.00");
                        } else {
                            tv_zprice.setText("" + decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage));
                            tv_tj_price.setText("" + decimalFormat.format(zpricejf * numjai - jifenjiage - youhuijiage));
                        }
                        tv_youhuiprice.setText("¥ " + decimalFormat.format(jifenjiage + youhuijiage));
                    }
                }

                // Not using points: jifenprice becomes "0" and coins are recomputed over the
                // larger remainder, so 100 minus coupon 10 leaves 90, capped by usergold.
                if (Integra.get(1).getUsertype()) {
                    tv_jifen.setText("请选择积分");
                    tv_jifen.setTextColor(Color.parseColor("#ABABAB"));

                    //积分价格
                    GetBuyItemOneBeanList.get(0).getData().setJifenprice(String.valueOf(0));
                    double usergold = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                    double price = GetBuyItemOneBeanList.get(0).getData().getPrice();
                    //积分价格
                    if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                        jifenjiage = Double.parseDouble("0");
                    } else {
                        jifenjiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getJifenprice());
                    }
                    //优惠价格
                    if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                        youhuijiage = Double.parseDouble("0");
                    } else {
                        youhuijiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice());
                    }

                    if (price * numjai - jifenjiage - youhuijiage < usergold) {
                        goldjiage = price * numjai - jifenjiage - youhuijiage;
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    } else if (price * numjai - jifenjiage - youhuijiage > usergold) {
                        goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    } else {
                        goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
                        //洗脏币
                        GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    }

                    if (GetBuyItemOneBeanList.get(0).getData().getXzbprice() == null) {
                        xzbpricejf = 0.0;
                    } else {
                        xzbpricejf = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
                    }
                    boolean usertype = Integragold.get(0).getUsertypegold();
                    boolean usertype1 = Integragold.get(1).getUsertypegold();
                    Integragold = new ArrayList<>();
                    Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 1, usertype));
                    Integragold.add(new NewxzbBean("0", 0, usertype1));

                    GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                    if (Integragold.get(0).getUsertypegold()) {
                        tv_xzbprice.setText("-¥ " + df2.format(goldjiage));
                        if (decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage - xzbpricejf).equals(".00")) {
                            tv_zprice.setText("0.00");
                            tv_tj_price.setText("0.00");
                        } else {
                            tv_zprice.setText("" + decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage - xzbpricejf));
                            tv_tj_price.setText("" + decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage - xzbpricejf));
                        }
                        tv_youhuiprice.setText("¥ " + decimalFormat.format(jifenprice + youhuijiage + xzbpricejf));
                    } else {
                        tv_xzbprice.setText("不使用洗脏币");
                        if (decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage).equals(".00")) {
                            tv_zprice.setText("0.00");
                            tv_tj_price.setText("¥ 0.00");
                        } else {
                            tv_zprice.setText("" + decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage));
                            tv_tj_price.setText("" + decimalFormat.format(zpricejf * numjai - jifenprice - youhuijiage));
                        }
                        tv_youhuiprice.setText("¥ " + decimalFormat.format(jifenprice + youhuijiage));
                    }
                }
                // Dismissed only after the labels and totals are updated.
                dialogView.dismiss();

                double intpercent = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getJifenprice());
                if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                    youhuipricejf = 0.0;
                } else {
                    youhuipricejf = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice()));
                }

                if (GetBuyItemOneBeanList.get(0).getData().getXzbprice() == null) {
                    xzbpricejf = 0.0;
                } else {
                    xzbpricejf = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
                }
            }
        });
        //适配器
        adapter_jifen = new Adapter_JF();
        jf_order_listview.setAdapter(adapter_jifen);
        jf_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row tap recomputes the cap. injifen2 is the smaller of quantity times
                // oneuseint and allintegral, and jifenjiage2 is that count over 100, so 3 times
                // 200 against 500 gives 500 and 5.0.
                double usejifen = GetBuyItemOneBeanList.get(0).getData().getOneuseint();

                double allusejifen = GetBuyItemOneBeanList.get(0).getData().getAllintegral();
                if (numjai * usejifen > allusejifen) {
                    jifenjiage2 = allusejifen / 100;
                    injifen2 = allusejifen;
                } else if (numjai * usejifen < allusejifen) {
                    jifenjiage2 = (numjai * usejifen) / 100;
                    injifen2 = (numjai * usejifen);
                } else {
                    jifenjiage2 = allusejifen / 100;
                    injifen2 = allusejifen;
                }
                // Position 0 selects using points and any other row selects no points. The refresh
                // then moves the checkbox.
                if (position == 0) {
                    Integra = new ArrayList<>();
                    Integra.add(new NewCirmBean(String.valueOf(injifen2), String.valueOf(jifenjiage2), 0, true));
                    //不使用积分
                    Integra.add(new NewCirmBean("0", "0", 0, false));
                } else {
                    Integra = new ArrayList<>();
                    Integra.add(new NewCirmBean(String.valueOf(injifen2), String.valueOf(jifenjiage2), 0, false));
                    //不使用积分
                    Integra.add(new NewCirmBean("0", "0", 0, true));
                }
                adapter_jifen.notifyDataSetChanged();
            }
        });

    }

    /**
     * 选择时间
     */
    private void showShareTableTime() {
        // Appointment-date dialog backed by Integratime through Adapter_Time.
        View view = LayoutInflater.from(ConfirmOrderTicketingActivity.this).inflate(R.layout.item_shijian_chose, null);
        final ButtomDialogView1 dialogView = new ButtomDialogView1(ConfirmOrderTicketingActivity.this, view, false, false);
        dialogView.show1();
        jf_order_listview_time = view.findViewById(R.id.jf_order_listview);
        tv_qxxiao = view.findViewById(R.id.tv_qxxiao);
        tv_queding = view.findViewById(R.id.tv_queding);

        adapter_time = new Adapter_Time();
        jf_order_listview_time.setAdapter(adapter_time);

        // Confirm copies the selected date into tv_xuanzetime. The selection itself is already
        // stored in Integratime by the row tap.
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < Integratime.size(); j++) {
                    if (Integratime.get(j).isTimetype() == true) {
                        tv_xuanzetime.setText(String.valueOf(Integratime.get(j).getTime()));
                    }
                }
                dialogView.dismiss();
            }
        });

        // Cancel only closes the dialog. A date tapped before cancelling stays selected and is
        // still submitted.
        tv_qxxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
    }

    /**
     * 洗脏币弹框
     */
    private void showShareTableGold() {
        // Coin dialog in the same pattern as the points dialog. It reuses the jf_order_listview
        // and jf_bt_wc fields for its own views.
        View view = LayoutInflater.from(ConfirmOrderTicketingActivity.this).inflate(R.layout.item_xzb, null);
        final ButtomDialogView1 dialogView = new ButtomDialogView1(ConfirmOrderTicketingActivity.this, view, false, false);
        dialogView.show1();
        jf_order_listview = view.findViewById(R.id.jf_order_listview);
        jf_bt_wc = view.findViewById(R.id.jf_bt_wc);
        jf_bt_wc.setOnClickListener(new View.OnClickListener() {
            private double jifenpricexzb, youhuipricexzb;

            @Override
            public void onClick(View view) {
                // Using coins: df2 is created here, and xzbprice takes goldjiage as computed by
                // xizaobi before the dialog opened.
                if (Integragold.get(0).getUsertypegold()) {
                    df2 = new DecimalFormat("#0.00");
                    tv_xzbprice.setText("-¥ " + df2.format(goldjiage));
                    tv_xzbprice.setTextColor(Color.parseColor("#ED290F"));
                    //洗脏币价格
                    GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(goldjiage));
                }
                // Not using coins stores "0" as xzbprice.
                if (Integragold.get(1).getUsertypegold()) {
                    tv_xzbprice.setText("请选择洗脏币");
                    tv_xzbprice.setTextColor(Color.parseColor("#ABABAB"));
                    //洗脏币价格
                    GetBuyItemOneBeanList.get(0).getData().setXzbprice(String.valueOf(0));
                }
                dialogView.dismiss();

                double xzbprice = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getXzbprice()));
                if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
                    youhuipricexzb = 0.0;
                } else {
                    youhuipricexzb = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice()));
                }

                // Points count toward the total only while the use-points option is selected.
                if (Integra.get(0).getUsertype()) {
                    if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                        jifenpricexzb = 0.0;
                    } else {
                        jifenpricexzb = Double.parseDouble(String.valueOf(GetBuyItemOneBeanList.get(0).getData().getJifenprice()));
                    }
                } else {
                    jifenpricexzb = 0.0;
                }

                double zpricxzb = GetBuyItemOneBeanList.get(0).getData().getPrice();
                final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // The deduction text is points plus coupon plus coins, and the total is price
                // times numjai minus that sum. For example, 100 − 6 − 10 − 30 gives a total of
                // 54.00 and a deduction of 46.00.
                tv_youhuiprice.setText("¥ " + decimalFormat.format(jifenpricexzb + youhuipricexzb + xzbprice));
                if (decimalFormat.format(zpricxzb * numjai - jifenpricexzb - youhuipricexzb - xzbprice).equals(".00")) {
                    tv_zprice.setText("0.00");
                    tv_tj_price.setText("0.00");
                } else {
                    tv_zprice.setText("" + decimalFormat.format(zpricxzb * numjai - jifenpricexzb - youhuipricexzb - xzbprice));
                    tv_tj_price.setText("" + decimalFormat.format(zpricxzb * numjai - jifenpricexzb - youhuipricexzb - xzbprice));
                }
            }
        });
        adapter_gold = new Adapter_Gold();
        jf_order_listview.setAdapter(adapter_gold);
        jf_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 selects coins with the current goldjiage, and any other row selects
                // no coins.
                if (position == 0) {
                    Integragold = new ArrayList<>();
                    Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 0, true));
                    //不使用洗脏币
                    Integragold.add(new NewxzbBean("0", 0, false));
                } else {
                    Integragold = new ArrayList<>();
                    Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 0, false));
                    //不使用洗脏币
                    Integragold.add(new NewxzbBean("0", 0, true));
                }
                adapter_gold.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caps the points at the balance and rebuilds Integra, keeping its selection flags. The yuan
     * value goes into goldjiage, the same field xizaobi fills with the coin amount, and injifen
     * holds the point count; youhuijiage is refreshed from youhuiprice too.
     */
    private void jifen() {
        double usejifen = GetBuyItemOneBeanList.get(0).getData().getOneuseint();

        double allusejifen = GetBuyItemOneBeanList.get(0).getData().getAllintegral();
        if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
            youhuijiage = Double.parseDouble("0");
        } else {
            youhuijiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice());
        }

        // For example, 3 tickets at 200 against a balance of 700 give 600 points and 6.0 yuan,
        // while a balance of 500 gives 500 and 5.0.
        if (numjai * usejifen > allusejifen) {
            goldjiage = allusejifen / 100;
            injifen = allusejifen;
        } else if (numjai * usejifen < allusejifen) {
            goldjiage = (numjai * usejifen) / 100;
            injifen = (numjai * usejifen);
        } else {
            goldjiage = allusejifen / 100;
            injifen = allusejifen;
        }

        boolean usertype = Integra.get(0).getUsertype();
        boolean usertype1 = Integra.get(1).getUsertype();
        Integra = new ArrayList<>();
        Integra.add(new NewCirmBean(String.valueOf(injifen), String.valueOf(goldjiage), 1, usertype));
        //不使用积分
        Integra.add(new NewCirmBean("0", "0", 0, usertype1));
    }

    /**
     * Works out the coin deduction: what remains of price times numjai after points (only when
     * that option is selected) and the coupon, capped at usergold. It then rebuilds Integragold
     * with that amount, keeping the flags.
     */
    private void xizaobi() {
        double usergold = GetBuyItemOneBeanList.get(0).getData().getUsergold();
        double price = GetBuyItemOneBeanList.get(0).getData().getPrice();

        double zpricemj = price * numjai;
        //积分价格
        if (Integra.get(0).getUsertype()) {
            if (GetBuyItemOneBeanList.get(0).getData().getJifenprice() == null) {
                jifenjiage = Double.parseDouble("0");
            } else {
                jifenjiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getJifenprice());
            }
        } else {
            jifenjiage = Double.parseDouble("0");
        }

        //优惠价格
        if (GetBuyItemOneBeanList.get(0).getData().getYouhuiprice() == null) {
            youhuijiage = Double.parseDouble("0");
        } else {
            youhuijiage = Double.parseDouble(GetBuyItemOneBeanList.get(0).getData().getYouhuiprice());
        }
        // For example, 100 − 6 − 10 = 84, so usergold 30 gives 30 and usergold 100 gives 84.
        if (zpricemj - jifenjiage - youhuijiage < usergold) {
            goldjiage = zpricemj - jifenjiage - youhuijiage;
        } else if (zpricemj - jifenjiage - youhuijiage > usergold) {
            goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
        } else {
            goldjiage = GetBuyItemOneBeanList.get(0).getData().getUsergold();
        }

        boolean usertypegold = Integragold.get(0).getUsertypegold();
        boolean usertypegold1 = Integragold.get(1).getUsertypegold();
        Integragold = new ArrayList<>();
        Integragold.add(new NewxzbBean(String.valueOf(goldjiage), 1, usertypegold));
        //不使用洗脏币
        Integragold.add(new NewxzbBean("0", 0, usertypegold1));
    }


    /**
     * Looks up every view the class uses and starts the loading overlay. It must run before any
     * request callback or listener touches these views.
     */
    private void setView() {
        tv_danren = findViewById(R.id.tv_danren);
        rl_shijian = findViewById(R.id.rl_shijian);
        tv_xuanzetime = findViewById(R.id.tv_xuanzetime);
        //商品数目 减号
        bt_num_jian = findViewById(R.id.tv_num_jian);
        //商品数目 显示框
        bt_num = findViewById(R.id.tv_num);
        //提交
        bt_tj = findViewById(R.id.bt_tj);
        //商品数目 加号
        bt_num_jia = findViewById(R.id.tv_num_jia);
        //商品数目 小记
        tv_num_xiaoji = findViewById(R.id.tv_num_xiaoji);
        //优惠
        tv_youhui = findViewById(R.id.tv_youhui);
        //积分
        tv_jifen = findViewById(R.id.tv_jifen);
        //洗脏币
        tv_xzbprice = findViewById(R.id.tv_xzbprice);
        //提交价格
        tv_tj_price = findViewById(R.id.tv_tj_price);
        //优惠价格
        tv_youhuiprice = findViewById(R.id.tv_youhuiprice);
        //价格
        tv_zprice = findViewById(R.id.tv_zprice);
        tv_cut = findViewById(R.id.tv_cut);
        //积分分类布局
        rl_jifen = findViewById(R.id.rl_jifen);
        rl_youhui = findViewById(R.id.rl_youhui);
        rl_xzb = findViewById(R.id.rl_xzb);
        tv_xvzhi = findViewById(R.id.tv_xvzhi);
        //返回
        rl_fanhui = findViewById(R.id.rl_fanhui);
        //加载动画
        loading_rl = findViewById(R.id.loading_rl);
        //游玩时间
        rl_youwan_time = findViewById(R.id.rl_youwan_time);
        tv_youwan_time = findViewById(R.id.tv_youwan_time);
        //游客
        rl_youke = findViewById(R.id.rl_youke);
        tv_youke_num = findViewById(R.id.tv_youke_num);

        // The overlay stays up until the first response arrives or the request fails.
        avi = findViewById(R.id.avi);
        //开启动画
        avi.show();
        loading_rl.setVisibility(View.VISIBLE);

        // Back clears the checked flag of every stored visitor and writes the list back to
        // USER_INFO, so the next read finds nobody checked. With no visitors loaded, it just
        // finishes.
        rl_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(youkeInfoBeanList!=null){
                    for (YoukeInfoBean youkeInfoBean : youkeInfoBeanList) {
                        youkeInfoBean.setCheck(false);
                    }
                    SPUtils.put("USER_INFO",new Gson().toJson(youkeInfoBeanList));
                }
                finish();
            }
        });
    }


    /**
     * Lists Integratime and gives the selected date a grey background. Tapping a row makes it the
     * only selected one.
     */
    private class Adapter_Time extends BaseAdapter {
        private boolean timetype;
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return Integratime.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ConfirmOrderTicketingActivity.this)
                        .inflate(R.layout.item_time, null);
                viewHolder = new ViewHolder();
                //时间显示
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                //时间有背景颜色框
                viewHolder.ll_bg = convertView.findViewById(R.id.ll_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (Integratime.get(position).isTimetype()) {
                viewHolder.ll_bg.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                viewHolder.ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // The click is set on ll_bg rather than through an item listener. It clears every flag
            // and then sets this position, so at most one date is ever selected.
            viewHolder.ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int b = 0; b < Integratime.size(); b++) {
                        Integratime.get(b).setTimetype(false);
                    }
                    Integratime.get(position).setTimetype(true);
                    adapter_time.notifyDataSetChanged();
                }
            });

            viewHolder.tv_time.setText(String.valueOf(Integratime.get(position).getTime()));
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_time;
            //整个布局
            public LinearLayout ll_bg;
        }
    }

    /**
     * 积分适配器
     */
    private class Adapter_JF extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            // One row per Integra entry, with the checkbox mirroring the entry's selected flag.
            // Taps are handled by the list listener in showShareTableJF.
            return Integra.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ConfirmOrderTicketingActivity.this)
                        .inflate(R.layout.item_dialog_listview_yh, null);
                viewHolder = new ViewHolder();
                //标题名称
                viewHolder.tv_dialog_listview = convertView.findViewById(R.id.tv_dialog_listview);
                viewHolder.main_list_item_checkBox = convertView.findViewById(R.id.main_list_item_checkBox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (Integra.get(position).getUsertype()) {
                viewHolder.main_list_item_checkBox.setChecked(true);
            } else {
                viewHolder.main_list_item_checkBox.setChecked(false);
            }
            // Row 0 shows the usable point count from intpercent and the yuan it deducts from
            // price. Row 1 is the no-points row.
            if (position == 0) {
                viewHolder.tv_dialog_listview.setText("可使用" + Integra.get(position).getIntpercent() + "积分，抵扣" + Integra.get(position).getPrice() + "元");
            } else {
                viewHolder.tv_dialog_listview.setText("不使用积分");
            }
            return convertView;
        }

        private class ViewHolder {
            public MyTextView tv_dialog_listview;
            public CheckBox main_list_item_checkBox;
        }
    }

    /**
     * 洗脏币适配器
     */
    private class Adapter_Gold extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            // One row per Integragold entry, with the checkbox mirroring the selected flag. Taps
            // are handled in showShareTableGold.
            return Integragold.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ConfirmOrderTicketingActivity.this)
                        .inflate(R.layout.item_dialog_listview_yh, null);
                viewHolder = new ViewHolder();
                //标题名称
                viewHolder.tv_dialog_listview = convertView.findViewById(R.id.tv_dialog_listview);
                viewHolder.main_list_item_checkBox = convertView.findViewById(R.id.main_list_item_checkBox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (Integragold.get(position).getUsertypegold()) {
                viewHolder.main_list_item_checkBox.setChecked(true);
            } else {
                viewHolder.main_list_item_checkBox.setChecked(false);
            }
            if (position == 0) {
                // The coin amount text is reformatted to two decimals, so "84.0" shows as 84.00.
                double goldjiage = Double.parseDouble(Integragold.get(position).getIntgold());
                final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                viewHolder.tv_dialog_listview.setText("可使用洗脏币，抵扣" + decimalFormat.format(goldjiage) + "元");
            } else {
                viewHolder.tv_dialog_listview.setText("不使用洗脏币");
            }
            return convertView;
        }

        private class ViewHolder {
            public MyTextView tv_dialog_listview;
            public CheckBox main_list_item_checkBox;
        }
    }
}
