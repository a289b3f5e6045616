/*
 * Robolectric tests for an agent account, reusing MerchantTest's helpers to log in, open the hub
 * screen and follow the screens it starts. The first test registers twenty users, tries a wrong
 * agent password, then pages through the agent's user list by simulating a scroll to the bottom,
 * which loads the next page behind a footer row. The second saves a hotline from the hub and
 * reopens the editor to check that the saved value is loaded back from the server. A fresh
 * BackendServer is started before each test and stopped after it.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.register;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static com.prinetra.activity.MerchantTest.hub;
import static com.prinetra.activity.MerchantTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.ui.LoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The agent login, the agent's users page by page, the agent's own ads. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * Fresh for each test, so the twenty registered users exist only in the first test.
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

    @Test
    public void agentSeesItsUsersPageByPage() throws Exception {
        // A plain Activity just supplies a context for the register helper.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            // "%02d" pads the index, giving the numbers 13700110000 through 13700110019.
            register(any, backend, String.format("137001100%02d", i), "123456");
        }
        MerchantTest.login("agent01", "888888", R.id.daili_login);
        waitFor("wrong password", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        SjDl_Activity hub = hub("agent01", "666666", R.id.daili_login);
        // A successful agent login stores IsDL as true in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(App.context).getBoolean("IsDL", false));
        // The coupon tab is hidden for an agent.
        assertEquals(View.GONE, hub.findViewById(R.id.tx_coupon).getVisibility());
        hub.findViewById(R.id.tx_tab_user).performClick();
        // 21 entries means the first page of 20 rows plus the footer view of the list.
        waitFor("first page", () -> hub.findViewById(R.id.load_List_view) != null
                && ((LoadListView) hub.findViewById(R.id.load_List_view)).getAdapter().getCount() == 21);
        LoadListView list = hub.findViewById(R.id.load_List_view);
        ListAdapter rows = list.getAdapter();
        View first = rows.getView(0, null, list);
        assertEquals("号码: 13900000001", ((TextView) first.findViewById(R.id.tx_account)).getText().toString());
        // The first row comes from the backend's own data, not from the users registered above.
        assertEquals("现金余额: 36.80元", ((TextView) first.findViewById(R.id.tx_money)).getText().toString());
        assertEquals("所属商家ID: 21", ((TextView) first.findViewById(R.id.tx_belongto_sj)).getText().toString());

        // Reports the last of 21 items as visible and then an idle scroll state, which is what
        // makes the list ask for the next page.
        list.onScroll(list, 0, 21, 21);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // For a footer position the adapter hands back the footer view itself, so its visibility
        // can be watched while the page loads.
        View footer = rows.getView(20, null, list);
        assertEquals("footer shows until the page arrives", View.VISIBLE, footer.getVisibility());
        // The second page adds one row, so the count goes from 21 to 22 and the footer moves to
        // index 21.
        waitFor("second page", () -> list.getAdapter().getCount() == 22);
        assertEquals(View.GONE, footer.getVisibility());
        View last = list.getAdapter().getView(20, null, list);
        // The row now at index 20 is the last registered user, the one that did not fit on the
        // first page.
        assertEquals("号码: 13700110019", ((TextView) last.findViewById(R.id.tx_account)).getText().toString());
    }

    @Test
    public void agentHotlineGoesToTheAgentsAds() throws Exception {
        SjDl_Activity hub = hub("agent01", "666666", R.id.daili_login);
        hub.findViewById(R.id.add_host_line).performClick();
        SetMsgActivity hotline = open(hub, SetMsgActivity.class);
        ((EditText) hotline.findViewById(R.id.edit_host_line)).setText("400-600-8888");
        // Saving posts the hotline and closes the editor once the server has answered.
        hotline.findViewById(R.id.tx_Post_allMsg).performClick();
        waitFor("hotline saved", hotline::isFinishing);
        hub.findViewById(R.id.add_host_line).performClick();
        EditText line = open(hub, SetMsgActivity.class).findViewById(R.id.edit_host_line);
        // The reopened editor fills the field from the server asynchronously, hence the wait
        // rather than a direct assertion.
        waitFor("agent hotline loaded", () -> line.getText().toString().equals("400-600-8888"));
    }
}
