/*
 * Exercises the new-user offer screens in Robolectric against a local backend, logging in a
 * freshly activated user before each test. The tests follow the offer from MainActivity's
 * first-start dialog to the goods list, the coupon-claim pops, and the goods detail with its
 * media, countdown and shop links. Screens are not launched for real: started drains the recorded
 * intents to find one of a given class, and each test builds that screen from the intent. waitFor
 * polls until async replies reach the views. The isAppFirstStart preference decides whether
 * MainActivity starts the dialog.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.settle;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.fragment.GoodsPhotoFragment;
import com.prinetra.tools.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The new-user activity: the dialog, the goods list with its coupons, and the activity goods detail. */
@RunWith(RobolectricTestRunner.class)
public class NewUserActivityTest {
    /**
     * Restarted per test, so claims made in one test do not carry into the next.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // A newly registered user matters here: the activity counts its three days from
        // registration.
        activatedUserLoggedIn(backend, "13700090101", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the activity to start a screen of the given type, passing over its other starts. */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            // Takes recorded starts one at a time and discards those of other classes; once a
            // match is found the loop stops, so later starts stay queued for the caller.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Launches the detail directly with goods and slot ids, then waits until the goods name
     * arrives so callers see loaded views.
     */
    private static NewUserGoodsDetailActivity detail(String goodsId, String activityId) throws InterruptedException {
        Intent intent = new Intent(App.context, NewUserGoodsDetailActivity.class)
                .putExtra("goodsId", goodsId).putExtra("activityId", activityId);
        NewUserGoodsDetailActivity detail = Robolectric.buildActivity(NewUserGoodsDetailActivity.class, intent).setup().get();
        waitFor("goods detail", () -> text(detail, R.id.tv_goods_name).length() > 0);
        return detail;
    }

