/*
 * Tests the weekend sale in both of its hosts: the third MainActivity tab and the standalone
 * WeekEndCarzyGoActivity. Each test starts a backend and logs in an activated user. The sale shows
 * four time slots as pages of an inner ViewPager; a page is found by the "android:switcher:<pager
 * id>:<position>" tag that the support FragmentPagerAdapter gives it. Slot states are checked
 * against the backend clock, which some tests shift with store().moveClock. One test instead
 * advances the main looper so that posted countdowns run out.
 */
package com.prinetra.fragment;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.NewUserGoodsDetailActivity;
import com.prinetra.activity.WeekEndCarzyGoActivity;
import com.prinetra.backend.BackendServer;
import com.prinetra.tools.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weekend super sale: MainActivity's third tab and WeekEndCarzyGoActivity from the home banner. */
@RunWith(RobolectricTestRunner.class)
public class WeekendSaleTest {
    /**
     * 24 * 3600000 = 86,400,000 ms, held as a long so multiples such as 3 * DAY cannot overflow.
     */
    private static final long DAY = 24 * 3600000L;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        activatedUserLoggedIn(backend, "13700090001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The page of slot i; pages live in the fragment manager the sale screen handed its pager. */
    private static View page(FragmentManager fm, int i) {
        // Returns null until the adapter has created that page, which is what the waitFor calls
        // poll on.
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
        return f == null ? null : f.getView();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, so a wrong id fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thirdMainTabShowsFourSlotsAndOpensTheGoods() throws Exception {
        // Clearing the first-start flag keeps the new-user dialog from opening over the tab.
        SPUtils.put(App.context, "isAppFirstStart", false); // the new-user dialog is NewUserActivityTest's
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // The outer main pager uses the same tag scheme, so position 2 names the sale tab's
        // fragment.
        Fragment sale = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":2");
        View root = sale.getView();
        // The slot pages are nested inside the sale fragment, so they live in its child manager,
        // not the activity's.
        FragmentManager pages = sale.getChildFragmentManager();
        // Waits until the page at position 3 exists before any slot is read.
        waitFor("four slots", () -> page(pages, 3) != null);
        // Inside the tab the back control is hidden; the standalone screen shows it.
        assertEquals(View.GONE, root.findViewById(R.id.fl_back_content).getVisibility());
        assertTrue(text(root, R.id.tv_activity_status).startsWith("疯狂让利日夜抢不停 时间"));
        assertEquals("早场特惠", text(root, R.id.tv_item_title1));
        assertEquals("下周预告", text(root, R.id.tv_item_title4));
        // Slots 201 ended, 202 running (lit, so selected), 203 within hours, 204 in two days.
        ViewPager vp = root.findViewById(R.id.vp);
        // The running slot, at index 1, is the one selected on open.
        assertEquals(1, vp.getCurrentItem());
        assertEquals("活动已结束 下期更精彩", text(page(pages, 0), R.id.tv_topleft));
        assertEquals(View.VISIBLE, page(pages, 0).findViewById(R.id.img_isOver).getVisibility());
        assertEquals("正在抢购，先抢先得哦", text(page(pages, 1), R.id.tv_topleft));
        assertEquals("距结束", text(page(pages, 1), R.id.tv_top_right));
        assertEquals("洗衣凝珠 持久留香 52颗", text(page(pages, 1), R.id.tv_goods_name));
        assertEquals("即将开始，先抢先得哦", text(page(pages, 2), R.id.tv_topleft));
        assertEquals(View.VISIBLE, page(pages, 2).findViewById(R.id.cv_countdown).getVisibility());
        assertTrue(text(page(pages, 3), R.id.tv_top_right).startsWith("距开始还有"));
        // The slot two days ahead shows its start text but no countdown view.
        assertEquals(View.GONE, page(pages, 3).findViewById(R.id.cv_countdown).getVisibility());
        // Clicking a slot header pages the inner pager to that slot and lights its header.
        root.findViewById(R.id.ll_item4).performClick();
        assertEquals(3, vp.getCurrentItem());
        int[] slots = {R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4};
        for (int i = 0; i < 4; i++) { // only the lit slot is white
            // Every unlit header keeps the opaque colour 0xFF6256FF; reading it needs the
            // background to be a ColorDrawable.
            assertEquals(i == 3 ? Color.WHITE : 0xFF6256FF, ((ColorDrawable) root.findViewById(slots[i]).getBackground()).getColor());
        }

        // Drains intents queued while MainActivity started, so the next read returns the one from
        // the goods click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts of the main screen
        }
        page(pages, 1).findViewById(R.id.img_bottom_bg).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewUserGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both ids travel as String extras, so they are read with getStringExtra.
        assertEquals("100279", detail.getStringExtra("goodsId"));
        assertEquals("202", detail.getStringExtra("activityId"));
        // The home banner opens the same sale as a screen of its own (the next test).
        main.findViewById(R.id.img_banner2).performClick();
        assertEquals(WeekEndCarzyGoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerScreenTurnsARunningSlotToEndedAndTheNextToRunningWhenTheirCountdownsRunOut() throws Exception {
        WeekEndCarzyGoActivity sale = Robolectric.buildActivity(WeekEndCarzyGoActivity.class).setup().get();
        // Standalone, the pager's pages sit in the activity's own fragment manager, unlike the tab
        // case.
        FragmentManager pages = sale.getSupportFragmentManager();
        waitFor("four slots", () -> page(pages, 3) != null);
        assertEquals(View.VISIBLE, sale.findViewById(R.id.fl_back_content).getVisibility());
        View running = page(pages, 1);
        assertEquals("正在抢购，先抢先得哦", text(running, R.id.tv_topleft));
        View upcoming = page(pages, 2);
        assertEquals("即将开始，先抢先得哦", text(upcoming, R.id.tv_topleft));
        // Slot 202 ends within two hours of now, as slot 203 starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2).plusSeconds(1));
        assertEquals("活动已结束 下期更精彩", text(running, R.id.tv_topleft));
        assertEquals(View.GONE, running.findViewById(R.id.cv_countdown).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.img_isOver).getVisibility());
        assertEquals("正在抢购，先抢先得哦", text(upcoming, R.id.tv_topleft));
        assertEquals("距结束", text(upcoming, R.id.tv_top_right));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.cv_countdown).getVisibility());
        // The back control finishes the standalone screen.
        sale.findViewById(R.id.fl_back_content).performClick();
        assertTrue(sale.isFinishing());
    }

    @Test
    public void saleScreenOpenedAfterTheStatusReplyShowsTheMarketOnceTheWeekIsOver() throws Exception {
        SPUtils.put(App.context, "isAppFirstStart", false); // the new-user dialog is NewUserActivityTest's
        // Moves the backend clock 3 * 86,400,000 = 259,200,000 ms ahead, past the last slot's end.
        backend.store().moveClock(3 * DAY); // past slot 204's end
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity hides its second banner once it has a status reply showing the week is
        // over.
        waitFor("status", () -> main.findViewById(R.id.fl_banner2_content).getVisibility() == View.GONE);
        // The screen is handed that status as it starts.
        WeekEndCarzyGoActivity sale = Robolectric.buildActivity(WeekEndCarzyGoActivity.class).setup().get();
        // Created after that reply, the standalone screen shows the market view straight away.
        assertEquals(View.VISIBLE, sale.findViewById(R.id.ll_super_market).getVisibility());
    }

    @Test
    public void statusLineShowsRunningEndedAndUpcomingAsTheStandInsClockMoves() throws Exception {
        // expected[i] is the status-line prefix for the run made after applying moves[i].
        String[] expected = {"疯狂让利日夜抢不停 时间", "疯狂让利日夜抢不停 活动已结束", "疯狂让利日夜抢不停 时间"};
        long[] moves = {0, 3 * DAY, -4 * DAY}; // at the start; past slot 204's end; before slot 201's start
        // Each run builds a new activity, so each status is fetched after its own clock move.
        for (int i = 0; i < 3; i++) {
            backend.store().moveClock(moves[i]);
            WeekEndCarzyGoActivity sale = Robolectric.buildActivity(WeekEndCarzyGoActivity.class).setup().get();
            FragmentManager pages = sale.getSupportFragmentManager();
            waitFor("four slots", () -> page(pages, 3) != null);
            // The standalone screen has no fragment root here, so the status line is read from the
            // window's decor view.
            assertTrue(text(sale.getWindow().getDecorView(), R.id.tv_activity_status).startsWith(expected[i]));
            // Upcoming shows the same line as running; its slots tell them apart.
            assertEquals(i == 2 ? "即将开始，先抢先得哦" : "活动已结束 下期更精彩", text(page(pages, 0), R.id.tv_topleft));
        }
    }
}
