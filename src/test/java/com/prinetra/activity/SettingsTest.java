/*
 * Drives SettingActivity against a local backend with a newly logged-in activated user. It covers
 * each entry's target screen, the call setting surviving a rebuild, the hotline toast, the version
 * check with its download, and the cache size and clearing. Before logging in, setUp resets the
 * UserConfig singleton. exit clears the user data, and the hotline and update flag are set by
 * hand, so values left by an earlier test do not reach this one.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens its entries open; the exit is tested with the account jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PHONE = "13700100101";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // a fresh start: no earlier user's name or icon, no hotline or update known yet
        UserConfig.instance().exit(App.context);
        UserConfig.instance().hotline = "";
        UserConfig.instance().isupdate = false;
        AppTestSupport.activatedUserLoggedIn(backend, PHONE, "pw1234");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Object[][] entries = {{R.id.rel_quest_online, YiJianActivity.class}, {R.id.rel_user_msg, SelectIconActivity.class},
                {R.id.setting_recommend, RecommendActivity.class}, {R.id.setting_retake, ChangePasswordActivity.class},
                {R.id.setting_help, HelpActivity.class}, {R.id.setting_about, AboutActivity.class},
                {R.id.setting_callset, CallSetActivity.class}};
        Intent next = null;
        // One settings activity serves every click. getNextStartedActivity takes each intent off
        // the queue, so each click is matched with the intent it started. next ends as the
        // call-settings intent, which is reused below.
        for (Object[] entry : entries) {
            settings.findViewById((Integer) entry[0]).performClick();
            next = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
        // call settings: the choice is kept
        CallSetActivity callSet = Robolectric.buildActivity(CallSetActivity.class, next).setup().get();
        ((RadioGroup) callSet.findViewById(R.id.rg_callset)).check(R.id.rb_dial_net);
        // A second activity built from the same intent shows the choice made in the first, so it
        // is stored outside the activity.
        callSet = Robolectric.buildActivity(CallSetActivity.class, next).setup().get();
        assertEquals(R.id.rb_dial_net, ((RadioGroup) callSet.findViewById(R.id.rg_callset)).getCheckedRadioButtonId());

        // no hotline known yet (the home tab loads it)
        settings.findViewById(R.id.setting_hotline).performClick();
        assertEquals("暂无客服热线", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void updateCheck() throws Exception {
        // the app is the latest version (2.1.0)
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Gives the version request time to answer. With the installed version equal to the
        // backend's, the update info stays hidden.
        AppTestSupport.settle(1000);
        assertEquals("2.1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_up_info).getVisibility());
        settings.findViewById(R.id.setting_update).performClick();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        // an older installed version learns of 2.1.0 and downloads it
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "2.0.5";
        SettingActivity older = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View upInfo = older.findViewById(R.id.setting_up_info);
        AppTestSupport.waitFor("update info", () -> upInfo.getVisibility() == View.VISIBLE);
        older.findViewById(R.id.setting_update).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本立即更新吗？", shadowOf(dialog).getMessage().toString());
        // Confirming starts an ACTION_VIEW intent for the apk URL on the backend.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(50);
        Intent download = shadowOf(older).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "download/app-2.1.0.apk", download.getDataString());
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        // A file of 2048 bytes in the app's cache directory. The screen shows it as "2.0K", that
        // is 2048 / 1024 = 2.0.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tx_cache);
        assertEquals("2.0K", size.getText().toString());
        settings.findViewById(R.id.setting_cath).performClick();
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        // Clearing deletes the file and leaves the size label empty instead of showing zero.
        assertFalse(cached.exists());
        assertEquals("", size.getText().toString());
    }
}
