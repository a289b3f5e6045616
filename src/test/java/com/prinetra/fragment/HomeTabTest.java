/*
 * Robolectric tests of the home tab against a local BackendServer: its goods grid with sorts and
 * paging, the category pager, entry tiles and links, the side rows, the daily sign-in popup, the
 * banner views, and MainActivity rebuilt by the system. Most tests host FoundFragment in a plain
 * FragmentActivity through hostHome, which waits for the grid to fill. The grid, goods, next and
 * count helpers all read from the shared host field, so each test sets host first. Failures are
 * made by pointing the app at a local port where nothing listens, with AppTestSupport.pointAt, and
 * then pointing it back at backend.baseUrl().
 */
package com.prinetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetra.AllActivity.NewCommodyMoreListActivity;
import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.activity.AgentWebActivity;
import com.prinetra.activity.CommodyMoreListActivity;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.MeuaGoods_Activity;
import com.prinetra.activity.MyZYCommodyListActivity;
import com.prinetra.activity.Pptj_jindActivity;
import com.prinetra.activity.SearchActivity;
import com.prinetra.activity.WebActivity;
import com.prinetra.adapter.MyViewPageAdapter;
import com.prinetra.backend.BackendServer;
import com.prinetra.custom.LinearBanner;
import com.prinetra.custom.ScrollBanner;
import com.prinetra.entity.AdBean;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.OutputUtil;
import com.prinetra.ui.JustifyTextView;
import com.prinetra.ui.SignInPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab (FoundFragment): its sections, sorts, paging, entries and daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * The activity the helpers read views and started intents from. hostHome sets it, or the test
     * sets it directly.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.activatedUserLoggedIn(backend, "13700070001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** FoundFragment alone in a plain activity, visible as MainActivity's first page makes it. */
    private void hostHome() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment home = new FoundFragment();
        // The visible hint is set before the fragment is added, so it behaves as MainActivity's
        // shown first page.
        home.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The fragment is only usable once its grid holds goods from the backend.
        AppTestSupport.waitFor("goods grid", () -> grid().getCount() > 0);
    }

    private GridView grid() {
        return host.findViewById(R.id.gridview);
    }

    /**
     * The grid adapter's items are CommodyList.Data. An index past the count makes the adapter
     * throw.
     */
    private CommodyList.Data goods(int i) {
        return (CommodyList.Data) grid().getAdapter().getItem(i);
    }

    private Intent next() {
        // Takes, and removes, the intent the last click on the host's screens queued.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void firstTabOfMainShowsWhatTheBackendComputed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is a FragmentActivity too, so storing it in host lets grid and count read
        // its views.
        host = main;
        // grid() can still be null while MainActivity builds its pages, so it is checked first. 14
        // is the size of the grid's first page.
        AppTestSupport.waitFor("home sections", () -> grid() != null && grid().getCount() == 14
                && count(R.id.rv_woman_close) > 0 && count(R.id.rv_digital) > 0 && count(R.id.rv_home) > 0
                && ((ViewPager) main.findViewById(R.id.viewpagemeua)).getAdapter() != null
                && ((TextView) main.findViewById(R.id.tv_week_status)).length() > 0);
        // getGoods isHome=1 in data order; the side rows are cate 2, 6 and 7 (isHome, sales desc).
        assertEquals("碎花雪纺连衣裙", goods(0).getD_title());
        // These three counts check the side rows that the comment above describes.
        assertEquals(3, count(R.id.rv_woman_close));
        assertEquals(3, count(R.id.rv_digital));
        assertEquals(2, count(R.id.rv_home));
        // New user: the new-user activity runs three days from registration.
        String newUser = ((TextView) main.findViewById(R.id.cv_countdown2)).getText().toString();
        // For a user registered moments ago, about three days are left, so the text reads
        // 3天00:00:00, or 2天23:59:59 once a second has passed.
        assertTrue(newUser, newUser.equals("3天00:00:00") || newUser.startsWith("2天23:"));
        assertTrue(((TextView) main.findViewById(R.id.tv_week_status)).getText().toString().startsWith("疯狂让利不停 距结束"));
        // The banner has the three home ads; a tap opens its page.
        ViewGroup banner = main.findViewById(R.id.banner);
        // Assumes the banner's first child is the ViewPager of its ads.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // Page child 1 is tapped, and it opens the second home ad's page.
        pages.getChildAt(1).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("page/ad/home2"));
    }

    /**
     * Returns 0 while the recycler or its adapter is missing, so a waitFor condition stays false
     * instead of throwing.
     */
    private int count(int recyclerId) {
        RecyclerView rv = host.findViewById(recyclerId);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void categoryPagerPagesByTenAndOpensTheTappedCategory() throws Exception {
        hostHome();
        ViewPager pager = host.findViewById(R.id.viewpagemeua);
        AppTestSupport.waitFor("categories", () -> pager.getAdapter() != null);
        // 21 categories: 10 + 10 + 1.
        assertEquals(3, pager.getAdapter().getCount());
        GridView second = pageGrid(pager, 1);
        GridView third = pageGrid(pager, 2);
        assertEquals(10, second.getAdapter().getCount());
        assertEquals(1, third.getAdapter().getCount());
        assertEquals("百货", ((TextView) row(third, 0).findViewById(R.id.tx_title)).getText().toString());
        // A tap on the second page's third tile opens category 13 (index 12) of all 21.
        row(second, 2).performClick();
        Intent meua = next();
        assertEquals(MeuaGoods_Activity.class.getName(), meua.getComponent().getClassName());
        // The page extra is the index among all 21 categories: 10 × 1 + 2 = 12.
        assertEquals(12, meua.getIntExtra("page", -1));
        // listTb carries all 21 categories, so index 12 names the tapped one.
        assertEquals("文具", meua.<com.prinetra.entity.TBbean>getParcelableArrayListExtra("listTb").get(12).cate_name);
    }

    private static GridView pageGrid(ViewPager pager, int page) {
        // instantiateItem builds the page's view without a layout pass. The result is cast because
        // the adapter hands back the page view itself.
        return ((View) pager.getAdapter().instantiateItem(pager, page)).findViewById(R.id.gridview_meua);
    }

    private static View row(GridView grid, int position) {
        // A null convertView builds a fresh tile, which can be read and clicked without the grid
        // being laid out.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void sortsAndPagingOfTheGoodsGrid() throws Exception {
        hostHome();
        SmartRefreshLayout refresh = host.findViewById(R.id.smartrefresh);
        // tx_top sorts by sales, highest first. The wait checks the expected first title, then the
        // whole order is asserted.
        host.findViewById(R.id.tx_top).performClick();
        AppTestSupport.waitFor("sales order", () -> goods(0).getD_title().equals("加厚收纳箱3个装"));
        assertSorted("sales", true);
        // rel_price_sel sorts by price ascending, rel_price_sel1 by price descending, and
        // rel_offer by coupon price ascending.
        host.findViewById(R.id.rel_price_sel).performClick();
        AppTestSupport.waitFor("price ascending", () -> isSorted("price", false));
        host.findViewById(R.id.rel_price_sel1).performClick();
        AppTestSupport.waitFor("price descending", () -> isSorted("price", true));
        host.findViewById(R.id.rel_offer).performClick();
        AppTestSupport.waitFor("offer ascending", () -> isSorted("quan", false));
        // tx_pople is tapped with no order to check; settle gives its request time to finish
        // before paging starts.
        host.findViewById(R.id.tx_pople).performClick();
        AppTestSupport.settle(300);
        // Load more: 16 recommended goods, so page 2 adds 2 and page 3 adds none; a page that
        // fails comes again.
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("failed page", () -> !refresh.isLoading());
        AppTestSupport.pointAt(backend.baseUrl());
        assertTrue(refresh.autoLoadMore());
        // 14 on the first page + 2 on page 2 = 16.
        AppTestSupport.waitFor("page 2", () -> grid().getCount() == 16 && !refresh.isLoading());
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 3", () -> !refresh.isLoading());
        assertEquals(16, grid().getCount());
        // Page 3 adds nothing and says so with this toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Pull to refresh goes back to page 1 in the server's order.
        assertTrue(refresh.autoRefresh());
        AppTestSupport.waitFor("refresh", () -> !refresh.isRefreshing() && grid().getCount() == 14);
        // The refreshed first item is the same one the server puts first at the start.
        assertEquals("碎花雪纺连衣裙", goods(0).getD_title());
        // A refresh that fails closes its header all the same.
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        assertTrue(refresh.autoRefresh());
        AppTestSupport.waitFor("failed refresh closes", () -> !refresh.isRefreshing());
        AppTestSupport.pointAt(backend.baseUrl());
    }

    @Test
    public void mainMadeAgainKeepsTheStatusOnItsHomeTab() throws Exception {
        // Moves the backend clock on three days and one hour.
        backend.store().moveClock(3 * 24 * 3600000L + 3600000L); // past the new-user days and the weekend sale
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // Hidden banner 2 means the status reply has been applied.
        AppTestSupport.waitFor("status", () -> host.findViewById(R.id.fl_banner2_content).getVisibility() == View.GONE);
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // the rebuilt screen's own status check fails
        controller.recreate(); // as the system rebuilds it: the home page comes back before it is shown
        host = controller.get();
        AppTestSupport.advance(20); // lays the pager out, which shows the home page
        // Both banners stay hidden on the rebuilt screen even though its own status request fails.
        assertEquals(View.GONE, host.findViewById(R.id.fl_banner1_content).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.fl_banner2_content).getVisibility());
        AppTestSupport.pointAt(backend.baseUrl());
    }

    @Test
    public void recommendFeedLoadsAFailedPageAgain() throws Exception {
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FriendsCircleFragment is hosted alone and pages its goods through the same refresh
        // layout.
        feed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendsCircleFragment()).commitNow();
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        SmartRefreshLayout more = feed.findViewById(R.id.smartrefresh);
        // The first page holds 10.
        AppTestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        assertTrue(more.autoLoadMore());
        AppTestSupport.waitFor("failed page", () -> !more.isLoading());
        AppTestSupport.pointAt(backend.baseUrl());
        assertTrue(more.autoLoadMore());
        AppTestSupport.waitFor("page 2", () -> !more.isLoading());
        assertEquals(20, list.getAdapter().getItemCount()); // of 24 goods
    }

    /**
     * Each adjacent pair is compared. Descending order fails on a rise and ascending order fails
     * on a drop, while equal values pass. The grid must also hold exactly 14 items, so a grid
     * halfway through reloading counts as unsorted and waitFor keeps polling. Example: prices 5,
     * 5, 3 pass as descending but fail as ascending at 3 < 5.
     */
    private boolean isSorted(String key, boolean desc) {
        ListAdapter a = grid().getAdapter();
        for (int i = 1; i < a.getCount(); i++) {
            double prev = value(goods(i - 1), key);
            double cur = value(goods(i), key);
            if (desc ? cur > prev : cur < prev) {
                return false;
            }
        }
        return a.getCount() == 14;
    }

    private void assertSorted(String key, boolean desc) {
        assertTrue(key, isSorted(key, desc));
    }

    /**
     * Parses the string field for a key. Any key other than "sales" or "price" reads the coupon
     * price, and a non-numeric string throws NumberFormatException.
     */
    private static double value(CommodyList.Data d, String key) {
        switch (key) {
            case "sales":
                return Double.parseDouble(d.getSales_num());
            case "price":
                return Double.parseDouble(d.getPrice());
            default:
                return Double.parseDouble(d.getQuan_price());
        }
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        hostHome();
        // The entry tiles are the first eight items of this recycler, in the order listed in
        // screens.
        RecyclerView tiles = host.findViewById(R.id.recyclerview);
        String[] screens = {NewCommodyMoreListActivity.class.getName(), NewCommodyMoreListActivity.class.getName(),
                Pptj_jindActivity.class.getName(), Pptj_jindActivity.class.getName(),
                AgentWebActivity.class.getName(), AgentWebActivity.class.getName(),
                AgentWebActivity.class.getName(), AgentWebActivity.class.getName()};
        for (int i = 0; i < 8; i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = next();
            assertEquals(screens[i], intent.getComponent().getClassName());
            // The first two tiles pass "tb" or "tm" in "str", plus the list of all 21 categories.
            if (i < 2) {
                assertEquals(i == 0 ? "tb" : "tm", intent.getStringExtra("str"));
                assertEquals(21, intent.getParcelableArrayListExtra("listTb").size());
            } else if (i < 4) {
                // The two Pptj_jindActivity tiles differ only by UserConfig.isJD: true for tile 2
                // and false for tile 3.
                assertEquals(i == 2, UserConfig.instance().isJD);
            } else {
                // The last four tiles open web pages and must carry a non-empty URL.
                assertFalse(intent.getStringExtra("url").isEmpty());
            }
        }
        int[] stores = {R.id.rel_host1, R.id.rel_host2, R.id.rel_host3};
        for (int i = 0; i < 3; i++) {
            host.findViewById(stores[i]).performClick();
            Intent intent = next();
            assertEquals(MyZYCommodyListActivity.class.getName(), intent.getComponent().getClassName());
            // The three store links pass flagCode 1, 2 and 3 in order.
            assertEquals(i + 1, intent.getIntExtra("flagCode", 0));
        }
        // The "more" links of the women's, digital and home rows open their categories (ids 2, 6, 7).
        int[] more = {R.id.ll_woman_look_more, R.id.ll_digital_look_more, R.id.ll_home_look_more};
        String[] ids = {"2", "6", "7"};
        for (int i = 0; i < 3; i++) {
            host.findViewById(more[i]).performClick();
            Intent intent = next();
            assertEquals(MeuaGoods_Activity.class.getName(), intent.getComponent().getClassName());
            // The category opened is the one at the "page" index of listTb, and its id must match.
            assertEquals(ids[i], intent.<com.prinetra.entity.TBbean>getParcelableArrayListExtra("listTb")
                    .get(intent.getIntExtra("page", -1)).id);
        }
        host.findViewById(R.id.lin_pptj_tb).performClick();
        assertEquals(CommodyMoreListActivity.class.getName(), next().getComponent().getClassName());
        host.findViewById(R.id.text_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void dailySignInOnceADay() throws Exception {
        hostHome();
        // The sign-in popup takes its link from App.imgAdlink, so the test waits until that link
        // is set.
        AppTestSupport.waitFor("ad link", () -> App.imgAdlink != null);
        host.findViewById(R.id.fl_sign_content).performClick();
        // Reads the fragment's private popup through reflection.
        PopupWindow popup = signInPopup();
        TextView hint = popup.getContentView().findViewById(R.id.tv_money_hint);
        AppTestSupport.waitFor("sign-in reply", popup::isShowing);
        assertTrue(hint.getText().toString().contains("获得10积分"));
        // See-detail opens the link the popup was given, even once the ad link has moved on.
        String given = App.imgAdlink;
        // The shared link is changed before the tap and restored after it. The URL that opens can
        // only equal the old link if the popup keeps its own copy.
        App.imgAdlink = given + "?next";
        popup.getContentView().findViewById(R.id.tv_see_detail).performClick();
        App.imgAdlink = given;
        assertEquals(given, AppTestSupport.nextStarted(host, WebActivity.class).getStringExtra("url"));
        popup.dismiss();
        // A second sign-in that day is refused (507): its message is shown and no popup opens.
        host.findViewById(R.id.rel_host4).performClick();
        AppTestSupport.waitFor("second sign-in reply", () -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
    }

    /** Banner views: the image pager made from images alone, the text banners given a shorter list. */
    @Test
    public void bannersCountTheirImagesAndWrapAShorterList() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // Two image views, but the count is Integer.MAX_VALUE, so the pager can keep paging
        // forward through the images.
        pager.setAdapter(new MyViewPageAdapter(host, Arrays.asList(new ImageView(host), new ImageView(host))));
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        LinearBanner linear = new LinearBanner(host);
        ScrollBanner scroll = new ScrollBanner(host);
        linear.setList(Arrays.asList("一", "二", "三"));
        scroll.setList(Arrays.asList("一", "二", "三"));
        // Both banners start turning. 4100 ms lets them move on from the first item.
        linear.startScroll();
        scroll.startScroll();
        AppTestSupport.advance(4100);
        // Two items shown; the list is replaced by one of a single item.
        linear.setList(Collections.singletonList("新"));
        scroll.setList(Collections.singletonList("新"));
        AppTestSupport.advance(4100);
        // Another 4100 ms later, each banner is showing the only item of its new list.
        assertEquals("新", ((TextView) linear.findViewById(R.id.tv_banner1)).getText().toString());
        assertEquals("新", ((TextView) scroll.findViewById(R.id.tv_banner1)).getText().toString());
        linear.stopScroll();
        scroll.stopScroll();
    }

    /** JustifyTextView draws at its textSize in sp, on as many lines as its narrow width needs. */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void justifiedTextKeepsItsSizeAndDrawsEveryLine() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Under xhdpi, the 14sp size becomes 28 px at the default font scale, so a paint sized in
        // raw sp would not match.
        JustifyTextView text = new JustifyTextView(host,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "14sp").build());
        // mPaint is private; reflection exposes it so its size can be compared with the view's
        // text size.
        Field field = JustifyTextView.class.getDeclaredField("mPaint");
        field.setAccessible(true);
        assertEquals(text.getTextSize(), ((Paint) field.get(text)).getTextSize(), 0.5f);
        // One and a half letters to a line: each line holds one letter.
        text.setText("mmmmmmmmmm");
        // 1.5 letter widths plus 5 px leaves room for a single m on each line, so ten letters take
        // ten lines.
        int width = (int) (1.5f * text.getPaint().measureText("m")) + 5;
        text.layout(0, 0, width, 800);
        // Drawing onto a bitmap canvas with native graphics; the test passes when every line draws
        // without throwing.
        text.draw(new Canvas(Bitmap.createBitmap(width, 800, Bitmap.Config.ARGB_8888)));
    }

    private PopupWindow signInPopup() throws Exception {
        // mSignInPopWindow is private, so the popup is reached through reflection.
        Field field = FoundFragment.class.getDeclaredField("mSignInPopWindow");
        field.setAccessible(true);
        // The home fragment is the only fragment added to host, so it sits at index 0.
        FoundFragment home = (FoundFragment) host.getSupportFragmentManager().getFragments().get(0);
        return ((SignInPopWindow) field.get(home)).getPopupWindow();
    }

    @Test
    public void olderHomePageTurnsItsAdsAgainAfterAPause() throws Exception {
        AdBean first = new AdBean();
        AdBean second = new AdBean();
        first.content = backend.baseUrl() + "img/ad/home1.png";
        second.content = backend.baseUrl() + "img/ad/home2.png";
        // Two ads are written to TestADlist.out through OutputUtil, so the fragment finds them
        // when the network fails.
        new OutputUtil<AdBean>().writeListIntoSDcard("TestADlist.out", Arrays.asList(first, second)); // kept from before
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // offline: the kept ads stay
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestFragment()).commitNow();
        ViewPager ads = controller.get().findViewById(R.id.ad_viewpage);
        // Only the two kept ads are shown.
        assertEquals(2, ads.getAdapter().getCount());
        // 6000 ms is enough to turn once, from item 0 to item 1.
        AppTestSupport.advance(6000);
        assertEquals(1, ads.getCurrentItem());
        controller.pause();
        AppTestSupport.advance(6000);
        assertEquals("no turn while paused", 1, ads.getCurrentItem());
        controller.resume();
        // After the resume, the next turn wraps from item 1 back to item 0, because there are only
        // two ads.
        AppTestSupport.advance(6000);
        assertEquals("turning again", 0, ads.getCurrentItem());
        AppTestSupport.pointAt(backend.baseUrl());
    }
}
