/*
 * Drives the ticket order screen through Robolectric against the Backend server. Each test loads
 * TICKET, optionally altered, as the /getBuyItemOne answer, then taps rows, dialogs and submit and
 * checks texts, toasts and the Intents the screen starts. The helpers wrap the repeated steps:
 * open builds the answer and starts the screen, choose and playDate drive dialogs, and visitors
 * fakes a visitor screen result.
 */
package com.example.takeabath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.takeabath.Activity.ClipCouponsActivity;
import com.example.takeabath.Activity.OrderPaymentActivity;
import com.example.takeabath.NewActivity.ConfirmOrderTicketingActivity;
import com.example.takeabath.NewActivity.NewPaySuccessActivity;
import com.example.takeabath.NewActivity.SelectYouKeActivity;
import com.example.takeabath.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The ticket order screen: load, quantity, points, coins, dates, visitors, coupon, submit, back. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTicketingActivityTest {
    /** Two tickets at 60 (list price 80); no date, play date, visitors or coupon asked for. */
    private static final String TICKET = """
            {"pid":"11","num":2,"minlimit":1,"maxlimit":3,"price":60,"outprice":80,"cut":"20",
             "yhprice":"0","cpstkid":0,"havecoupon":0,"needdate":0,"datelist":["2030-01-01","2030-01-02"],
             "oneuseint":300,"allintegral":500,"usergold":50,"usetxt":"当日有效",
             "pft":{"uuaid":"11","uupresale":"1","uuinfo":"0","begintime":"2030-01-01","endtime":"2030-01-31"}}""";

    @Before
    public void setUp() throws Exception {
        // Each test gets fresh answers and requests; userid "1" in logInfo is what shows up as
        // uid=1 in the order forms.
        Backend.reset();
        Backend.prefs("logInfo", "userid", "1");
    }

    /** Opens the screen on TICKET with some fields changed ("pft.x" for a field of pft). */
    private ConfirmOrderTicketingActivity open(Object... changes) throws Exception {
        JSONObject data = new JSONObject(TICKET);
        for (int i = 0; i < changes.length; i += 2) {
            String key = (String) changes[i];
            // A key of just "pft" replaces the whole block, as with JSONObject.NULL, while "pft.x"
            // edits one field inside it.
            JSONObject into = key.startsWith("pft.") ? data.getJSONObject("pft") : data;
            into.put(key.replace("pft.", ""), changes[i + 1]);
        }
        // Registered before start, since Backend.start settles the screen's first requests before
        // returning.
        Backend.answers.put("/getBuyItemOne", new JSONObject().put("code", "1").put("msg", "").put("data", data).toString());
        // Extras as a caller sends them; cid 7 comes back as useid=7 in the load form.
        return Backend.start(ConfirmOrderTicketingActivity.class, "pid", "11", "num", "2", "cid", "7");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static ListView dialogList() {
        return dialog().findViewById(R.id.jf_order_listview);
    }

    /** The row as the list shows it now. */
    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a child, so it reflects the
        // adapter's current checked state even if the list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean checked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.main_list_item_checkBox)).isChecked();
    }

    /** Opens the points or coins dialog from its row, taps an entry and presses 完成. */
    private static ListView choose(Activity a, int rowId, int position) {
        click(a, rowId);
        ListView list = dialogList();
        // performItemClick stands for a tap on the row; 完成 then closes the dialog and applies the
        // pick.
        list.performItemClick(row(list, position), position, 0);
        dialog().findViewById(R.id.jf_bt_wc).performClick();
        return list;
    }

    private static void playDate(Activity a, int year, int month, int day) {
        click(a, R.id.rl_youwan_time);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The month is zero-based, as DatePicker uses, so 0 is January.
        picker.updateDate(year, month, day);
        // Calling onClick with the positive button acts as pressing OK, which hands the date to
        // the screen's listener.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Stores visitors, the first n of them checked, as the visitor screen does, and returns there. */
    private static void visitors(Activity a, int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 3; i++) {
            // Writes three visitors, v0 to v2, with "check" true for the first n; e.g. n 2 gives
            // true, true, false.
            json.append(i == 0 ? "" : ",").append("{\"name\":\"v").append(i).append("\",\"phone\":\"1\",\"num\":\"1\",\"check\":").append(i < n).append('}');
        }
        SPUtils.put("USER_INFO", json.append(']').toString());
        click(a, R.id.rl_youke);
        // Replays the visitor screen's OK result on the Intent the row started; clearing
        // afterwards keeps started() pointed at the next screen, such as payment.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(a).clearNextStartedActivities();
    }

    private static Intent started(Activity a) {
        // Returns and removes the next started Intent; null when the screen started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadShowsTheOrderAndTheRowsTheFlagsAsk() throws Exception {
        // The flags are set to show every optional row: cpstkid 7 with yhprice 5 for the coupon,
        // needdate for the booking date, uupresale "0" for the play date and uuinfo "1" for
        // visitors.
        Activity a = open("cpstkid", 7, "yhprice", "5", "havecoupon", 1, "needdate", 1, "pft.uupresale", "0", "pft.uuinfo", "1");
        assertEquals("pid=11&num=2&uid=1&useid=7", Backend.lastForm("/getBuyItemOne"));
        assertEquals(View.GONE, a.findViewById(R.id.loading_rl).getVisibility());
        assertEquals("2", text(a, R.id.tv_num));
        // Expected values from TICKET: subtotal 80 × 2 = 160 at list price, total 60 × 2 = 120
        // less the coupon's 5 = 115, and saving (80 − 60) × 2 = 40.
        assertEquals("¥ 160.0", text(a, R.id.tv_num_xiaoji));
        assertEquals("-¥ 5", text(a, R.id.tv_youhui));
        assertEquals("115.00", text(a, R.id.tv_zprice));
        assertEquals("115.00", text(a, R.id.tv_tj_price));
        assertEquals("40.0", text(a, R.id.tv_cut));
        assertEquals("当日有效", text(a, R.id.tv_xvzhi));
        int[] rows = {R.id.rl_shijian, R.id.rl_youhui, R.id.rl_jifen, R.id.rl_xzb, R.id.rl_youwan_time, R.id.rl_youke};
        for (int id : rows) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // With a zero points allowance, zero coins and TICKET's default flags, all six rows are
        // hidden.
        Activity plain = open("oneuseint", 0, "usergold", 0);
        for (int id : rows) {
            assertEquals(View.GONE, plain.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loadRefusedOrFailedToastsAndHidesTheOverlay() throws Exception {
        // code "0" counts as a refusal, and its msg is toasted as it stands.
        Backend.answers.put("/getBuyItemOne", "{\"code\":\"0\",\"msg\":\"商品不存在\"}");
        Activity a = Backend.start(ConfirmOrderTicketingActivity.class, "pid", "99", "num", "1");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.loading_rl).getVisibility());
        // With no answers at all the server returns 404, which the screen reports as a failed
        // request.
        Backend.answers.clear();
        Activity failed = Backend.start(ConfirmOrderTicketingActivity.class, "pid", "11", "num", "1");
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.loading_rl).getVisibility());
    }

    @Test
    public void withoutTheTicketBlockNoPlayDateOrVisitorsAreAskedFor() throws Exception {
        // pft is set to JSON null; submit then passes an empty ptf object.
        Activity a = open("pft", JSONObject.NULL);
        assertEquals(View.GONE, a.findViewById(R.id.rl_youwan_time).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_youke).getVisibility());
        click(a, R.id.bt_tj);
        assertEquals("{}", started(a).getStringExtra("ptf"));
    }

    @Test
    public void quantityStepRecomputesAndResetsThePointsChoice() throws Exception {
        Activity a = open();
        // Points are picked first so the quantity step can be seen to drop them.
        choose(a, R.id.rl_jifen, 0);
        click(a, R.id.tv_num_jia);
        // Three tickets: subtotal 80 × 3 = 240, total 60 × 3 = 180 with no points left, saving 20
        // × 3 = 60.
        assertEquals("3", text(a, R.id.tv_num));
        assertEquals("¥ 240.00", text(a, R.id.tv_num_xiaoji));
        assertEquals("180.00", text(a, R.id.tv_tj_price));
        assertEquals("60.0", text(a, R.id.tv_cut));
        assertEquals("请选择积分", text(a, R.id.tv_jifen));
        click(a, R.id.tv_num_jian);
        assertEquals("2", text(a, R.id.tv_num));
        // Back to two tickets: total 60 × 2 = 120, still with no points.
        assertEquals("120.00", text(a, R.id.tv_zprice));
    }

    @Test
    public void quantityStaysWithinItsLimits() throws Exception {
        // With min and max both 2, neither step may leave 2, and both are refused with a toast.
        Activity a = open("minlimit", 2, "maxlimit", 2);
        click(a, R.id.tv_num_jian);
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_num_jia);
        assertEquals("不能再增加了", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(a, R.id.tv_num));
        assertEquals("120.00", text(a, R.id.tv_tj_price));
    }

    @Test
    public void pointsDialogChecksThePickAndTakesItOffTheTotal() throws Exception {
        Activity a = open();
        click(a, R.id.rl_jifen);
        ListView list = dialogList();
        // The balance of 500 is below the allowance of oneuseint 300 × 2 tickets = 600, so all 500
        // points are offered, worth 5.0 at 100 points per yuan.
        assertEquals("可使用500.0积分，抵扣5.0元", ((TextView) row(list, 0).findViewById(R.id.tv_dialog_listview)).getText().toString());
        // The second row starts checked, so no points are used until the first one is picked.
        assertTrue(checked(list, 1));
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        dialog().findViewById(R.id.jf_bt_wc).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("-¥ 5.0", text(a, R.id.tv_jifen));
        // 120 less 5 for points = 115; the saving line shows the 5 taken off.
        assertEquals("115.00", text(a, R.id.tv_tj_price));
        assertEquals("¥ 5.00", text(a, R.id.tv_youhuiprice));
    }

    @Test
    public void pointsCapIsTheAllowanceWhenTheBalanceIsLarger() throws Exception {
        // A balance of 5000 exceeds the allowance of 300 × 2 = 600 points, so only 600 are used:
        // 6.0 off, and 120 − 6 = 114.
        Activity a = open("allintegral", 5000);
        choose(a, R.id.rl_jifen, 0);
        assertEquals("-¥ 6.0", text(a, R.id.tv_jifen));
        assertEquals("114.00", text(a, R.id.tv_tj_price));
    }

    @Test
    public void coinsDialogChecksThePickAndTakesItOffTheTotal() throws Exception {
        Activity a = open();
        // The coin balance of 50 is below the 120 owed, so all 50.00 is taken off: 120 − 50 = 70.
        ListView list = choose(a, R.id.rl_xzb, 0);
        assertEquals("可使用洗脏币，抵扣50.00元", ((TextView) row(list, 0).findViewById(R.id.tv_dialog_listview)).getText().toString());
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        assertEquals("-¥ 50.00", text(a, R.id.tv_xzbprice));
        assertEquals("70.00", text(a, R.id.tv_tj_price));
        assertEquals("¥ 50.00", text(a, R.id.tv_youhuiprice));
    }

    @Test
    public void coinsCapIsTheAmountOwedAfterPointsWhenTheBalanceIsLarger() throws Exception {
        Activity a = open("usergold", 1000);
        // Points first bring the total to 115; the 1000 coins are then capped at that 115, leaving
        // 0.00 to pay.
        choose(a, R.id.rl_jifen, 0);
        choose(a, R.id.rl_xzb, 0);
        assertEquals("-¥ 115.00", text(a, R.id.tv_xzbprice));
        assertEquals("0.00", text(a, R.id.tv_tj_price));
    }

    @Test
    public void bookingDateDialogShowsThePickedDate() throws Exception {
        Activity a = open("needdate", 1);
        click(a, R.id.rl_shijian);
        ListView list = dialogList();
        // Both datelist entries are offered; position 1 is 2030-01-02.
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).performClick();
        dialog().findViewById(R.id.tv_queding).performClick();
        assertEquals("2030-01-02", text(a, R.id.tv_xuanzetime));
        assertFalse(dialog().isShowing());
        // Reopening and cancelling closes the dialog but keeps the date picked before.
        click(a, R.id.rl_shijian);
        dialog().findViewById(R.id.tv_qxxiao).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("2030-01-02", text(a, R.id.tv_xuanzetime));
    }

    @Test
    public void playDatePickerIsBoundedAndItsDateIsHandedOn() throws Exception {
        Activity a = open("pft.uupresale", "0");
        playDate(a, 2030, 0, 15);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The picker's bounds are pft's begintime and endtime at local midnight, compared as epoch
        // milliseconds.
        assertEquals(day.parse("2030-01-01").getTime(), picker.getDatePicker().getMinDate());
        assertEquals(day.parse("2030-01-31").getTime(), picker.getDatePicker().getMaxDate());
        // The picked date is shown and sent without zero padding: 2030-1-15, not 2030-01-15.
        assertEquals("2030-1-15", text(a, R.id.tv_youwan_time));
        click(a, R.id.bt_tj);
        // ptf carries uuaid and the play date under the key time.
        assertEquals("{\"uuaid\":\"11\",\"time\":\"2030-1-15\"}", started(a).getStringExtra("ptf"));
    }

    @Test
    public void visitorsPickedOnTheVisitorScreenGoWithTheOrder() throws Exception {
        Activity order = open("pft.uuinfo", "2");
        click(order, R.id.rl_youke);
        Intent toVisitors = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(SelectYouKeActivity.class.getName(), toVisitors.getComponent().getClassName());
        // The visitor screen gets the ticket count as num and the pft uuinfo flag unchanged.
        assertEquals("2", toVisitors.getStringExtra("num"));
        assertEquals("2", toVisitors.getStringExtra("uuinfo"));

        // setup runs the full lifecycle up to visible, so the added entries get laid out.
        Activity select = Robolectric.buildActivity(SelectYouKeActivity.class, toVisitors).setup().get();
        for (String name : new String[]{"张三", "李四"}) {
            ((EditText) select.findViewById(R.id.et_name)).setText(name);
            ((EditText) select.findViewById(R.id.et_phone)).setText("13800000001");
            ((EditText) select.findViewById(R.id.et_num)).setText("110101");
            click(select, R.id.bt_add);
        }
        ListView list = select.findViewById(R.id.lv_youke);
        // The list fills through the looper, so the test waits until both entries are children
        // before tapping them.
        Backend.waitFor(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        click(select, R.id.bt_queding);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The order screen gets the result on the same Intent; the picks themselves are not in it,
        // since the data is null.
        shadowOf(order).receiveResult(toVisitors, Activity.RESULT_OK, null);
        assertEquals("已上传", text(order, R.id.tv_youke_num));
        click(order, R.id.bt_tj);
        Intent pay = started(order);
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // ptf lists the two checked visitors with name, phone and num, without the check flag.
        assertEquals("{\"uuaid\":\"11\",\"info\":[{\"name\":\"张三\",\"phone\":\"13800000001\",\"num\":\"110101\"},"
                + "{\"name\":\"李四\",\"phone\":\"13800000001\",\"num\":\"110101\"}]}", pay.getStringExtra("ptf"));
    }

    @Test
    public void couponRowOpensTheCouponScreen() throws Exception {
        Activity a = open("havecoupon", 1, "cpstkid", 7, "yhprice", "5");
        click(a, R.id.rl_youhui);
        // The coupon screen is launched for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent coupons = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ClipCouponsActivity.class.getName(), coupons.getComponent().getClassName());
        // pid, the cpstkid as youhuiid and the ticket count as num are all passed as strings.
        assertEquals("11", coupons.getStringExtra("pid"));
        assertEquals("7", coupons.getStringExtra("youhuiid"));
        assertEquals("2", coupons.getStringExtra("num"));
    }

    @Test
    public void submitOpensPaymentWithThePriceAndOrder() throws Exception {
        Activity a = open();
        choose(a, R.id.rl_jifen, 0);
        click(a, R.id.bt_tj);
        Intent pay = started(a);
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // 120 less 5 for the points picked above.
        assertEquals("115.00", pay.getStringExtra("price"));
        // pricejson holds the points used, 500.0, with pid 11 and 2 tickets.
        assertEquals("[{\"cid\":0,\"int\":\"500.0\",\"itemlist\":[{\"pid\":\"11\",\"num\":2}]}]", pay.getStringExtra("pricejson"));
        // xzbtype is "0" when no coins were picked.
        assertEquals("0", pay.getStringExtra("xzbtype"));
        // uuaid alone, since neither a play date nor visitors were asked for.
        assertEquals("{\"uuaid\":\"11\"}", pay.getStringExtra("ptf"));
    }

    @Test
    public void submitRefusesWithoutPlayDateVisitorsOrBookingDate() throws Exception {
        Activity a = open("pft.uupresale", "0", "pft.uuinfo", "2", "needdate", 1);
        // The checks run in a fixed order: play date first, then the visitor count, then the
        // booking date.
        click(a, R.id.bt_tj);
        assertEquals("请选择游玩时间", ShadowToast.getTextOfLatestToast());
        playDate(a, 2030, 0, 15);
        // With uuinfo "2" and two tickets, one checked visitor is refused, while two pass on to
        // the booking date check.
        visitors(a, 1);
        click(a, R.id.bt_tj);
        assertEquals("选择游客人数不匹配", ShadowToast.getTextOfLatestToast());
        visitors(a, 2);
        click(a, R.id.bt_tj);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        // uuinfo "1" allows one visitor, so two checked visitors are refused.
        Activity one = open("pft.uuinfo", "1");
        visitors(one, 2);
        click(one, R.id.bt_tj);
        assertEquals("游客只能选择一人", ShadowToast.getTextOfLatestToast());
        assertNull(started(one));
    }

    @Test
    public void submitWithCoinsRoutesOnTheCheckedState() throws Exception {
        // The expected next screen for states 0, 1 and 2 from /checkPayOrder.
        String[] screens = {OrderPaymentActivity.class.getName(), NewPaySuccessActivity.class.getName(), OrderPaymentActivity.class.getName()};
        for (int state = 0; state < 3; state++) {
            Activity a = open();
            choose(a, R.id.rl_xzb, 0);
            // With coins picked, submit first asks /checkPayOrder, so its answer is set before the
            // click.
            Backend.answers.put("/checkPayOrder", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"state\":\"" + state + "\"}}");
            click(a, R.id.bt_tj);
            // The check is asynchronous, so the test waits until its answer is handled before
            // reading the started Intent.
            Backend.settle();
            // buystr is the URL-encoded order JSON with int "0", since no points were picked;
            // car=1 and an empty adrid are sent as they stand.
            assertEquals("type=4&uid=1&buystr=%5B%7B%22cid%22%3A0%2C%22int%22%3A%220%22%2C%22itemlist%22%3A%5B%7B%22pid%22%3A%2211%22%2C%22num%22%3A2%7D%5D%7D%5D&car=1&adrid=",
                    Backend.lastForm("/checkPayOrder"));
            Intent next = started(a);
            assertEquals(screens[state], next.getComponent().getClassName());
            // State 1 goes straight to the success screen and closes this one; states 0 and 2 open
            // payment for the 70.00 left after 50 coins, with xzbtype "0" or "1".
            assertEquals(state == 1, a.isFinishing());
            if (state != 1) {
                assertEquals(state == 0 ? "0" : "1", next.getStringExtra("xzbtype"));
                assertEquals("70.00", next.getStringExtra("price"));
            }
        }
    }

    @Test
    public void submitWithCoinsRefusedOrFailedSaysSoAndStays() throws Exception {
        Activity a = open();
        choose(a, R.id.rl_xzb, 0);
        // A refusal toasts the server's msg, and then a 404 toasts the failure text; neither
        // starts a screen or closes this one.
        Backend.answers.put("/checkPayOrder", "{\"code\":\"0\",\"msg\":\"积分不足\"}");
        click(a, R.id.bt_tj);
        Backend.settle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        Backend.answers.remove("/checkPayOrder");
        click(a, R.id.bt_tj);
        Backend.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backUnchecksTheStoredVisitorsAndCloses() throws Exception {
        Activity a = open("pft.uuinfo", "2");
        visitors(a, 2);
        // Back leaves no stored visitor with a check flag of true.
        click(a, R.id.rl_fanhui);
        assertTrue(a.isFinishing());
        assertFalse(((String) SPUtils.get("USER_INFO", "")).contains("\"check\":true"));
    }
}
