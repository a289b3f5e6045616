/*
 * Tests SuperSearch_Activity's whole-web grid, its paging and the AllCommodyDitalActivity it
 * opens. It also tests SuperSearch_Adapter on its own and an older ContactFragment page hosted in
 * a bare FragmentActivity. Paging is triggered with real touch sequences from dragUp.
 * AppTestSupport.pointAt switches the backend address to a refusing port to make a page request
 * fail. The detail test logs a user in midway, so the coupon button first leads to login and then
 * to the coupon link.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.advance;
import static com.prinetra.AppTestSupport.settle;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.adapter.SuperSearch_Adapter;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.fragment.ContactFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** SuperSearch_Activity (whole-web results of the search tab) and the detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class SuperSearchTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A finger drag upward over the view, as a user scrolls on at the end of a list. */
    static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void wholeWebResultsLoadSixteenAtATimeAndOpenTheDetail() throws Exception {
        // as the search tab starts it; the six words match 17 Taobao/Tmall goods
        Intent search = new Intent(App.context, SuperSearch_Activity.class).putExtra("code", "女装 数码 家居 家电 男装 美妆");
        SuperSearch_Activity screen = Robolectric.buildActivity(SuperSearch_Activity.class, search).setup().get();
        GridView grid = screen.findViewById(R.id.all_commody_grid);
        waitFor("first sixteen", () -> grid.getCount() == 16);
        assertEquals("女装 数码 家居 家电 男装 美妆", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        advance(1100); // the page is taken only a second after it shows
        // Selecting row 15, the last of the sixteen, brings the grid's end into view, so the drag
        // counts as a pull at the end.
        grid.setSelection(15);
        advance(20);
        dragUp(grid);
        waitFor("the seventeenth", () -> grid.getCount() == 17);
        // Every row of both pages comes from one of the two listed sources.
        for (int i = 0; i < 17; i++) {
            assertTrue(Arrays.asList("淘宝", "天猫").contains(((AllGoodsBean) grid.getAdapter().getItem(i)).getFrom()));
        }
        assertEquals(14.9, ((AllGoodsBean) grid.getAdapter().getItem(9)).getJiage(), 0); // 19.90 less 5, in cents

        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllCommodyDitalActivity.class.getName(), open.getComponent().getClassName());
        AllGoodsBean bean = open.getParcelableExtra("bean");
        assertEquals("加厚收纳箱3个装", bean.getD_title()); // the best seller first

        AllCommodyDitalActivity detail = Robolectric.buildActivity(AllCommodyDitalActivity.class, open).setup().get();
        assertEquals("加厚收纳箱3个装", ((TextView) detail.findViewById(R.id.tx_goods_title)).getText().toString());
        assertEquals("¥34.90", ((TextView) detail.findViewById(R.id.tx_pay_money)).getText().toString());
        assertEquals("淘宝价: ¥49.90", ((TextView) detail.findViewById(R.id.tx_ord_price)).getText().toString());
        // Without a logged-in user, the coupon button toasts and starts NewLoginActivity. After
        // login, the same button opens QuanLinkActivity with the backend's coupon page for goods
        // 560171 in "goodsid".
        detail.findViewById(R.id.tx_get_quan).performClick();
        assertEquals("请先去登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        activatedUserLoggedIn(backend, "13700080011", "123456");
        detail.findViewById(R.id.tx_get_quan).performClick();
        Intent quan = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuanLinkActivity.class.getName(), quan.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "page/quan/taobao/560171", quan.getStringExtra("goodsid"));
    }

    /** The whole-web grid's adapter, handed again the list it shows (a refresh refilling it), keeps it. */
    @Test
    public void superSearchGridKeepsAListHandedAgain() {
        // Hands the same list instance in twice. The caller's list and the adapter's count must
        // both stay at 2.
        SuperSearch_Adapter adapter = new SuperSearch_Adapter(App.context);
        List<CommodyList.Data> page = new ArrayList<>(Arrays.asList(new CommodyList.Data(), new CommodyList.Data()));
        adapter.setData(page);
        adapter.setData(page);
        assertEquals(2, page.size());
        assertEquals(2, adapter.getCount());
    }

    /** At the bottom of the older super-search page, a drag upward asks for its next page. */
    private static void dragAtTheBottom(ScrollView scroll) {
        advance(20); // lays the grown list out
        // ScrollView clamps a large y to its bottom, so the drag starts at the end of the content.
        scroll.scrollTo(0, 100000);
        dragUp(scroll);
    }

    @Test
    public void olderSuperSearchPage_pullsWithoutNetworkAndLateRefreshReplies_aFailedPageComesAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment page = new ContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GridView grid = host.findViewById(R.id.myGrid_view_all);
        ScrollView scroll = host.findViewById(R.id.scroll_view);
        // Once attached, the older page loads its first 14 items by itself.
        waitFor("page 1", () -> grid.getCount() == 14);
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline for the pull. The original network
        // info is put back right after.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.onRefresh(); // a pull while offline is let go at once
        shadowOf(cm).setActiveNetworkInfo(connected);
        advance(1500); // load-more is taken again 1.5 s after a page
        // The first drag's request goes to a refusing port. The second, after the address is
        // restored, must bring page 2, taking the count from 14 to 24.
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        dragAtTheBottom(scroll);
        settle(300);
        AppTestSupport.pointAt(backend.baseUrl());
        dragAtTheBottom(scroll);
        waitFor("page 2 added", () -> grid.getCount() == 24);
        page.onRefresh();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000)); // the pull's 2 s are over before the reply is in
        // The refresh's reply arrives after its 2 s have passed and still replaces the grid with
        // page 1, giving 14 items. The grid does not keep the 24 or add to them.
        waitFor("page 1 again", () -> grid.getCount() != 24);
        assertEquals(14, grid.getCount());
    }
}
