/*
 * Drives the merchant hub's money screens in Robolectric against a local backend started fresh for
 * each test and stopped after it. Each test taps views, opens the next screen through
 * MerchantTest's open helper or builds it from the hub's started intent, then polls with waitFor
 * until the async reply reaches a TextView or toast. Setting the app user's phone before logging
 * the hub in as shop01 decides whose figures each screen loads. pickShownChoice works the number
 * and type picker dialogs: it accepts whatever value the picker shows.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static com.prinetra.activity.MerchantTest.hub;
import static com.prinetra.activity.MerchantTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The money screens of the merchant hub. The withdrawal account, withdrawal and interest
 * are the app user's (13900000001, seeded with 5000.00 deposited and 36.80 withdrawable); the
 * settlement is the merchant's (shop01: 320.00 settleable).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Fresh per test, so no test sees another's saved account, withdrawal or settlement.
     */
    private BackendServer backend;
    private SjDl_Activity hub;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Set before the hub logs in, so the withdrawal, account and interest requests the hub
        // makes go out for this user rather than the merchant.
        UserConfig.instance().phone = "13900000001";
        hub = hub("shop01", "888888", R.id.shangjia_login);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads a TextView's current text; the cast fails if the id belongs to another widget type.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the picker of the latest dialog (it reports the choice shown) and then the dialog's OK. */
    private static void pickShownChoice() {
        // Only the most recently shown dialog is used, so this must run right after the tap that
        // opened the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.picker);
        // A down at time 0 and an up at time 1 on the same point inside the picker make one tap,
        // which the picker reports as the chosen value.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 10, 10, 0));
        dialog.findViewById(R.id.tx_ok).performClick();
    }

    @Test
    public void withdrawalAccountIsPickedAndSaved() throws Exception {
        hub.findViewById(R.id.tx_account).performClick();
        My_ZFB_Activity account = open(hub, My_ZFB_Activity.class);
        waitFor("account info", () -> text(account, R.id.tx_type).length() > 0);
        // Submitting with no account number typed must be refused locally with a toast before any
        // request goes out.
        account.findViewById(R.id.tx_post).performClick();
        assertEquals("请输入账户号", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.lin_type).performClick();
        pickShownChoice();
        assertEquals("支付宝", text(account, R.id.tx_type));
        ((EditText) account.findViewById(R.id.edit_account)).setText("zhang@alipay.example");
        ((EditText) account.findViewById(R.id.edit_name)).setText("张三");
        account.findViewById(R.id.tx_post).performClick();
        waitFor("account saved", () -> "提现账户设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening the screen checks the saved values came back from the backend, not from the
        // old screen's fields.
        hub.findViewById(R.id.tx_account).performClick();
        My_ZFB_Activity again = open(hub, My_ZFB_Activity.class);
        waitFor("saved account", () -> text(again, R.id.edit_account).equals("zhang@alipay.example"));
        assertEquals("支付宝", text(again, R.id.tx_type));
        assertEquals("张三", text(again, R.id.edit_name));
    }

    @Test
    public void withdrawalNeedsAnAccountAndLowersTheBalance() throws Exception {
        hub.findViewById(R.id.tx_withdraw).performClick();
        WithDrawMoneyActivity first = open(hub, WithDrawMoneyActivity.class);
        waitFor("balance", () -> text(first, R.id.tx_money).contains("36.80"));
        // With no account set yet, the submit is refused with a toast rather than a request.
        first.findViewById(R.id.tx_post).performClick();
        assertEquals("未设置提现账户", ShadowToast.getTextOfLatestToast());

        AtomicReference<JSONObject> set = new AtomicReference<>();
        // Sets a type 2 account straight through the network layer; the callback stores the reply,
        // and a non-null reply means the save finished.
        new AppActionImpl(hub).setAccount("2", "wx_zhang", "张三", set::set, null);
        waitFor("account set", () -> set.get() != null);
        hub.findViewById(R.id.tx_withdraw).performClick();
        WithDrawMoneyActivity withdraw = open(hub, WithDrawMoneyActivity.class);
        waitFor("account", () -> text(withdraw, R.id.tx_number).equals("wx_zhang"));
        assertEquals("微信", text(withdraw, R.id.tx_type));

        ((EditText) withdraw.findViewById(R.id.tx_withdraw_sel)).setText("50");
        withdraw.findViewById(R.id.tx_post).performClick();
        waitFor("refused", () -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        withdraw.findViewById(R.id.tx_withdraw_sel).performClick();
        pickShownChoice();
        // The picker offers 6 here; 36.80 less 6 leaves the 30.80 checked below.
        assertEquals("6", text(withdraw, R.id.tx_withdraw_sel));
        withdraw.findViewById(R.id.tx_post).performClick();
        // The submit button is disabled from the tap until the reply arrives, then enabled again.
        assertFalse("no second tap while the request runs", withdraw.findViewById(R.id.tx_post).isEnabled());
        waitFor("new balance", () -> text(withdraw, R.id.tx_money).equals("可用余额： 30.80元"));
        assertEquals("提现申请已提交，金额6.00元", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.findViewById(R.id.tx_post).isEnabled());
    }

    @Test
    public void aMinimumOfTenIsOffered() throws Exception {
        // Until stopped, requests on the Union/ path get this fixed reply: an account is set and
        // tx_set is 10, the value the picker is expected to offer.
        HttpServer server = AppTestSupport.pointAtReply("Union/", "{\"code\":1,\"msg\":\"\",\"data\":{\"is_open\":\"1\","
                + "\"tx_set\":\"10\",\"a_type\":\"2\",\"a_account\":\"wx_zhang\",\"k_interest\":\"36.80\",\"account\":1}}");
        try {
            hub.findViewById(R.id.tx_withdraw).performClick();
            WithDrawMoneyActivity withdraw = open(hub, WithDrawMoneyActivity.class);
            waitFor("balance", () -> text(withdraw, R.id.tx_money).contains("36.80"));
            // Gives the screen 300 ms to take in the stubbed reply before the picker opens.
            AppTestSupport.settle(300);
            withdraw.findViewById(R.id.tx_withdraw_sel).performClick();
            pickShownChoice();
            assertEquals("10", text(withdraw, R.id.tx_withdraw_sel));
        } finally {
            // Stopped in finally so the stub server does not outlive a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void settlementMovesMoneyToAuditing() throws Exception {
        // The hub loads the merchant's commission asynchronously; the settle screen reads it from
        // UserConfig, so it must be 320.00 before opening.
        waitFor("commission", () -> "320.00".equals(UserConfig.instance().effective));
        hub.findViewById(R.id.tx_settle).performClick();
        Intent settleIntent = shadowOf(hub).getNextStartedActivity();
        // Built from the hub's intent through a controller so the screen can be paused and resumed
        // later to reload its figures.
        ActivityController<Settle_money_activity> settle =
                Robolectric.buildActivity(Settle_money_activity.class, settleIntent).setup();
        assertEquals("520.00元", text(settle.get(), R.id.all_cash));
        assertEquals("320.00元", text(settle.get(), R.id.can_use_cash));

        settle.get().findViewById(R.id.shangjia_tixian).performClick();
        Settle_Cash_activity cash = open(settle.get(), Settle_Cash_activity.class);
        cash.findViewById(R.id.tx_submit).performClick();
        // Submitting before any settlement account is saved is refused with a toast.
        assertEquals("未设置结算账户", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.edit_account)).setText("6222020200001234");
        ((EditText) cash.findViewById(R.id.edit_realname)).setText("李四");
        cash.findViewById(R.id.rb_bank).performClick();
        cash.findViewById(R.id.tx_save).performClick();
        waitFor("account saved", () -> "结算账户已保存".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cash.findViewById(R.id.edit_bill)).setText("500");
        cash.findViewById(R.id.tx_submit).performClick();
        waitFor("refused", () -> "可结算金额不足，当前可结算320.00元".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cash.findViewById(R.id.edit_bill)).setText("100");
        cash.findViewById(R.id.tx_submit).performClick();
        waitFor("settled", cash::isFinishing);

        // Resuming reloads the figures: 320.00 settleable less the 100 settled gives 220.00.
        settle.pause().resume();
        assertEquals("220.00元", text(settle.get(), R.id.can_use_cash));
        assertEquals("150.00元", text(settle.get(), R.id.make_cash));
    }

    @Test
    public void interestDetailShowsTheLog() throws Exception {
        AtomicReference<Intent> today = new AtomicReference<>();
        // The hub fills its interest data asynchronously, so each poll taps again and takes the
        // new intent until its bundle carries both extras the detail screen needs.
        waitFor("interest", () -> {
            hub.findViewById(R.id.tx_interest).performClick();
            today.set(shadowOf(hub).getNextStartedActivity());
            Bundle b = today.get().getBundleExtra("bundle");
            return b.getSerializable("allBean") != null && b.getString("all_interest") != null;
        });
        Today_Money_DetailActivity detail =
                Robolectric.buildActivity(Today_Money_DetailActivity.class, today.get()).setup().get();
        assertEquals("0.48", text(detail, R.id.tx_interest_today));
        assertEquals("0.48", text(detail, R.id.tx_interest_yestoday));
        assertEquals("36.80", text(detail, R.id.tx_all_num));

        detail.findViewById(R.id.tx_more_detail).performClick();
        ListView rows = open(detail, Money_DetailActivity.class).findViewById(R.id.money_list);
        // The list is expected to hold 20 interest log rows; row 1 is one of them.
        assertEquals(20, rows.getAdapter().getCount());
        assertEquals("利息: 0.48元", ((TextView) rows.getAdapter().getView(1, null, rows)).getText().toString());
    }
}
