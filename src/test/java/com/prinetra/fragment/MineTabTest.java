/*
 * Tests the user ("mine") tab against a backend started fresh for each test, with an activated
 * user logged in. setUp clears the shared UserConfig singleton first, so no earlier test's name,
 * icon, hotline or update flag leaks in. The first test reaches the tab through MainActivity and
 * waits for its asynchronous user data. It then checks that a fragment created after the status
 * reply still reads that status. The second test hosts the fragment alone and clicks each entry,
 * reading each started intent from the Robolectric shadow queue, then checks the missing-hotline
 * toast and the login gate on recharge.
 */
package com.prinetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.activity.AboutActivity;
import com.prinetra.activity.HelpActivity;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.MyCollectedActivity;
import com.prinetra.activity.MyCouponActivity;
import com.prinetra.activity.MyMessageActivity;
import com.prinetra.activity.NewLoginActivity;
import com.prinetra.activity.RechargeActivity;
import com.prinetra.activity.SelectIconActivity;
import com.prinetra.activity.SettingActivity;
import com.prinetra.activity.YiJianActivity;
import com.prinetra.activity.YouZanTestWebActivity;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: the user's data and the screens each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Used both as the login and as the text the phone field must show.
     */
    private static final String PHONE = "13700100001";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend must run before the login on the last setup line, which registers and
        // activates the user against it.
        backend = AppTestSupport.startBackend();
        // a fresh start: no earlier user's name or icon, no hotline or update known yet
        UserConfig.instance().exit(App.context);
        // Public fields on the singleton are set directly so every test starts with an empty
        // hotline and no pending update.
        UserConfig.instance().hotline = "";
        UserConfig.instance().isupdate = false;
        // Logging in after the reset makes this login the only user state the tab can show.
        AppTestSupport.activatedUserLoggedIn(backend, PHONE, "pw1234");
    }

    @After
    public void tearDown() {
        // Each test starts its own backend, so stopping it here keeps tests independent.
        backend.stop();
    }

    @Test
    public void fourthTabShowsTheUserAndDialsTheHotline() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        // The loop keeps the last UserFragment found; if there is none, tab stays null and the
        // getView call below throws.
        UserFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof UserFragment ? (UserFragment) f : tab;
        }
        View view = tab.getView();
        TextView balance = view.findViewById(R.id.tv_my_balance);
        TextView endTime = view.findViewById(R.id.tv_end_time);
        // waitFor polls until all three values arrive from backend replies; asserting earlier
        // would read empty views.
        AppTestSupport.waitFor("user data", () -> balance.length() > 0 && endTime.length() > 0
                && !UserConfig.instance().hotline.isEmpty());
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // Right after exit no nickname is stored, so the tab shows its placeholder text.
        assertEquals("未设置", ((TextView) view.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(PHONE, ((TextView) view.findViewById(R.id.tv_phone)).getText().toString());
        // activated today: valid for a year
        String year = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 365 * 86400000L));
        assertEquals("有效期至 " + year, endTime.getText().toString());
        assertEquals("我的余额 : 0.00元", balance.getText().toString());
        // a tab made after the status reply still gets it: balance 0, so no coupons row and no balance
        AppTestSupport.waitFor("status", () -> view.findViewById(R.id.ll_my_youhuijuan).getVisibility() == View.GONE);
        FragmentActivity later = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment late = new UserFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        later.getSupportFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
        assertEquals(View.GONE, late.getView().findViewById(R.id.ll_my_youhuijuan).getVisibility());
        assertEquals(View.GONE, late.getView().findViewById(R.id.tv_my_balance).getVisibility());

        // The hotline arrived during the earlier wait, so this click opens the dialer with a tel:
        // URI.
        view.findViewById(R.id.ll_hotline).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-1234", dial.getDataString());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // A bare host with no MainActivity means nothing loads the hotline, which the no-hotline
        // check below relies on.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment tab = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Each row holds a view id, the activity it must start, and the expected extra: null for
        // none, an Integer for "CollectCode", or a String for "title".
        Object[][] entries = {
                {R.id.img_chat, MyMessageActivity.class, null}, {R.id.img_setting, SettingActivity.class, null},
                {R.id.img_user_icon, SelectIconActivity.class, null}, {R.id.ll_about_us, AboutActivity.class, null},
                {R.id.ll_problem, HelpActivity.class, null}, {R.id.ll_feedback, YiJianActivity.class, null},
                {R.id.ll_my_recharge, RechargeActivity.class, null}, {R.id.ll_my_youhuijuan, MyCouponActivity.class, null},
                {R.id.ll_mycollection, MyCollectedActivity.class, 1}, {R.id.ll_browse_recard, MyCollectedActivity.class, 2},
                {R.id.ll_after_sale, YouZanTestWebActivity.class, "我的售后"}, {R.id.ll_myaddress, YouZanTestWebActivity.class, "我的地址"},
                {R.id.ll_shopingcard, YouZanTestWebActivity.class, "待发货"}, {R.id.ll_myorder, YouZanTestWebActivity.class, "我的订单"}};
        for (Object[] entry : entries) {
            tab.getView().findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent; a click that started nothing yields null and the next line
            // throws.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // getIntExtra falls back to 0, so a missing extra fails against the expected 1 or 2.
            if (entry[2] instanceof Integer) {
                assertEquals(entry[2], next.getIntExtra("CollectCode", 0));
            } else if (entry[2] != null) {
                assertEquals(entry[2], next.getStringExtra("title"));
            }
        }

        // no hotline known yet (the home tab loads it): no dialer
        tab.getView().findViewById(R.id.ll_hotline).performClick();
        // Gives the toast time to post before it is read.
        AppTestSupport.settle(50);
        assertEquals("暂无客服热线", ShadowToast.getTextOfLatestToast());
        // Null here means the click started no activity at all.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // recharge needs a login
        UserConfig.instance().exit(host);
        // After exit the recharge entry starts the login screen instead of RechargeActivity and
        // shows a toast.
        tab.getView().findViewById(R.id.ll_my_recharge).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先去登陆", ShadowToast.getTextOfLatestToast());
    }
}
