/*
 * Robolectric tests for placing calls. The first follows a contact's history row through the
 * adapter to the detail screen and on to OutCallActivity, which asks the backend to call back and
 * shows the outcome; it then reuses the same intent for a user who is registered but not
 * activated, to see the refusal. The second feeds numbers through CallButton and shows the order
 * of its checks: login, network, then the number's format, with no screen started until a number
 * passes. Each test logs in an activated user on a fresh backend and uses a bare Activity as host.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.adapter.CallHistoryAdapter;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.CallsLogbean;
import com.prinetra.tools.ContactBean;
import com.prinetra.ui.AddressText;
import com.prinetra.ui.CallButton;

import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calls: a contact's call history, its call button, and the call-back the backend places. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private BackendServer backend;
    /**
     * Created after the login so that screens started from it see the logged-in UserConfig; it
     * also collects the intents they start.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.activatedUserLoggedIn(backend, "13700120002", "123456");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds one history entry with a fixed duration; only the date and call type vary between
     * entries.
     */
    private static CallsLogbean call(String date, int type) {
        CallsLogbean call = new CallsLogbean();
        call.date = date;
        call.type = type;
        call.duraction = "12秒";
        return call;
    }

    @Test
    public void historyDetailCallsBackThroughTheBackend() throws Exception {
        ContactBean bean = new ContactBean();
        bean.contactName = "张三";
        bean.contactNumber = "13800138000";
        bean.list.add(call("2026-03-02 10:00", CallLog.Calls.OUTGOING_TYPE));
        bean.list.add(call("2026-03-01 09:00", CallLog.Calls.MISSED_TYPE));
        LinkedList<ContactBean> logs = new LinkedList<>();
        logs.add(bean);
        View row = new CallHistoryAdapter(host, logs).getView(0, null, new ListView(host));
        // The row shows the contact's name followed by the number of its history entries, here 2.
        assertEquals("张三 (2)", ((TextView) row.findViewById(R.id.history_name)).getText().toString());
        row.findViewById(R.id.history_info).performClick();

        // The history row starts the detail screen from the host, and that intent carries the
        // contact to it.
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, detailIntent).setup().get();
        assertEquals("13800138000", ((TextView) detail.findViewById(R.id.detail_phone)).getText().toString());
        ListView calls = detail.findViewById(R.id.detailList);
        assertEquals(2, calls.getAdapter().getCount());
        View second = calls.getAdapter().getView(1, null, calls);
        // The second entry was built as MISSED_TYPE, and the detail list shows that type as the
        // missed-call label.
        assertEquals("未接", ((TextView) second.findViewById(R.id.detail_status)).getText().toString());

        detail.findViewById(R.id.detail_call).performClick();
        Intent outIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), outIntent.getComponent().getClassName());
        assertEquals("张三", outIntent.getStringExtra("name"));
        OutCallActivity out = Robolectric.buildActivity(OutCallActivity.class, outIntent).setup().get();
        TextView status = out.findViewById(R.id.tx_call_status);
        // The status starts at the calling text and changes once the backend answers; the answer
        // then has to be the call-back success message.
        AppTestSupport.waitFor("call-back", () -> !"正在呼叫...".equals(status.getText().toString()));
        assertEquals("回拨成功，请注意接听来电", status.getText().toString());
        out.findViewById(R.id.tx_hang_up).performClick();
        assertTrue(out.isFinishing());

        AppTestSupport.register(host, backend, "13700120003", "123456");
        // Switches the shared UserConfig to a number that is registered but not activated, so the
        // same intent now gets the refusal.
        UserConfig.instance().phone = "13700120003"; // not activated: no call-back
        TextView refused = Robolectric.buildActivity(OutCallActivity.class, outIntent).setup().get()
                .findViewById(R.id.tx_call_status);
        AppTestSupport.waitFor("refusal", () -> "账户未激活，请激活后再回拨".equals(refused.getText().toString()));
    }

    @Test
    public void callButtonChecksLoginNetworkAndNumberFirst() {
        AddressText number = new AddressText(host, null);
        CallButton button = new CallButton(host, null);
        button.setAddressWidget(number);
        number.setText("13800138000");

        // Login is checked first: a logged-out user gets the toast no matter what number is
        // entered.
        UserConfig.instance().isLogin = false;
        button.performClick();
        assertEquals("尚未注册绑定!请先注册绑定之后,再次拨打!", ShadowToast.getTextOfLatestToast());
        UserConfig.instance().isLogin = true;

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network the button stops at the network toast; the earlier network info
        // is put back afterwards for the checks that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("手机网络不可用,请检查网络设置!!", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(connected);

        // A six-digit number fails the format check, and an eight-digit landline without an area
        // code is refused, so no call screen is started.
        number.setText("138001");
        button.performClick();
        assertEquals("输入的号码格式错误!", ShadowToast.getTextOfLatestToast());
        number.setText("87654321");
        button.performClick();
        assertEquals("号码错误,固定电话需添加区号方可拨打,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // With the area code the number is accepted, passed on as the "phone" extra, and the input
        // field is cleared.
        number.setText("02087654321");
        button.performClick();
        Intent out = shadowOf(host).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("02087654321", out.getStringExtra("phone"));
        assertEquals("", number.getText().toString());
    }
}