    /**
     * Depth-first search returning the first WebView found; a leaf view that is not a WebView
     * gives null, and so does a group that contains none.
     */
    private static WebView webView(View view) {
        // Handles both leaf cases in one branch: the view is a WebView, or it has no children to
        // search.
        if (view instanceof WebView || !(view instanceof ViewGroup)) {
            return view instanceof WebView ? (WebView) view : null;
        }
        WebView found = null;
        for (int i = 0; found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = webView(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void mainOpensTheDialogOnceAndItsClaimOpensTheList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = started(controller.get(), NewUserDialogActivity.class);
        // Starting the dialog clears the first-start flag, which is what keeps it from showing
        // again.
        assertFalse((boolean) SPUtils.get(App.context, "isAppFirstStart", true));
        // A pause and resume, then 1500 ms for any delayed start, must not bring the dialog back.
        controller.pause().resume();
        settle(1500);
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("NewUserDialogActivity"));
        }
        NewUserDialogActivity dialog = Robolectric.buildActivity(NewUserDialogActivity.class, intent).setup().get();
        assertEquals("新人专享", text(dialog, R.id.tv_slogan1));
        assertEquals("一分钱抢好物", text(dialog, R.id.tv_slogan2));
        assertEquals("限时三天", text(dialog, R.id.tv_slogan3));
        dialog.findViewById(R.id.img_receive).performClick();
        assertEquals(NewProductListActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void homeBannerListClaimsACouponAndItsPopOpensTheDetail() throws Exception {
        // Cleared by hand so MainActivity does not start the dialog and add it to the recorded
        // starts.
        SPUtils.put(App.context, "isAppFirstStart", false); // the dialog was seen on an earlier start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home data", () -> text(main, R.id.cv_countdown2).length() > 0);
        main.findViewById(R.id.img_banner1).performClick();
        Intent intent = started(main, NewProductListActivity.class);
        NewProductListActivity list = Robolectric.buildActivity(NewProductListActivity.class, intent).setup().get();
        // A second list from the same intent still shows the goods unclaimed, which lets the
        // backend's refusal of a duplicate claim be tested.
        NewProductListActivity other = Robolectric.buildActivity(NewProductListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        RecyclerView otherRv = other.findViewById(R.id.recyclerview);
        waitFor("new-user goods", () -> rv.getAdapter().getItemCount() == 4 && otherRv.getAdapter().getItemCount() == 4);
        assertEquals("新人专享", text(list, R.id.tv_slogan1));
        // The activity runs three days from registration: at most three days are left (a part second
        // shows as a whole one).
        assertTrue(text(list, R.id.cv_countdown), text(list, R.id.cv_countdown).matches("2天.*|3天00:00:00"));
        assertEquals(backend.baseUrl() + "media/newuser.mp4",
                ((Jzvd) list.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        TextView rank = rv.getChildAt(0).findViewById(R.id.tv_index);
        assertEquals("NO.1", rank.getText().toString());
        assertEquals("京东自营 智能电饭煲 4L家用多功能",
                ((TextView) rv.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());

        rv.getChildAt(0).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        // Polls the application for its latest popup window until one is showing, since the claim
        // reply arrives asynchronously.
        waitFor("claim", () -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing());
        // The goods has sales, so the pop is GetBuyResultPop (img_buy), not GetJuanResultPop (img_lingqu).
        assertNull(pop[0].getContentView().findViewById(R.id.img_lingqu));
        pop[0].getContentView().findViewById(R.id.img_buy).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewUserGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100201", detail.getStringExtra("goodsId"));
        assertEquals("101", detail.getStringExtra("activityId"));
        // Tapping the pop's button both starts the detail and dismisses the pop.
        assertFalse(pop[0].isShowing());
        // Claimed now: a second tap goes straight to the detail.
        rv.getChildAt(0).performClick();
        assertEquals("100201", shadowOf(list).getNextStartedActivity().getStringExtra("goodsId"));
        // The other list still offers the claim; the backend refuses a second one.
        otherRv.getChildAt(0).performClick();
        waitFor("refusal", () -> "您已领取过该商品的新人券".equals(ShadowToast.getTextOfLatestToast()));
        // The refused claim must not lead to the detail; any queued starts are drained and
        // checked.
        for (Intent i; (i = shadowOf(other).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("NewUserGoodsDetailActivity"));
        }
        // After the refusal the list claims again. 100214 is on pre-sale (nothing sold): its claim
        // shows GetJuanResultPop, which also leads to the detail.
        otherRv.scrollToPosition(1);
        // The second row may not be laid out until the scroll is processed, so this waits for its
        // view holder.
        waitFor("second row", () -> otherRv.findViewHolderForAdapterPosition(1) != null);
        otherRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("pre-sale claim", () -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
                .getContentView().findViewById(R.id.img_lingqu) != null && pop[0].isShowing());
        pop[0].getContentView().findViewById(R.id.img_lingqu).performClick();
        assertEquals("100214", shadowOf(other).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void detailShowsMediaVideosAndContentAndBuysInTheShop() throws Exception {
        NewUserGoodsDetailActivity detail = detail("100201", "101");
        // The pager index starts at 1 of the 4 media pages.
        assertEquals("1/4", text(detail, R.id.tv_pager_index));
        ViewPager media = detail.findViewById(R.id.vp);
        assertEquals(4, media.getAdapter().getCount());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) media.getAdapter();
        assertTrue(pages.getItem(1) instanceof GoodsPhotoFragment);
        Fragment video = pages.getItem(0);
        // The first page is a video fragment whose view is created later; wait for it before
        // reading the player's URL.
        waitFor("video page", () -> video.getView() != null);
        assertEquals(backend.baseUrl() + "media/100201.mp4",
                ((Jzvd) video.getView().findViewById(R.id.video_player)).jzDataSource.getCurrentUrl());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());
        WebView web = webView(detail.findViewById(R.id.ll_web_content));
        // The goods description is loaded into a WebView found inside the content container, as
        // data rather than a URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("京东自营 智能电饭煲"));
        assertEquals("距结束", text(detail, R.id.tv_end_hint));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_countdown).getVisibility());
        // In an open slot the countdown runs to the end and the bottom button offers the
        // subsidised purchase.
        assertEquals("补贴购买", text(detail, R.id.tv_bottom_hint));

        detail.findViewById(R.id.tv_bottom_hint).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(YouZanTestWebActivity.class.getName(), shop.getComponent().getClassName());
        // The shop URL is built from the backend's base URL and the goods id.
        assertEquals(backend.baseUrl() + "page/shop/100201", shop.getStringExtra("url"));
        YouZanTestWebActivity page = Robolectric.buildActivity(YouZanTestWebActivity.class, shop).setup().get();
        assertEquals(shop.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.youzanview)).getLastLoadedUrl());

        // No JD app here: the JD page opens in the app's own web screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.findViewById(R.id.tv_go_jd).performClick();
        Intent jd = shadowOf(detail).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), jd.getComponent().getClassName());
        // The JD product URL is built from the goods id.
        assertEquals("https://item.m.jd.com/product/100201.html", jd.getStringExtra("url"));
    }

    @Test
    public void detailRefusesBuyingWhenTheSlotHasEndedOrNotBegun() throws Exception {
        NewUserGoodsDetailActivity ended = detail("100253", "201");
        assertEquals("已结束", text(ended, R.id.tv_end_hint));
        assertEquals("已结束", text(ended, R.id.tv_bottom_hint));
        ended.findViewById(R.id.tv_bottom_hint).performClick();
        // A tap on an ended slot's button starts nothing.
        assertNull(shadowOf(ended).getNextStartedActivity());

        // Slot 203 begins within hours: a countdown to the start, and no buying yet.
        NewUserGoodsDetailActivity soon = detail("100201", "203");
        // Before the slot begins, the countdown runs to the start.
        assertEquals("距开始", text(soon, R.id.tv_end_hint));
        assertEquals(View.VISIBLE, soon.findViewById(R.id.cv_countdown).getVisibility());
        assertEquals("敬请期待", text(soon, R.id.tv_bottom_hint));
        soon.findViewById(R.id.tv_bottom_hint).performClick();
        assertNull(shadowOf(soon).getNextStartedActivity());
    }
}
