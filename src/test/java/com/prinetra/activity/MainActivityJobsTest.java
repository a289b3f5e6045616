/*
 * Runs MainActivity's own background jobs with a logged-in user, set up before each test against a
 * fresh backend. The update test rewrites the installed versionName through the shadow package
 * manager, so the server's version is compared against 2.0.0 and then 0.9.0. The other tests wait
 * for dialogs, stored preferences or view visibility after the asynchronous calls. The back-key
 * tests call onKeyDown directly and move the clock between the two presses.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.service.ContacterSyncService;
import com.prinetra.tools.SPUtils;
import com.prinetra.ui.SignInPopWindow;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's own jobs: update check, status check, the message dialog and double back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Every test starts with this account logged in, so MainActivity's status and message jobs
        // have a user to work for.
        AppTestSupport.activatedUserLoggedIn(backend, "13700070006", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void installedVersion(String version) {
        // Changes the package info Robolectric keeps for the app. The next MainActivity built
        // reads this versionName.
        shadowOf(App.context.getPackageManager()).getInternalMutablePackageInfo(App.context.getPackageName())
                .versionName = version;
    }

    @Test
    public void updateCheckOffersTheNewVersionAndForcesItBelowTheMinimum() throws Exception {
        installedVersion("2.0.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.1.0", shadowOf(offer).getMessage().toString());
        // A visible negative button means the offer can be turned down, since 2.0.0 is not below
        // the minimum.
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        // Drops intents started earlier, so the next one read is the download started by the
        // positive button.
        shadowOf(main).clearNextStartedActivities();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith(backend.baseUrl()));

        // Clears the first offer, so the wait below only passes on the dialog from the second
        // MainActivity.
        ShadowAlertDialog.reset();
        installedVersion("0.9.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor("forced update", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本过低，请更新到 2.1.0", shadowOf(forced).getMessage().toString());
        // The forced dialog can neither be cancelled nor turned down. Its negative button is
        // absent or hidden.
        assertFalse(shadowOf(forced).isCancelable());
        assertTrue(forced.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                || forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
    }

    @Test
    public void statusCheckOnResumeFollowsTheDailySignIn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View signEntry = main.findViewById(R.id.fl_sign_content);
        // No balance yet: exchange status 0 is stored. Not signed today: the entry shows.
        AppTestSupport.waitFor("status", () -> (Integer) SPUtils.get(main, "isExchangeStatus", -1) == 0);
        assertEquals(View.VISIBLE, signEntry.getVisibility());
        signEntry.performClick();
        PopupWindow signedIn = signInPopup(main);
        AppTestSupport.waitFor("sign-in", signedIn::isShowing);
        // Pausing and resuming runs the on-resume status check again, now after the sign-in.
        controller.pause().resume();
        // The balance is now above 0: exchange allowed; signed today: the entry hides.
        AppTestSupport.waitFor("status", () -> signEntry.getVisibility() == View.GONE);
        assertEquals(1, (int) (Integer) SPUtils.get(main, "isExchangeStatus", -1));
    }

    private static PopupWindow signInPopup(MainActivity main) throws Exception {
        // The popup is held in a private field of FoundFragment and read by reflection. Fragment 0
        // must be the FoundFragment, or field.get fails.
        Field field = FoundFragment.class.getDeclaredField("mSignInPopWindow");
        field.setAccessible(true);
        Object home = main.getSupportFragmentManager().getFragments().get(0);
        return ((SignInPopWindow) field.get(home)).getPopupWindow();
    }

    @Test
    public void newMessageShowsTheDialogAndItsViewButtonOpensTheMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(500);
        // The message is added only after startup, so only the service's later fetch can find it.
        backend.store().addMessage("新品上架", "本周新品券后低至9.9元");
        // The sync service MainActivity started fetches the newest message 5 s after it starts.
        Intent sync = shadowOf(main).getNextStartedService();
        assertEquals(ContacterSyncService.class.getName(), sync.getComponent().getClassName());
        // A started service is only recorded under Robolectric, so it is built and created here
        // from the recorded intent.
        Robolectric.buildService(ContacterSyncService.class, sync).create();
        // Moves the main looper clock 5 s forward, reaching the service's delayed fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitFor("message dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("新品上架", ((TextView) content.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("本周新品券后低至9.9元", ((TextView) content.findViewById(R.id.dialog_text_about)).getText().toString());
        content.findViewById(R.id.dialog_ok).performClick();
        assertEquals(MyMessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only toasts and leaves the activity running. The second press right
        // after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTheTwoSecondsAsksAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // 2500 ms passes the two-second window. The toast is reset so the assert below sees a
        // toast from the second press.
        AppTestSupport.advance(2500);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
