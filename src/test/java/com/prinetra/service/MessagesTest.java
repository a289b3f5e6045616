/*
 * Tests the message path from fetch to storage. MainActivity starts ContacterSyncService, and
 * runService builds that service from the same intent and advances the looper so its delayed fetch
 * runs. A new backend message becomes a notification, a "title" entry in the default preferences,
 * a dialog in MainActivity and a row in the dbutil store. Refetching the same message adds
 * nothing. A second message's notification opens MyMessageActivity, whose list supports long-click
 * delete and clear-all. A separate test checks that a hand-built older table keeps its rows when
 * dbutil opens it.
 */
package com.prinetra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.MyMessageActivity;
import com.prinetra.backend.BackendServer;
import com.prinetra.xiaoxi.XiaoXi;
import com.prinetra.xiaoxi.dbutil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages: fetched by ContacterSyncService, notified, broadcast to MainActivity, kept in MyMessageActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendServer backend;
    /**
     * Set once in setUp; notifications are counted through its Robolectric shadow.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.activatedUserLoggedIn(backend, "13700120001", "123456");
        notifications = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Creates the service as startService would and lets its delayed fetch run. */
    private void runService(Intent intent) throws InterruptedException {
        // Only onCreate runs here, so the fetch must be scheduled from there.
        Robolectric.buildService(ContacterSyncService.class, intent).create();
        // Runs every main-looper task due within the next five seconds, which covers the delayed
        // fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.settle(1500);
    }

    @Test
    public void newMessageIsNotifiedShownSavedAndManaged() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity passed to startService is reused so the service sees what the
        // app sent.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(ContacterSyncService.class.getName(), service.getComponent().getClassName());

        runService(service);
        AppTestSupport.waitFor("notification", () -> shadowOf(notifications).size() == 1);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("周末疯抢", shadowOf(n).getContentTitle().toString());
        // The title is stored under the key "title" in the default shared preferences.
        assertEquals("周末疯抢", PreferenceManager.getDefaultSharedPreferences(App.context).getString("title", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("MainActivity shows the broadcast message", dialog);
        assertEquals("周末疯抢", ((TextView) dialog.getWindow().findViewById(R.id.dialog_text)).getText().toString());

        // The same message again: no notification, nothing saved twice.
        notifications.cancelAll();
        runService(service);
        assertEquals(0, shadowOf(notifications).size());
        // find lists the stored messages; a single row shows the duplicate was not saved again.
        assertEquals(1, new dbutil(App.context).find().size());

        // Gives the backend a second, different message for the next fetch.
        backend.store().addMessage("新消息", "第二条");
        runService(service);
        AppTestSupport.waitFor("second notification", () -> shadowOf(notifications).size() == 1);

        // The PendingIntent's shadow exposes the intent it wraps, which names the screen it opens.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, open).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        assertEquals(2, list.getAdapter().getCount());
        // The newer message is listed first.
        assertEquals("新消息", ((XiaoXi) list.getAdapter().getItem(0)).getTitle());

        // The listener is called directly for position 0 with no row view; it deletes the first
        // entry.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("周末疯抢", ((XiaoXi) list.getAdapter().getItem(0)).getTitle());
        messages.findViewById(R.id.tx_clear_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tx_no_message).getVisibility());
        // Once every row is gone, find returns null rather than an empty list.
        assertNull(new dbutil(App.context).find());
    }

    @Test
    public void savedMessagesSurviveTheUpgradeOfATableThatHasMsg2() {
        // Builds the table by hand at version 4 with a msg2 column, so opening it through dbutil
        // goes through its handling of an existing version-4 file.
        SQLiteDatabase old = App.context.openOrCreateDatabase("xiaoxi.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table xiaox(_id integer primary key autoincrement,title varchar(30),msg2 varchar(200),time varchar(30))");
        old.execSQL("insert into xiaox(title,msg2,time) values('欢迎使用','新人专享','2026-12-01 08:00:00')");
        old.setVersion(4);
        old.close();
        // The row written before dbutil opened the file must still be readable with its msg2 value
        // intact.
        assertEquals("新人专享", new dbutil(App.context).find().get(0).getMsg2());
    }
}
