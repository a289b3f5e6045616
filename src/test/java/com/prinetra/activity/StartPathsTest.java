/*
 * Runs both start paths from NewLoginActivity against a local backend. A registered user who is
 * not activated goes to NewActivation2Activity and is refused with an unpaid card. A user marked
 * activated on the backend goes to MainActivity instead. The second test clicks each of the four
 * tabs and waits for texts expected on that tab's page, collected by the recursive texts helper.
 * It then checks that the home banner has three pages.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two start paths: a new user ends behind activation; an activated one reaches the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newUserLogsInAndIsRefusedActivation() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppTestSupport.register(login, backend, "13700050001", "pw5001");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700050001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw5001");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.waitFor("login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewActivation2Activity.class.getName(), next.getComponent().getClassName());

        Activity activation = Robolectric.buildActivity(NewActivation2Activity.class, next).setup().get();
        Button button = activation.findViewById(R.id.btn_activation);
        ((EditText) activation.findViewById(R.id.et_card_number)).setText("CARD5001");
        // The activate button stays disabled until both the card number and the card password are
        // filled.
        assertFalse(button.isEnabled());
        ((EditText) activation.findViewById(R.id.et_card_password)).setText("secret");
        assertTrue(button.isEnabled());
        button.performClick();
        AppTestSupport.waitFor("refusal", () -> "充值卡未付款或无效，激活失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the backend record still reads 0 for activation, and no screen is
        // started.
        assertEquals(0, backend.store().user("13700050001").isActivated());
        assertNull(shadowOf(activation).getNextStartedActivity());
    }

    @Test
    public void activatedUserReachesTheFourTabs() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppTestSupport.register(login, backend, "13700050002", "pw5002");
        // Marked activated before login, so login routes to MainActivity instead of activation.
        backend.store().markActivated("13700050002");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700050002");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw5002");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.waitFor("login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tablayout);
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // These are the texts each tab's page must show, in tab order, each awaited separately
        // because the pages load from the backend. (hour + 22) % 24 is two hours before now,
        // wrapped past midnight: at 01 it gives 23, shown as "23:00". The expiry is 365 days from
        // now; 365L keeps the millisecond product in long, since 31,536,000,000 exceeds int.
        String[][] shown = {
                {"美妆", "碎花雪纺连衣裙"},                               // home: categories, goods
                {"连衣裙", "加厚收纳箱3个装"},                             // search: hot tag, recommended
                {"早场特惠", "正在疯抢", "午间秒杀", "下周预告",          // super sale: the four slots
                        String.format(Locale.US, "%02d:00", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 22) % 24)},
                {"未设置", "13700050002", "我的余额 : 0.00元",            // mine
                        "有效期至 " + new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                .format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))}};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            TextView tab = (TextView) tabs.getChildAt(i); // its icon leaves room for its title
            // Index 1 is the top compound drawable. It may take at most half the tab's height,
            // leaving room for the title.
            assertTrue(tab.getCompoundDrawables()[1].getBounds().height() <= tab.getHeight() / 2);
            // Relies on the fragment manager listing the tab fragments in tab order.
            Fragment page = pages.get(i);
            for (String text : shown[i]) {
                AppTestSupport.waitFor("tab " + i + " shows " + text, () -> texts(page.getView()).contains(text));
            }
        }
        // The banner's first child is its ViewPager, and three banner pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) pages.get(0).getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
    }

    /**
     * Collects the text of every TextView under view, depth first in child order, including
     * subclasses such as Button and EditText. Other leaf views add nothing, and a null view gives
     * an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
