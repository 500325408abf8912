/*
 * Drives the shop details screen in Robolectric against canned answers for shop info, the coupon
 * list and coupon claims. Location and login are stored in prefs before every test. shop and
 * coupons rebuild the JSON answers, open starts the screen with shop id 1, and row, text and star
 * read bound items and drawables back. Tests check the forms sent, what the lists and carousel
 * show, the coupon flow from the login checks through the claim popup, and the intent each tap
 * starts. Answers must be in place before the screen starts or before the tap that triggers a
 * request.
 */
package com.example.takeabath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.example.takeabath.Activity.ChangeTheMobilePhone;
import com.example.takeabath.Activity.LoginActivity;
import com.example.takeabath.Activity.NavigationActivity;
import com.example.takeabath.NewActivity.StoreDetailsNewActivity;
import com.example.takeabath.NewActivity.StoreTicketingDetailsActivity;
import com.example.takeabath.ZzkActivity.NewEvaluationDetails;
import com.example.takeabath.ZzkActivity.NewGoodsEvaluateActivity;
import com.example.takeabath.ZzkActivity.NewProductsCouponsActivity;
import com.example.takeabath.tool.ButtomDialogView4;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The shop details screen against the test backend. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsNewActivityTest {
    /**
     * Template for one ticket with three slots: title, fit and bid. cut 20 and discount 7.5 are
     * fixed, so the savings text always starts with 20 and ends with 7.5. A fit of "0" drops the
     * offer part, as the second ticket shows.
     */
    private static final String TICKET = """
            {"alltitle":"%s","describe":"含茶点","price":"60","cut":"20","fit":"%s","discount":"7.5",
             "salecount":"3","outprice":"80","bid":"%s"}""";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // The device location that the shop request sends as lng and lat.
        Backend.prefs("disc_address", "Latitude", "30.27", "Longitude", "120.16");
        // A signed-in user with a phone, which the coupon tap needs to reach the popup.
        Backend.prefs("logInfo", "userid", "1", "phone", "13800000001");
        // Both coupons start unclaimed. Tests that need a claimed coupon call coupons again before
        // opening the screen.
        coupons(0, 0);
    }

    /** The shop answer; video "" leaves the carousel to the images. */
    private static void shop(String score, String phone, String video) {
        // There are thirteen slots, filled in order: score, share image, phone, video URL, video
        // cover, two carousel images, two tickets (bids 11 and 12), comment avatar, two comment
        // images and the nearby shop's logo. An empty video leaves only the two images in the
        // carousel.
        Backend.answers.put("/getShopInfoTicket", """
                {"code":"1","msg":"ok","data":{"lat":"30.2741","lng":"120.1551","shopname":"清泉浴场",
                 "address":"湖滨路1号","shopid":"1","score":"%s","shareimg":"%s","phone":"%s","videourl":"%s",
                 "videoimg":"%s","commentcount":"1","classname":"洗浴","price":"25","introduce":"09:00-22:00",
                 "julistr":"1.2km","imglist":["%s","%s"],"label":["免费停车","可带儿童"],
                 "itemlist":[%s,%s],
                 "commentlist":[{"id":"7","nickname":"小王","ftime":"2026-03-02","content":"水很干净",
                  "headimg":"%s","imglist":["%s","%s"],"score":"5.0"}],
                 "nearlist":[{"allshopname":"松林汤屋","alltitle":"日式","price":"88","outprice":"100",
                  "juli":"2km","logo":"%s","shopid":"2","label":["日式"]}]}}""".formatted(score,
                Backend.url("/share.png"), phone, video, Backend.url("/cover.png"), Backend.url("/a.png"),
                Backend.url("/b.png"), TICKET.formatted("成人票", "满2张减5", "11"),
                TICKET.formatted("儿童票", "0", "12"), Backend.url("/head.png"), Backend.url("/c.png"),
                Backend.url("/d.png"), Backend.url("/logo.png")));
    }

    /** The coupon list answer: coupons 31 and 32 with their havetype. */
    private static void coupons(int have31, int have32) {
        // havetype 0 shows the claim label and 1 shows the use label, as the popup tests assert.
        // Calling this before a claim sets what the reload after that claim returns.
        Backend.answers.put("/getShopCouponList", """
                {"code":"1","msg":"ok","data":[
                 {"txt":"满50元可用","havetype":%d,"price":"10","title":"代金券","usetime":"2027-12-31前","id":"31","cptkid":"101"},
                 {"txt":"无门槛","havetype":%d,"price":"5","title":"新人券","usetime":"2027-06-30前","id":"32","cptkid":"102"}]}"""
                .formatted(have31, have32));
    }

    /**
     * Uses score 4.5, a phone number and a video, and opens shop 1 through the dianpu extra.
     */
    private static StoreDetailsNewActivity open() throws Exception {
        shop("4.5", "0571-80000001", Backend.url("/v.mp4"));
        return Backend.start(StoreDetailsNewActivity.class, "dianpu", "1");
    }

    private static View row(Activity screen, int listId, int position) throws Exception {
        return Backend.item(screen.findViewById(listId), position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int star(View view) {
        // Returns -1 when the view has no background, and otherwise the drawable's source resource
        // id.
        return view.getBackground() == null ? -1 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Dialog popup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        // Asserting both the dialog type and that it is showing makes a missing popup fail here,
        // rather than later on a null view.
        assertTrue(popup instanceof ButtomDialogView4 && popup.isShowing());
        return popup;
    }

    /** Taps the coupon row, signed in with a phone, and returns the popup it shows. */
    private static Dialog openPopup(Activity screen) throws Exception {
        // This only reaches the popup while logInfo holds both a userid and a phone, as setUp
        // leaves them. Otherwise the tap opens another screen.
        row(screen, R.id.recycle_youhuiquan, 0).findViewById(R.id.bt_lingqu).performClick();
        return popup();
    }

    @Test
    public void loadShowsTheShopFromItsForm() throws Exception {
        StoreDetailsNewActivity screen = open();
        // shopid comes from the extra, lng and lat from disc_address, and uid from logInfo.
        assertEquals("shopid=1&lng=120.16&lat=30.27&uid=1", Backend.lastForm("/getShopInfoTicket"));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_rl).getVisibility());
        View page = screen.getWindow().getDecorView();
        assertEquals("清泉浴场", text(page, R.id.tv_title));
        // A score of 4.5 shows new_start_9. The comment's 5.0 shows new_start_10.
        assertEquals(R.drawable.new_start_9, star(page.findViewById(R.id.iv_xing_score)));
        assertEquals("洗浴", text(page, R.id.tv_type));
        // The price and the opening hours are shown with fixed wording added around them.
        assertEquals("¥25元起", text(page, R.id.tv_price));
        assertEquals("营业09:00-22:00", text(page, R.id.tv_time));
        assertEquals("湖滨路1号", text(page, R.id.tv_address));
        assertEquals("1.2km", text(page, R.id.tv_needtime));
    }

    @Test
    public void loadListsLabelsTicketsNearbyShopsAndComments() throws Exception {
        StoreDetailsNewActivity screen = open();
        assertEquals("可带儿童", text(row(screen, R.id.RecyclerView_lable_new, 1), R.id.bt_lable));
        View adult = row(screen, R.id.RecyclerView_Ticket, 0);
        assertEquals("成人票", text(adult, R.id.tv_ticket_title));
        // The first ticket's fit text is put between the savings and the discount. The second
        // ticket's fit of "0" leaves only the savings and the discount.
        assertEquals("共省20 特惠满2张减5 | 7.5折", text(adult, R.id.tv_cut));
        assertEquals("共省20 | 7.5折", text(row(screen, R.id.RecyclerView_Ticket, 1), R.id.tv_cut));
        View near = row(screen, R.id.fj_shop_RecyclerView, 0);
        assertEquals("松林汤屋", text(near, R.id.tv_title));
        assertEquals("距离2km", text(near, R.id.tv_jvli));
        View comment = row(screen, R.id.RecyclerView_Evaluate, 0);
        assertEquals("水很干净", text(comment, R.id.tv_title));
        assertEquals(R.drawable.new_start_10, star(comment.findViewById(R.id.tv_score)));
        RecyclerView images = comment.findViewById(R.id.rec_image);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void carouselPutsTheVideoFirstCountsAndMovesOn() throws Exception {
        RecyclerView video = open().findViewById(R.id.iv_lunbo);
        // Two images plus the video make three items, with the video player first.
        assertEquals(3, video.getAdapter().getItemCount());
        assertTrue(Backend.item(video, 0) instanceof JZVideoPlayerStandard);
        video.scrollToPosition(1);
        // Binding item 1 after the scroll updates the counter to 2 of 3.
        Backend.item(video, 1);
        assertEquals("2/3", ((TextView) video.getRootView().findViewById(R.id.bt_geshu)).getText().toString());

        // With an empty phone and video, the carousel holds only the two images.
        shop("4.5", "", "");
        RecyclerView images = Backend.start(StoreDetailsNewActivity.class, "dianpu", "1").findViewById(R.id.iv_lunbo);
        assertEquals(2, images.getAdapter().getItemCount());
        Backend.item(images, 0);
        // Four seconds of looper time moves the carousel on from the first image, so the counter
        // reads 2 of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("2/2", ((TextView) images.getRootView().findViewById(R.id.bt_geshu)).getText().toString());
    }

    @Test
    public void starsFollowOnlyExactHalfScores() throws Exception {
        shop("4.2", "", "");
        StoreDetailsNewActivity screen = Backend.start(StoreDetailsNewActivity.class, "dianpu", "1");
        assertEquals("4.2", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
        // 4.2 has no matching star drawable, so only the number is shown and the star view keeps
        // no background.
        assertNull(screen.findViewById(R.id.iv_xing_score).getBackground());
    }

    @Test
    public void refusedOrFailedLoadToastsAndHidesTheLoader() throws Exception {
        // A refusal carries code "0" and null data. Its msg is toasted and the loader still hides.
        Backend.answers.put("/getShopInfoTicket", "{\"code\":\"0\",\"msg\":\"店铺已下架\",\"data\":null}");
        StoreDetailsNewActivity screen = Backend.start(StoreDetailsNewActivity.class, "dianpu", "1");
        assertEquals("店铺已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_rl).getVisibility());
        // With no answer registered the request fails, and the generic failure toast appears.
        Backend.answers.remove("/getShopInfoTicket");
        StoreDetailsNewActivity failed = Backend.start(StoreDetailsNewActivity.class, "dianpu", "1");
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.loading_rl).getVisibility());
    }

    @Test
    public void couponTapNeedsLoginAndPhoneThenListsEveryCoupon() throws Exception {
        StoreDetailsNewActivity screen = open();
        // The coupon list is requested at start with the shop id as sid.
        assertEquals("sid=1&uid=1", Backend.lastForm("/getShopCouponList"));
        View coupon = row(screen, R.id.recycle_youhuiquan, 0);
        assertEquals("满50元可用", text(coupon, R.id.tv_txt));
        assertEquals("领取", text(coupon, R.id.bt_lingqu));
        // The same bound button is tapped three times while the prefs change in between. An empty
        // userid opens login. A userid with an empty phone opens the phone screen. Both set
        // reaches the popup.
        Backend.prefs("logInfo", "userid", "");
        coupon.findViewById(R.id.bt_lingqu).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        Backend.prefs("logInfo", "userid", "1", "phone", "");
        coupon.findViewById(R.id.bt_lingqu).performClick();
        assertEquals(ChangeTheMobilePhone.class.getName(), next(screen).getComponent().getClassName());
        Backend.prefs("logInfo", "phone", "13800000001");
        coupon.findViewById(R.id.bt_lingqu).performClick();
        RecyclerView list = popup().findViewById(R.id.recycle_yhqlist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新人券", text(Backend.item(list, 1), R.id.tv_yhq_title));
    }

    @Test
    public void popupClaimToastsAndReloadsOnlyWhenAccepted() throws Exception {
        RecyclerView list = openPopup(open()).findViewById(R.id.recycle_yhqlist);
        // A refused claim toasts its msg, sends only uid and the coupon id, and does not reload:
        // the list request count stays at the single one from start.
        Backend.answers.put("/getCouponStcok", "{\"code\":\"0\",\"msg\":\"已领完\"}");
        Backend.item(list, 0).findViewById(R.id.bt_yhq_lq).performClick();
        Backend.settle();
        assertEquals("uid=1&cid=31", Backend.lastForm("/getCouponStcok"));
        assertEquals("已领完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.requests.stream().filter(r -> r.getPath().equals("/getShopCouponList")).count());
        assertEquals("领取", text(Backend.item(list, 0), R.id.bt_yhq_lq));

        Backend.answers.put("/getCouponStcok", "{\"code\":\"1\",\"msg\":\"领取成功\"}");
        // Each round first sets the reload answer so that coupon i comes back held. Round 0 uses
        // coupons(1, 0) and round 1 uses coupons(1, 1). After each accepted claim the list reloads
        // and the label turns to use. One start load plus two reloads gives the count of 3.
        for (int i = 0; i < 2; i++) {
            coupons(1, i);
            Backend.item(list, i).findViewById(R.id.bt_yhq_lq).performClick();
            Backend.settle();
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
            assertEquals("claim " + i, "使用", text(Backend.item(list, i), R.id.bt_yhq_lq));
        }
        assertEquals(3, Backend.requests.stream().filter(r -> r.getPath().equals("/getShopCouponList")).count());
    }

    @Test
    public void popupKeepsItsListWhenTheReloadOrTheClaimFails() throws Exception {
        RecyclerView list = openPopup(open()).findViewById(R.id.recycle_yhqlist);
        Backend.answers.put("/getCouponStcok", "{\"code\":\"1\",\"msg\":\"领取成功\"}");
        // The claim is accepted but the reload that follows fails. Relaying out the list shows the
        // second coupon still has its claim label.
        Backend.answers.remove("/getShopCouponList");
        Backend.item(list, 0).findViewById(R.id.bt_yhq_lq).performClick();
        Backend.settle();
        list.requestLayout();
        assertEquals("领取", text(Backend.item(list, 1), R.id.bt_yhq_lq));
        // With no answer the claim itself fails, and the generic failure toast appears.
        Backend.answers.remove("/getCouponStcok");
        Backend.item(list, 0).findViewById(R.id.bt_yhq_lq).performClick();
        Backend.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupUseOpensTheCouponsProducts() throws Exception {
        // This runs before open so that coupon 31 is already held. Its button then reads use
        // instead of claim.
        coupons(1, 0);
        StoreDetailsNewActivity screen = open();
        Dialog popup = openPopup(screen);
        Backend.item(popup.findViewById(R.id.recycle_yhqlist), 0).findViewById(R.id.bt_yhq_lq).performClick();
        Intent products = next(screen);
        assertEquals(NewProductsCouponsActivity.class.getName(), products.getComponent().getClassName());
        // The coupon's id and its cptkid arrive as cid and youhuiid, and the popup is dismissed.
        assertEquals("31", products.getStringExtra("cid"));
        assertEquals("101", products.getStringExtra("youhuiid"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void ticketRowAndBuyOpenTheTicketDetails() throws Exception {
        StoreDetailsNewActivity screen = open();
        View child = row(screen, R.id.RecyclerView_Ticket, 1);
        // The row body and the buy button each start the ticket details, so two intents are queued
        // and read in order. Both carry the second ticket's bid, 12.
        child.findViewById(R.id.rl_shopitm).performClick();
        child.findViewById(R.id.bt_goumai).performClick();
        for (int i = 0; i < 2; i++) {
            Intent details = next(screen);
            assertEquals(StoreTicketingDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("12", details.getStringExtra("bid"));
        }
    }

    @Test
    public void nearbyShopOpensThisScreenForIt() throws Exception {
        StoreDetailsNewActivity screen = open();
        row(screen, R.id.fj_shop_RecyclerView, 0).findViewById(R.id.ll_iamge).performClick();
        // The nearby shop reopens this same screen for a result, with its shopid 2 as dianpu.
        Intent shop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(StoreDetailsNewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("dianpu"));
    }

    @Test
    public void commentAndAllCommentsOpenTheirScreens() throws Exception {
        StoreDetailsNewActivity screen = open();
        row(screen, R.id.RecyclerView_Evaluate, 0).performClick();
        Intent comment = next(screen);
        assertEquals(NewEvaluationDetails.class.getName(), comment.getComponent().getClassName());
        // The comment's id 7 arrives as Cid, and the all-comments screen gets the shop id as sid.
        assertEquals("7", comment.getStringExtra("Cid"));
        screen.findViewById(R.id.rl_qbpl).performClick();
        Intent all = next(screen);
        assertEquals(NewGoodsEvaluateActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("sid"));
    }

    @Test
    public void navigateHandsOnTheShopsPlace() throws Exception {
        StoreDetailsNewActivity screen = open();
        screen.findViewById(R.id.ll_dh).performClick();
        Intent map = next(screen);
        assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates come from the shop answer, not from the stored device location. The
        // longitude extra is keyed "lnt".
        assertEquals("30.2741", map.getStringExtra("lat"));
        assertEquals("120.1551", map.getStringExtra("lnt"));
        assertEquals("清泉浴场", map.getStringExtra("shopname"));
        assertEquals("湖滨路1号", map.getStringExtra("address"));
    }

    @Test
    public void phoneOpensTheDialerOrToastsWithoutOne() throws Exception {
        StoreDetailsNewActivity screen = open();
        screen.findViewById(R.id.ll_phone).performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" followed by the shop's phone.
        assertEquals(Uri.parse("tel:0571-80000001"), dial.getData());

        shop("4.5", "", "");
        screen = Backend.start(StoreDetailsNewActivity.class, "dianpu", "1");
        screen.findViewById(R.id.ll_phone).performClick();
        // With an empty phone no intent is started and a toast says so.
        assertNull(next(screen));
        assertEquals("该商户未公开联系方式！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsAMiniProgramCardForTheShop() throws Exception {
        StoreDetailsNewActivity screen = open();
        // The returned list fills with each request sent through the screen's "msgApi" field.
        List<Object> sent = Backend.weChatSends(StoreDetailsNewActivity.class, screen, "msgApi");
        screen.findViewById(R.id.iv_fenxiang).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("清泉浴场", req.message.title);
        // The mini-program path ends with the shop's id.
        assertEquals("/pages/index/details/details?id=1", ((WXMiniProgramObject) req.message.mediaObject).path);
    }

    @Test
    public void backFinishes() throws Exception {
        StoreDetailsNewActivity screen = open();
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
