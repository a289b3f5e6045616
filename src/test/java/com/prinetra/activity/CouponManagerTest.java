/*
 * Drives the coupon manager screen of a seeded merchant under Robolectric against a local backend
 * that is started before each test and stopped after it. setUp logs the merchant in through hub,
 * taps the coupon entry and keeps the MyCoupon_ManagerActivity that open returns for every test to
 * read. The tests check the summary counters and the two tab lists, the write-off flow fed by the
 * scan screen's result, the saving and reloading of coupon settings, and the toast shown when a
 * further page of coupons cannot be fetched.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static com.prinetra.activity.MerchantTest.hub;
import static com.prinetra.activity.MerchantTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.fragment.Coupon_heX_Fragment;
import com.prinetra.ui.LoadListView;
import com.prinetra.zxing_sm.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coupon manager of shop01 (C1001 and C1002 received, C1003 for 5 yuan written off). */
@RunWith(RobolectricTestRunner.class)
public class CouponManagerTest {
    private BackendServer backend;
    private MyCoupon_ManagerActivity manager;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // The merchant account and password go to hub together with the login button; the coupon
        // entry is tapped on the screen it returns before open is asked for the manager.
        SjDl_Activity hub = hub("shop01", "888888", R.id.shangjia_login);
        hub.findViewById(R.id.tx_coupon).performClick();
        manager = open(hub, MyCoupon_ManagerActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The coupon rows (the list's footer left out) of the received or the written-off tab. */
    private int rows(boolean writtenOff) {
        // Tabs are told apart only by type: Coupon_heX_Fragment is the written-off tab, and any
        // other fragment that already has a view counts as the received tab, so the first match of
        // the wanted kind is used. The ListView's adapter count includes footer views, which is
        // why they are subtracted: two coupons plus one footer gives 3 - 1 = 2.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if ((f instanceof Coupon_heX_Fragment) == writtenOff && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.my_Listview);
                return list.getAdapter().getCount() - list.getFooterViewsCount();
            }
        }
        // Returning -1 while no fragment has a view yet keeps the waitFor conditions false until
        // the tabs are built.
        return -1;
    }

    @Test
    public void couponsAreCountedListedAndWrittenOffByScannedCode() throws Exception {
        // The cash total is waited on, and the two counters below it are read straight after: 3
        // coupons issued, 1 of them used, and 5.00 from the written-off C1003.
        waitFor("totals", () -> text(manager, R.id.tx_all_cash).equals("5.00"));
        assertEquals("3", text(manager, R.id.tx_has_get_num));
        assertEquals("1", text(manager, R.id.tx_has_use_num));
        // Two received rows (C1001 and C1002) and one written-off row (C1003).
        waitFor("tabs", () -> rows(false) == 2 && rows(true) == 1);

        // With the code field still empty, the write-off tap only toasts the prompt, with no wait,
        // so it is decided before any request.
        manager.findViewById(R.id.tx_hexiao).performClick();
        assertEquals("请输入优惠券码", ShadowToast.getTextOfLatestToast());
        manager.findViewById(R.id.tx_code).performClick();
        // The scan screen is started for a result, so the test builds CaptureActivity from that
        // very intent and later hands its result back to the manager by hand.
        Intent scan = shadowOf(manager).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.edit_scan_code)).setText("C1001");
        capture.findViewById(R.id.tx_ok).performClick();
        assertEquals(161, shadowOf(capture).getResultCode());
        // The result code and the capture's result intent are passed to receiveResult in the form
        // the manager's onActivityResult receives them; edit_code then shows the scanned code.
        shadowOf(manager).receiveResult(scan, 161, shadowOf(capture).getResultIntent());
        assertEquals("C1001", text(manager, R.id.edit_code));

        // The same code is written off twice, first accepted and then refused as already used, and
        // an unknown code is tried last; each toast is waited on because each tap waits for a
        // reply.
        manager.findViewById(R.id.tx_hexiao).performClick();
        waitFor("written off", () -> "核销成功：满50减10，抵扣10元".equals(ShadowToast.getTextOfLatestToast()));
        manager.findViewById(R.id.tx_hexiao).performClick();
        waitFor("used twice", () -> "该券已核销，不能重复使用".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) manager.findViewById(R.id.edit_code)).setText("X404");
        manager.findViewById(R.id.tx_hexiao).performClick();
        waitFor("unknown code", () -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponSettingsAreSavedAndLoaded() throws Exception {
        // Saving with every field empty is refused at once, since the toast is read without
        // waiting.
        manager.findViewById(R.id.tx_coupon_setting).performClick();
        Coupon_Srtting_activity setting = open(manager, Coupon_Srtting_activity.class);
        setting.findViewById(R.id.tx_save).performClick();
        assertEquals("标题、面值和数量不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.edit_title)).setText("到店立减");
        ((EditText) setting.findViewById(R.id.edit_start)).setText("2026-01-01");
        ((EditText) setting.findViewById(R.id.edit_end)).setText("2026-12-31");
        ((EditText) setting.findViewById(R.id.edit_price)).setText("1O");
        ((EditText) setting.findViewById(R.id.edit_total)).setText("100");
        ((CheckBox) setting.findViewById(R.id.cb_status)).setChecked(true);
        // The price typed above holds the letter O rather than a zero, so this save is refused as
        // a bad value; changing it to 15 lets the next save through.
        setting.findViewById(R.id.tx_save).performClick();
        waitFor("refused", () -> "面值或数量不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) setting.findViewById(R.id.edit_price)).setText("15");
        setting.findViewById(R.id.tx_save).performClick();
        waitFor("saved", () -> "优惠券设置已保存".equals(ShadowToast.getTextOfLatestToast()));

        // A second setting screen is opened so that the checked values come from loading, not from
        // the fields of the first screen.
        manager.findViewById(R.id.tx_coupon_setting).performClick();
        Coupon_Srtting_activity again = open(manager, Coupon_Srtting_activity.class);
        waitFor("loaded", () -> text(again, R.id.edit_title).equals("到店立减"));
        assertEquals("15", text(again, R.id.edit_price));
        assertEquals("2026-12-31", text(again, R.id.edit_end));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_status)).isChecked());
    }

    @Test
    public void aFailedPageOfCouponsIsTold() throws Exception {
        // The loop keeps the list of the last fragment that is not the written-off tab and has a
        // view, which is the received tab.
        waitFor("tabs", () -> rows(false) == 2);
        LoadListView list = null;
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof Coupon_heX_Fragment) && f.getView() != null) {
                list = f.getView().findViewById(R.id.my_Listview);
            }
        }
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        // First row 0 with 3 visible out of 3 puts the footer in view, and the idle state change
        // then asks for the next page, which fails because the base address was just pointed where
        // nothing answers.
        list.onScroll(list, 0, 3, 3); // the two coupons and the footer
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("told", () -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The base address is restored, and the received tab still has its 2 rows, so the failed
        // page added or removed nothing.
        AppTestSupport.pointAt(backend.baseUrl());
        assertEquals(2, rows(false));
    }
}
