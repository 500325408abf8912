/*
 * Drives the goods list screen in Robolectric against canned answers for /getObjectList. Each test
 * checks the request form the screen sends and what the banner, recommended row and goods grid
 * show. Helpers build the answer JSON, register it in Backend.answers before the screen starts or
 * before a tap, and read bound views back after Backend.settle. The sort tabs exist twice, once in
 * the page and once in a floating bar that appears after scrolling past the header, and both
 * copies must agree on label colours and arrows. Other tests follow taps to the intents started
 * for details, store, search and the WeChat share request.
 */
package com.example.takeabath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.takeabath.NewActivity.NewCommodityDetailsActivity;
import com.example.takeabath.NewActivity.PhysicalGoodsActivity;
import com.example.takeabath.NewActivity.StoreDetailsNewActivity;
import com.example.takeabath.ZzkActivity.NewSerachAactivity;
import com.example.takeabath.tool.WxShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The goods list against the test backend: load, sort tabs, load more, floating bar, hand-overs. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalGoodsActivityTest {
    /**
     * RED is the text colour expected for the selected sort label in both tab copies, and BLACK
     * the colour for every other label.
     */
    private static final int RED = Color.parseColor("#ED290F"), BLACK = Color.parseColor("#151515");
    /**
     * Set by start and by tests that restart the screen. The view, click and arrow helpers read
     * it, so it must be assigned before they run.
     */
    private PhysicalGoodsActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears shared backend state such as canned answers and recorded requests, so nothing
        // carries over from an earlier test.
        Backend.reset();
    }

    /**
     * Builds one goods card. ftitle is "f" plus the title, there is always one label, and
     * salecount is always 5. This is where expectations such as "fg5" and the five-buyer text come
     * from.
     */
    private static String item(String bid, String shopid, String title, int jumptype) {
        return "{\"bid\":\"" + bid + "\",\"shopid\":\"" + shopid + "\",\"title\":\"" + title + "\",\"ftitle\":\"f" + title
                + "\",\"label\":[\"热卖\"],\"salecount\":\"5\",\"price\":\"9\",\"outprice\":\"12\",\"showimg\":\""
                + Backend.url("/g.png") + "\",\"jumptype\":" + jumptype + "}";
    }

    /**
     * Both arguments are raw comma-joined item JSON without brackets, so an empty tjlist string
     * yields an empty recommended array. The banner and share fields are the same on every page.
     */
    private static String page(String list, String tjlist) {
        return "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"list\":[" + list + "],\"tjlist\":[" + tjlist + "],"
                + "\"webimgtype\":1,\"webimg\":{\"imgsrc\":\"" + Backend.url("/b.png") + "\",\"type\":\"0\",\"appurl\":{\"0\":\"7\"}},"
                + "\"share\":{\"icon\":\"\",\"url\":\"" + Backend.url("/share") + "\",\"title\":\"洗浴好物\",\"detail\":\"门票\"}}}";
    }

    /**
     * grid("g", 6) gives titles g0 to g5 with shopids sg0 to sg5. Jumptype alternates 0, 1, 0, …,
     * so even positions and odd positions route differently.
     */
    private static String grid(String prefix, int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            items.add(item(prefix + i, "s" + prefix + i, prefix + i, i % 2));
        }
        return String.join(",", items);
    }

    private PhysicalGoodsActivity start(String answer) throws Exception {
        // The answer must be registered before the screen starts, or its first load finds nothing
        // for the path.
        Backend.answers.put("/getObjectList", answer);
        activity = Backend.start(PhysicalGoodsActivity.class);
        return activity;
    }

    private PhysicalGoodsActivity startWithPage() throws Exception {
        // The standard page has six grid cards and two recommended cards. t0 has jumptype 0 and t1
        // has jumptype 1.
        return start(page(grid("g", 6), item("t0", "st0", "推荐0", 0) + "," + item("t1", "st1", "推荐1", 1)));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The grid; the cards' label rows reuse its id and come first in the tree. */
    private RecyclerView grid() {
        // The grid is taken as the second child of the header's parent. If that parent's children
        // are reordered, this lookup returns the wrong view.
        return (RecyclerView) ((ViewGroup) view(R.id.rl_fl).getParent()).getChildAt(1);
    }

    private RecyclerView row() {
        return view(R.id.class_heng_RecyclerView);
    }

    private String text(RecyclerView rv, int pos, int id) throws InterruptedException {
        // Backend.item supplies the item view bound at the given position, and the text is read
        // from the view with the given id inside it.
        return ((TextView) Backend.item(rv, pos).findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        view(id).performClick();
        // Settling after the tap lets any reload the tap triggers be answered before the test
        // asserts.
        Backend.settle();
    }

    private int arrow(int id) {
        // Arrows are compared by the resource id that Robolectric recorded when the background
        // drawable was created.
        return shadowOf(((ImageView) view(id)).getBackground()).getCreatedFromResId();
    }

    private Intent clickAndGetStarted(View v) {
        v.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadShowsBannerRecommendedRowAndGrid() throws Exception {
        startWithPage();
        // The first load asks for page 1 with sort type 0.
        assertEquals("p=1&pxtype=0", Backend.lastForm("/getObjectList"));
        assertEquals(View.GONE, view(R.id.loading_rl).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_class).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_hot_tuijian).getVisibility());
        assertEquals("推荐1", text(row(), 1, R.id.tv_num_title));
        // A width above zero shows that the horizontal row laid out its card, not just bound it.
        assertTrue(Backend.item(row(), 1).getWidth() > 0);
        assertEquals(6, grid().getAdapter().getItemCount());
        assertEquals("g0", text(grid(), 0, R.id.tv_num_title));
        assertEquals("fg5", text(grid(), 5, R.id.tv_num_ftitle));
        assertEquals("5人购买", text(grid(), 5, R.id.tv_num_bay));
        // The card's label row is a nested list, so its first label is read through a second
        // Backend.item lookup.
        assertEquals("热卖", text(Backend.item(grid(), 5).findViewById(R.id.class_liebiao_RecyclerView), 0, R.id.bt_lable));
    }

    private void assertArrows(int up, int down) {
        assertEquals(up, arrow(R.id.iv_topprice_shang));
        assertEquals(up, arrow(R.id.iv_table_shang));
        assertEquals(down, arrow(R.id.iv_topprice_xia));
        assertEquals(down, arrow(R.id.iv_table_xia));
    }

    @Test
    public void sortTabsInPageAndFloatingBarReloadWithTheirSort() throws Exception {
        startWithPage();
        // Each row holds the tab to tap, the expected pxtype, and the in-page and floating-bar
        // labels that should turn RED. The first four tabs are in the page and the last three in
        // the floating bar.
        int[][] tabs = {
                {R.id.rl_table_jiage, 2, R.id.tv_xia_jiage, R.id.tv_table_jjiage},
                {R.id.rl_fenlei2, 1, R.id.tv_xia_xiaoliang, R.id.tv_table_xiaoliang},
                {R.id.rl_fenlei4, 4, R.id.tv_xia_xinpin, R.id.tv_table_xinpin},
                {R.id.rl_fenlei1, 0, R.id.tv_xia_zonghe, R.id.tv_table_zonghe},
                {R.id.rl_table_xiaoliang, 1, R.id.tv_xia_xiaoliang, R.id.tv_table_xiaoliang},
                {R.id.rl_table_xinpin, 4, R.id.tv_xia_xinpin, R.id.tv_table_xinpin},
                {R.id.rl_table_zonghe, 0, R.id.tv_xia_zonghe, R.id.tv_table_zonghe}};
        int[] labels = {R.id.tv_xia_zonghe, R.id.tv_table_zonghe, R.id.tv_xia_xiaoliang, R.id.tv_table_xiaoliang,
                R.id.tv_xia_jiage, R.id.tv_table_jjiage, R.id.tv_xia_xinpin, R.id.tv_table_xinpin};
        for (int[] tab : tabs) {
            // Each tab's answer uses the prefix "x" plus its pxtype. Seeing "x21" after the price
            // tab therefore proves the grid was replaced by that reply.
            Backend.answers.put("/getObjectList", page(grid("x" + tab[1], 2), item("t", "s", "t", 0)));
            click(tab[0]);
            assertEquals("p=1&pxtype=" + tab[1], Backend.lastForm("/getObjectList"));
            for (int label : labels) {
                // Both copies of the chosen sort turn RED and the other six labels stay BLACK.
                int colour = label == tab[2] || label == tab[3] ? RED : BLACK;
                assertEquals(colour, ((TextView) view(label)).getCurrentTextColor());
            }
            // Only the price sort (pxtype 2) lights the up arrow. The down arrows stay black for
            // every tab in this sequence.
            assertArrows(tab[1] == 2 ? R.mipmap.phy_red_shang : R.mipmap.phy_hei_shang, R.mipmap.phy_hei_xia);
            // The two-item reply replaces the six cards rather than adding to them.
            assertEquals(2, grid().getAdapter().getItemCount());
            assertEquals("x" + tab[1] + "1", text(grid(), 1, R.id.tv_num_title));
        }
    }

    @Test
    public void priceTabTogglesUpAndDown() throws Exception {
        startWithPage();
        int[] taps = {R.id.rl_fenlei3, R.id.rl_fenlei3, R.id.rl_table_jiage};
        for (int i = 0; i < taps.length; i++) {
            click(taps[i]);
            // The first price tap sorts up with pxtype 2. The second tap on the same tab flips to
            // pxtype 3 and the red down arrow. The floating bar's price tab then returns to 2.
            boolean up = i != 1;
            assertEquals("p=1&pxtype=" + (up ? 2 : 3), Backend.lastForm("/getObjectList"));
            assertArrows(up ? R.mipmap.phy_red_shang : R.mipmap.phy_hei_shang, up ? R.mipmap.phy_hei_xia : R.mipmap.phy_red_xia);
        }
    }

    /** Pulls up past the grid's end; a null answer makes the request fail. */
    private void pullUpAtTheBottom(String answer) throws InterruptedException {
        // The old answer is removed first, so with a null argument nothing is registered for the
        // path.
        Backend.answers.remove("/getObjectList");
        if (answer != null) {
            Backend.answers.put("/getObjectList", answer);
        }
        NestedScrollView scroll = view(R.id.page_ScrollView);
        // Scrolling to the content height clamps at the bottom, which the refresh layout needs
        // before an upward drag can load more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View layout = view(R.id.page_RefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The touch starts at the horizontal centre, 10 px above the layout's bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 15 px each, 16 ms apart, drag upward by 300 px in all. The up event
            // is sent at 400 ms at the end of that drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 300, 0));
        // One second of looper time lets the release settle before the load's reply is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.settle();
    }

    @Test
    public void pullingUpAtTheBottomKeepsAppendingPages() throws Exception {
        startWithPage();
        pullUpAtTheBottom(page(grid("n", 2), item("t", "s", "t", 0)));
        // The page number goes up by one on each successful pull while the sort type stays 0.
        assertEquals("p=2&pxtype=0", Backend.lastForm("/getObjectList"));
        // The six first-page cards are kept and two are appended, giving 8: g5 stays at 5 and n1
        // lands at 7.
        assertEquals(8, grid().getAdapter().getItemCount());
        assertEquals("g5", text(grid(), 5, R.id.tv_num_title));
        assertEquals("n1", text(grid(), 7, R.id.tv_num_title));
        pullUpAtTheBottom(page(grid("m", 2), item("t", "s", "t", 0)));
        assertEquals("p=3&pxtype=0", Backend.lastForm("/getObjectList"));
        // A third page of two cards makes ten, so m1 sits at index 9.
        assertEquals("m1", text(grid(), 9, R.id.tv_num_title));
        Backend.answers.put("/getObjectList", page(grid("x", 2), item("t", "s", "t", 0)));
        // Changing the sort reloads page 1 with two cards, so the next pull asks for page 2 with
        // pxtype 1. The grid then holds 2 + 2 = 4 cards, with y1 at 3.
        click(R.id.rl_fenlei2);
        pullUpAtTheBottom(page(grid("y", 2), item("t", "s", "t", 0)));
        assertEquals("p=2&pxtype=1", Backend.lastForm("/getObjectList"));
        assertEquals(4, grid().getAdapter().getItemCount());
        assertEquals("y1", text(grid(), 3, R.id.tv_num_title));
    }

    @Test
    public void aFailedPullOrAPendingTabKeepsTheShownPage() throws Exception {
        startWithPage();
        // The returned list fills with each request sent through WxShare's "api" field.
        List<Object> sent = Backend.weChatSends(WxShare.class, null, "api");
        pullUpAtTheBottom(null);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Forcing a new layout rebinds the recommended row, showing that its data survived the
        // failed pull.
        row().requestLayout();
        assertEquals("推荐1", text(row(), 1, R.id.tv_num_title));
        assertEquals(6, grid().getAdapter().getItemCount());
        view(R.id.iv_share).performClick();
        Backend.answers.put("/getObjectList", page(grid("x", 2), item("t", "s", "t", 0)));
        // Without a settle the tab's reload is still pending here. Both share taps, one before and
        // one during the pending load, still send, which makes two requests.
        view(R.id.rl_fenlei2).performClick();
        view(R.id.iv_share).performClick();
        assertEquals(2, sent.size());
        // Only once the pending reply lands does the grid switch to the two x cards.
        Backend.settle();
        assertEquals("x1", text(grid(), 1, R.id.tv_num_title));
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void floatingBarShowsOnceScrolledPastTheHeader() throws Exception {
        startWithPage();
        NestedScrollView scroll = view(R.id.page_ScrollView);
        int header = view(R.id.rl_fl).getHeight();
        // Scrolling 40 px past the header's height shows the floating tab bar. Scrolling back to
        // half the header hides it again.
        scroll.scrollTo(0, header + 40);
        assertEquals(View.VISIBLE, view(R.id.ll_fl_table).getVisibility());
        scroll.scrollTo(0, header / 2);
        assertEquals(View.GONE, view(R.id.ll_fl_table).getVisibility());
    }

    @Test
    public void itemsAndRecommendedCardsRouteByJumptype() throws Exception {
        startWithPage();
        // Position i % 2 is tapped in each list. Jumptype 0 opens the store screen with extra
        // dianpu set to the shopid, such as "sg0" or "st0". Jumptype 1 opens the commodity screen
        // with bid, such as "g1" or "t1".
        RecyclerView[] rvs = {grid(), grid(), row(), row()};
        String[][] expected = {{"dianpu", "sg0"}, {"bid", "g1"}, {"dianpu", "st0"}, {"bid", "t1"}};
        for (int i = 0; i < rvs.length; i++) {
            Intent started = clickAndGetStarted(Backend.item(rvs[i], i % 2));
            Class<?> screen = i % 2 == 0 ? StoreDetailsNewActivity.class : NewCommodityDetailsActivity.class;
            assertEquals(screen.getName(), started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra(expected[i][0]));
        }
    }

    @Test
    public void bannerOpensItsLink() throws Exception {
        startWithPage();
        Intent started = clickAndGetStarted(view(R.id.iv_class));
        assertEquals(StoreDetailsNewActivity.class.getName(), started.getComponent().getClassName());
        // The banner's appurl entry "0" holds "7", and that value arrives as the dianpu extra.
        assertEquals("7", started.getStringExtra("dianpu"));
    }

    @Test
    public void searchOpensTheSearchScreenForResult() throws Exception {
        startWithPage();
        view(R.id.fenlei_ss).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewSerachAactivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("2", started.intent.getStringExtra("type"));
        assertEquals("0", started.intent.getStringExtra("class"));
        // The search screen is started for a result with request code 2 and the extras type "2"
        // and class "0".
        assertEquals(2, started.requestCode);
    }

    @Test
    public void shareSendsThePageToAWeChatChat() throws Exception {
        startWithPage();
        List<Object> sent = Backend.weChatSends(WxShare.class, null, "api");
        view(R.id.iv_share).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(Backend.url("/share"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("洗浴好物", req.message.title);
        assertEquals("门票", req.message.description);
        // The share block's url, title and detail map to the webpage URL, title and description,
        // and the request targets a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        startWithPage();
        view(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyRecommendedListHidesItsRow() throws Exception {
        // An empty tjlist hides both the recommended header and its list, while the grid still
        // binds.
        start(page(grid("g", 2), ""));
        assertEquals(View.GONE, view(R.id.rl_hot_tuijian).getVisibility());
        assertEquals(View.GONE, view(R.id.class_heng_RecyclerView).getVisibility());
        assertEquals("g1", text(grid(), 1, R.id.tv_num_title));
    }

    @Test
    public void otherCodeOrAFailedLoadShowsAMessage() throws Exception {
        // A code other than "1" shows its msg as a toast and still hides the loader.
        start("{\"code\":\"0\",\"msg\":\"暂无商品\"}");
        assertEquals("暂无商品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.loading_rl).getVisibility());
        // With no answers left the load fails. A share tap after that failed load sends nothing.
        Backend.answers.clear();
        activity = Backend.start(PhysicalGoodsActivity.class);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.loading_rl).getVisibility());
        List<Object> sent = Backend.weChatSends(WxShare.class, null, "api");
        view(R.id.iv_share).performClick();
        assertTrue(sent.isEmpty());
    }
}
