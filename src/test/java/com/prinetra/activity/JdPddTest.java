/*
 * Drives the JD and PDD shopping screens under Robolectric against a local backend that is started
 * before each test and stopped after it. Screens are reached in one of two ways. openFromHome logs
 * in, taps a home tile and rebuilds the Pptj_jindActivity that MainActivity started. The other
 * tests build the activity directly after setting UserConfig.instance().isJD, which picks JD or
 * PDD data. waitFor polls a condition until the asynchronous loads land, and advance and settle
 * move time forward so paged loading can run. grid and name read the goods shown by one category
 * tab.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.advance;
import static com.prinetra.AppTestSupport.nextStarted;
import static com.prinetra.AppTestSupport.settle;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.JinDMeuaGoodsBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.fragment.JD_AllFragment;
import com.prinetra.tools.ListDataSaveUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The JD / PDD screens: Pptj_jindActivity with JD_AllFragment, JDSearchActivity, CommodyJDDitalActivity. */
@RunWith(RobolectricTestRunner.class)
public class JdPddTest {
    /**
     * Created in setUp and stopped in tearDown, so no test sees another's server. Logins go to it,
     * and expected page URLs are built from its baseUrl.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the JD or PDD tile of the home tab and starts the screen it opens. */
    private Pptj_jindActivity openFromHome(int tile) throws Exception {
        // The account is logged in before MainActivity is built, so the home tab starts for a
        // logged-in user.
        activatedUserLoggedIn(backend, "13700080031", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile sits in FoundFragment's view, so every attached fragment is scanned and only a
        // FoundFragment gets the click.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                f.getView().findViewById(tile).performClick();
            }
        }
        // Builds the JD or PDD screen with the very intent MainActivity started, so it receives
        // whatever extras the tile set.
        Intent open = nextStarted(main, Pptj_jindActivity.class);
        Pptj_jindActivity screen = Robolectric.buildActivity(Pptj_jindActivity.class, open).setup().get();
        ViewPager tabs = screen.findViewById(R.id.viewPage);
        // Ready only when the pager has an adapter, the tab with id "1" has a view, and its grid
        // holds 2 goods. grid is called twice because it returns null until that fragment's view
        // exists.
        waitFor("categories", () -> tabs.getAdapter() != null && grid(screen, "1") != null && grid(screen, "1").getAdapter().getCount() == 2);
        return screen;
    }

    /** The goods grid of the category tab with this id. */
    private static GridView grid(Pptj_jindActivity screen, String id) {
        // Category tabs are JD_AllFragment instances told apart by their "JDId" argument. A tab
        // whose view is not created yet is skipped, so null covers both "absent" and "not laid out
        // yet".
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof JD_AllFragment && id.equals(f.getArguments().getString("JDId")) && f.getView() != null) {
                return f.getView().findViewById(R.id.gridview);
            }
        }
        return null;
    }

    private static String name(GridView grid, int i) {
        // The cast fails if the grid's adapter holds anything other than GoodsDataBean items.
        return ((JinDMeuaGoodsBean.GoodsDataBean) grid.getAdapter().getItem(i)).getSkuName();
    }

    @Test
    public void jdScreenShowsBannerCategoriesSortsAndOpensSearchAndDetail() throws Exception {
        Pptj_jindActivity screen = openFromHome(R.id.lin_pptj_jd);
        ViewPager tabs = screen.findViewById(R.id.viewPage);
        // Four category tabs are expected, plus a banner whose first child is its own ViewPager
        // with two pages.
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("家电", tabs.getAdapter().getPageTitle(0));
        assertEquals(2, ((ViewPager) ((android.view.ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        GridView grid = grid(screen, "1");
        assertEquals("京东自营 智能电饭煲 4L家用多功能", name(grid, 0));

        screen.findViewById(R.id.tx_newest).performClick(); // best sellers of the last two hours
        // Sorting replaces the list, so the wait checks both the count of 2 and a new first item.
        waitFor("sorted by sales", () -> grid.getAdapter().getCount() == 2 && name(grid, 0).startsWith("空气炸锅"));
        View scroll = screen.findViewById(R.id.myScrollview);
        // Lets pending work run first. Scrolling far past the end then pins the view at its
        // bottom, where dragUp asks for the next page.
        advance(20);
        scroll.scrollTo(0, 100000);
        SuperSearchTest.dragUp(scroll); // at the bottom: load more, page 2 is empty
        settle(500);
        // Page 2 comes back empty, so the count stays at 2 instead of growing.
        assertEquals(2, grid.getAdapter().getCount());
        screen.findViewById(R.id.tx_top).performClick(); // a new order starts again at page 1
        // The other sort resets paging: still 2 goods, now led by a different first item.
        waitFor("sorted by coupon", () -> grid.getAdapter().getCount() == 2 && name(grid, 0).startsWith("京东自营"));

        // Position 1 is the second goods, whose id 100214 must be passed to the detail screen as
        // "goodIds".
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommodyJDDitalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100214", detail.getStringExtra("goodIds"));
        screen.findViewById(R.id.text_search).performClick();
        assertEquals(JDSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Banner type 1 with a package that is not installed and a null download link ends in a
        // toast and starts nothing.
        SkipUtils.goBannerLink(screen, 1, "京东", "com.prinetra.notinstalled", null); // an app banner without a download page
        assertEquals("暂未安装京东", ShadowToast.getTextOfLatestToast()); // and nothing to open
    }

    @Test
    public void pddScreenShowsPddCategories() throws Exception {
        // Same path as the JD test through the PDD tile. The first tab title and first goods name
        // show PDD data was loaded.
        Pptj_jindActivity screen = openFromHome(R.id.lin_pptj_pdd);
        assertEquals("水果", ((ViewPager) screen.findViewById(R.id.viewPage)).getAdapter().getPageTitle(0));
        assertEquals("水果 新鲜当季 赣南脐橙5斤", name(grid(screen, "1"), 0));
    }

    @Test
    public void jdSearchFindsTheKeywordAndChecksIt() throws Exception {
        // isJD is a field of a shared singleton, so each test sets it itself before building a
        // screen that reads it.
        UserConfig.instance().isJD = true;
        JDSearchActivity screen = Robolectric.buildActivity(JDSearchActivity.class).setup().get();
        screen.findViewById(R.id.tx_search_start).performClick();
        // A tap with an empty field only toasts. The tap after text is entered runs the search.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit)).setText("家");
        screen.findViewById(R.id.tx_search_start).performClick();
        GridView grid = screen.findViewById(R.id.jd_goods_grid);
        waitFor("results", () -> grid.getAdapter().getCount() == 2);
        advance(20);
        // Pulling up at the end of the results asks for page 2, which is empty, so the count stays
        // at 2.
        SuperSearchTest.dragUp(grid); // load more: page 2 adds nothing
        settle(500);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("100214", shadowOf(screen).getNextStartedActivity().getStringExtra("goodIds"));
    }

    /**
     * Builds the detail screen for one goods id in JD or PDD mode. It waits until the title has
     * text and the recommended grid has an adapter, then insists on 8 recommendations, so every
     * caller starts from a fully loaded screen.
     */
    private CommodyJDDitalActivity detail(boolean jd, String id) throws Exception {
        UserConfig.instance().isJD = jd;
        Intent open = new Intent(App.context, CommodyJDDitalActivity.class).putExtra("goodIds", id);
        CommodyJDDitalActivity screen = Robolectric.buildActivity(CommodyJDDitalActivity.class, open).setup().get();
        TextView title = screen.findViewById(R.id.tx_title);
        GridView recommended = screen.findViewById(R.id.myGridview);
        waitFor("detail", () -> title.getText().length() > 0 && recommended.getAdapter() != null);
        assertEquals(8, recommended.getCount());
        return screen;
    }

    @Test
    public void jdDetailWithoutAnEndTimeShowsTheRest() throws Exception {
        UserConfig.instance().isJD = true;
        // Starts a separate server whose getGoodsDetail reply has no end time. The finally block
        // stops it even when an assertion fails.
        HttpServer server = AppTestSupport.pointAtReply("getGoodsDetail", "{\"code\":1,\"msg\":\"\",\"data\":{"
                + "\"skuId\":\"100299\",\"skuName\":\"无券商品\",\"wlPrice\":\"99.00\",\"wlPrice_after\":\"99.00\",\"sales\":\"5\"}}");
        try {
            CommodyJDDitalActivity screen = Robolectric.buildActivity(CommodyJDDitalActivity.class,
                    new Intent(App.context, CommodyJDDitalActivity.class).putExtra("goodIds", "100299")).setup().get();
            waitFor("detail", () -> ((TextView) screen.findViewById(R.id.tx_title)).getText().length() > 0);
            // The reply's price 99.00 is shown as is, and the expiry field stays empty because
            // there is no end time.
            assertEquals("99.00", ((TextView) screen.findViewById(R.id.tx_pay_money)).getText().toString());
            assertEquals("", ((TextView) screen.findViewById(R.id.expiry_date)).getText().toString());
            // The goods shows up in the saved history, proving the screen kept filling itself
            // after the missing end time.
            assertTrue(new ListDataSaveUtil(App.context, "MyHistorySharedPre").getDataList("listMapHistory").get(0)
                    .containsKey("100299")); // filled to the end: the item is in the history
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void jdDetailShowsPicturesCollectsKeepsHistoryAndTakesTheCouponAfterLogin() throws Exception {
        CommodyJDDitalActivity screen = detail(true, "100201");
        assertEquals("京东自营 智能电饭煲 4L家用多功能", ((TextView) screen.findViewById(R.id.tx_title)).getText().toString());
        assertEquals("219.00", ((TextView) screen.findViewById(R.id.tx_pay_money)).getText().toString());
        screen.findViewById(R.id.tx_more_picture).performClick();
        // The more-pictures tap loads the backend's page for this goods id into the web view.
        assertEquals(backend.baseUrl() + "page/goods/100201", shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
        // History is kept as a list of maps keyed by goods id. The entry at index 0 must hold the
        // goods just opened.
        Map<String, Object> seen = new ListDataSaveUtil(App.context, "MyHistorySharedPre").getDataList("listMapHistory").get(0);
        assertTrue(seen.containsKey("100201"));

        // Collect toggles: the first tap adds the goods and the second removes it, each with its
        // own toast.
        screen.findViewById(R.id.rel_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rel_collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rel_go_TB).performClick();
        // The shop link carries the skuId inside URL-encoded JSON, so the quotes appear as %22.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("skuId%22:%22100201"));

        // While logged out, the coupon tap toasts and sends the user to NewLoginActivity instead
        // of taking the coupon.
        screen.findViewById(R.id.tx_TB).performClick();
        assertEquals("请先去登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        activatedUserLoggedIn(backend, "13700080032", "123456");
        // No MainActivity runs in this test, so the stored exchange status is set by hand. The
        // flow can then reach the confirm dialog.
        SPUtils.put(App.context, "isExchangeStatus", 1); // as MainActivity stores it from getUserInfo
        screen.findViewById(R.id.tx_TB).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("兑换将扣除余额8.00元，确定兑换吗？",
                ((TextView) confirm.findViewById(R.id.dialog_text_msg)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        // peek leaves the intent in place, so the following getNextStartedActivity still returns
        // the coupon link.
        waitFor("coupon link", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(backend.baseUrl() + "page/quan/jd.com/100201?phone=13700080032",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void pddDetailShowsFivePicturesAndGoesToShop_unknownGoodsToasts() throws Exception {
        // In PDD mode the more-pictures tap fills a list of 5 pictures instead of loading a web
        // page.
        CommodyJDDitalActivity screen = detail(false, "300301");
        screen.findViewById(R.id.tx_more_picture).performClick();
        ListView pictures = screen.findViewById(R.id.listview);
        waitFor("pictures", () -> pictures.getAdapter().getCount() == 5);
        screen.findViewById(R.id.rel_go_TB).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        // The PDD shop opens inside WebActivity, with the goods id at the end of its url.
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("url").endsWith("goods_id=300301"));
        // kept as a favourite and opened again after the JD page: the PDD detail
        screen.findViewById(R.id.rel_collect).performClick();
        // The flag is back on JD before the favourites open. Reopening the saved PDD goods must
        // still produce a filled detail.
        UserConfig.instance().isJD = true;
        MyCollectedActivity favourites = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        advance(20); // lays the rows out
        ((RecyclerView) favourites.findViewById(R.id.recy_collected)).getChildAt(0).performClick();
        CommodyJDDitalActivity again = Robolectric.buildActivity(CommodyJDDitalActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        waitFor("the PDD detail", () -> ((TextView) again.findViewById(R.id.tx_title)).getText().length() > 0);

        // Opening the PDD id with the flag on JD yields the refusal toast instead of a detail.
        UserConfig.instance().isJD = true;
        Robolectric.buildActivity(CommodyJDDitalActivity.class,
                new Intent(App.context, CommodyJDDitalActivity.class).putExtra("goodIds", "300301")).setup();
        waitFor("refusal", () -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
    }
}
