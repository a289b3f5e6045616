/*
 * Robolectric tests that drive the account screens the way a user would and check the results on
 * three sides: the toasts and started screens, the records in the backend store, and the shared
 * UserConfig singleton. Each test gets a fresh BackendServer, so users and SMS codes do not carry
 * over between tests. The helpers fill fields, click views and pass along the intent an activity
 * started, and sendCode confirms the server issued a code that later steps read from the store.
 * Network replies arrive asynchronously, so results that depend on the server are awaited with
 * waitFor or waitToast, while local validation is asserted straight after the click.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.custom.NoRegisterPopWindown;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (guide, register, log in, activation, passwords, older screens, log out). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started before and stopped after every test, which keeps each test's users and codes apart.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls only the latest toast; since text is non-null, a missing toast simply counts as not
     * yet shown.
     */
    private static void waitToast(String text) throws InterruptedException {
        AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Checks that the activity started the given screen and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once; if none was started, the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target with the very intent that was started, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Later steps read this code back from backend.store().lastSmsCode, so the assertion makes
     * sure one was actually recorded for this phone.
     */
    private void sendCode(Activity activity, int button, String phone) throws InterruptedException {
        click(activity, button);
        waitToast("验证码已发送");
        assertTrue(backend.store().lastSmsCode(phone) != null);
    }

    @Test
    public void guideShowsTheButtonOnTheLastPageAndOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_splash);
        View go = guide.findViewById(R.id.btn_splash_go);
        // Three pages: the start button stays GONE on the middle page (index 1) and appears only
        // on the last one (index 2).
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        next(guide, NewLoginActivity.class);
        // The guide finishes itself once it has started the login screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void registerWithSmsCodeLeadsToActivation() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        click(login, R.id.fl_register);
        NewRegitserActivity reg = next(login, NewRegitserActivity.class);
        click(reg, R.id.tv_getSmsCode);
        // The empty-phone check comes before the format check; ten digits fail the format, and the
        // eleven-digit number below passes.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone, "1370006000");
        click(reg, R.id.tv_getSmsCode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone, "13700060001");
        sendCode(reg, R.id.tv_getSmsCode, "13700060001");
        // A code of one space together with a three-character password: the password rule fires
        // first, and after a valid password the one-space code is reported as missing, which shows
        // the order of the checks.
        type(reg, R.id.et_smscode, " ");
        type(reg, R.id.et_password, "pw6");
        type(reg, R.id.et_comfirm_password, "pw6");
        click(reg, R.id.btn_register);
        assertEquals("请输入6-15位数字或者字母的密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_password, "pw6001");
        type(reg, R.id.et_comfirm_password, "pw6001");
        click(reg, R.id.btn_register);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_smscode, backend.store().lastSmsCode("13700060001"));
        click(reg, R.id.btn_register);
        // On this screen the agreement box starts unticked, unlike the register prompt tested
        // below.
        assertEquals("请勾选《注册协议》", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.tv_agreement);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement address is built from the backend base URL, so it follows wherever the app
        // is pointed.
        assertEquals(backend.baseUrl() + "Public/admin/reg_protocol/1.html", agreement.getStringExtra("url"));
        click(reg, R.id.img_sel_agreement);
        click(reg, R.id.btn_register);
        // Waits for both the server's user record and the screen finishing, since the two happen
        // on different threads.
        AppTestSupport.waitFor("registration", () -> backend.store().user("13700060001") != null && reg.isFinishing());
        Activity activation = next(reg, NewActivation2Activity.class);
        assertEquals("HI,13700060001您已注册成功!", ((TextView) activation.findViewById(R.id.tv_line1)).getText().toString());
        assertEquals("pw6001", backend.store().user("13700060001").password());
        // The phone is written into the shared UserConfig during registration, which the
        // activation screen and later tests read.
        assertEquals("13700060001", UserConfig.instance().phone);
    }

    @Test
    public void loginBySmsCodeAndAWrongPassword() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppTestSupport.register(login, backend, "13700060002", "pw6002");
        type(login, R.id.et_phone, "13700060002");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password only produces a toast and leaves the login screen open.
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        // Switches to the SMS-code pane; the received code goes into et_password_note, the field
        // that pane uses for the code.
        click(login, R.id.fre_phone_pass_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.res_phone_login_note).getVisibility());
        type(login, R.id.et_phone_note, "13700060002");
        sendCode(login, R.id.tv_getSmsCode_login_note, "13700060002");
        type(login, R.id.et_password_note, backend.store().lastSmsCode("13700060002"));
        click(login, R.id.btn_login_note);
        AppTestSupport.waitFor("login", login::isFinishing);
        // Logging in by code leads to the same activation screen as a password login, and the
        // server's uid is copied into UserConfig.
        next(login, NewActivation2Activity.class);
        UserConfig config = UserConfig.instance();
        assertTrue(config.isLogin);
        assertEquals("13700060002", config.phone);
        assertEquals(backend.store().user("13700060002").uid, config.uid);
    }

    @Test
    public void olderActivationScreensSendTheCardAndShowTheRefusal() throws Exception {
        AppTestSupport.activatedUserLoggedIn(backend, "13700060003", "pw6003");
        Activity old = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        // Local checks in order: "1234" is refused as a card number, then "1234" as a card
        // password, while "12345" passes; the server then refuses the card, and no screen is
        // started.
        type(old, R.id.recharge_num, "1234");
        click(old, R.id.recharge_commit);
        assertEquals("请输入正确的充值卡号", ShadowToast.getTextOfLatestToast());
        type(old, R.id.recharge_num, "CARD60031");
        type(old, R.id.recharge_pwd, "1234");
        click(old, R.id.recharge_commit);
        assertEquals("请输入正确的充值卡密", ShadowToast.getTextOfLatestToast());
        type(old, R.id.recharge_pwd, "12345");
        click(old, R.id.recharge_commit);
        waitToast("充值卡未付款或无效，激活失败");
        assertNull(shadowOf(old).getNextStartedActivity());

        // The newer screen shows the same refusal text, so without the reset waitToast would match
        // the earlier toast at once.
        ShadowToast.reset();
        Activity newer = Robolectric.buildActivity(NewActivationActivity.class).setup().get();
        View button = newer.findViewById(R.id.btn_activation);
        type(newer, R.id.et_card_number, "CARD60032");
        // The activate button stays disabled until both the card number and the card password have
        // text.
        assertFalse(button.isEnabled());
        type(newer, R.id.et_card_password, "secret");
        assertTrue(button.isEnabled());
        button.performClick();
        waitToast("充值卡未付款或无效，激活失败");
        assertNull(shadowOf(newer).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppTestSupport.register(login, backend, "13700060004", "pw6004");
        click(login, R.id.text_forget_pass);
        ChangePasswordActivity reset = next(login, ChangePasswordActivity.class);
        // Opened from login, the password screen carries the forgotten-password title.
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_phone_hint)).getText().toString());
        type(reset, R.id.et_phone, "13700060004");
        sendCode(reset, R.id.tv_getSmsCode, "13700060004");
        type(reset, R.id.et_smscode, backend.store().lastSmsCode("13700060004"));
        type(reset, R.id.et_password, "new6004");
        type(reset, R.id.et_comfirm_password, "new6005");
        click(reset, R.id.btn_sure);
        // The mismatch is caught on the device, before any request, so the toast can be asserted
        // right away.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_comfirm_password, "new6004");
        click(reset, R.id.btn_sure);
        AppTestSupport.waitFor("reset", reset::isFinishing);
        // The success toast repeats the new password.
        assertEquals("修改密码成功，您的密码是：new6004请牢记!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13700060004");
        type(login, R.id.et_password, "pw6004");
        click(login, R.id.btn_login);
        // After the reset, the old password is refused by the server.
        waitToast("密码错误");
        type(login, R.id.et_password, "new6004");
        click(login, R.id.btn_login);
        AppTestSupport.waitFor("login", login::isFinishing);
        next(login, NewActivation2Activity.class);
        assertEquals("new6004", UserConfig.instance().password);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(App.context) // not kept in plain text
                .contains(App.context.getString(R.string.icallstorage_pwd)));
    }

    @Test
    public void passwordIsChangedFromSettingsAndOnTheOlderScreen() throws Exception {
        AppTestSupport.activatedUserLoggedIn(backend, "13700060005", "pw6005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_retake);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // Opened from settings, the phone field is prefilled with the logged-in number.
        assertEquals("13700060005", ((EditText) change.findViewById(R.id.et_phone)).getText().toString());
        sendCode(change, R.id.tv_getSmsCode, "13700060005");
        type(change, R.id.et_smscode, backend.store().lastSmsCode("13700060005"));
        type(change, R.id.et_password, "new6005");
        type(change, R.id.et_comfirm_password, "new6005");
        click(change, R.id.btn_sure);
        AppTestSupport.waitFor("change", change::isFinishing);
        assertEquals("new6005", backend.store().user("13700060005").password());
        assertEquals("new6005", UserConfig.instance().password);

        RetakePwdActivity older = Robolectric.buildActivity(RetakePwdActivity.class).setup().get();
        type(older, R.id.et_old_pwd, "pw6005");
        click(older, R.id.retake_commit);
        // The toast appears without waiting, so the old password is checked on the device;
        // "pw6005" fails because the password is now "new6005".
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        click(older, R.id.get_yzm_key);
        waitToast("验证码已发送");
        type(older, R.id.et_old_pwd, "new6005");
        type(older, R.id.et_new_pwd, "old6005");
        type(older, R.id.et_new_yzm, backend.store().lastSmsCode("13700060005"));
        click(older, R.id.retake_commit);
        // This screen reports success in an AlertDialog rather than a toast, so the wait checks
        // the latest dialog's message.
        AppTestSupport.waitFor("older change", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "修改密码成功，您的密码是：old6005请牢记!".equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted by the dialog's click, then advances the clock by 300 ms so a
        // delayed finish can run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(older.isFinishing());
        assertEquals("old6005", backend.store().user("13700060005").password());
        assertEquals("old6005", UserConfig.instance().password);
    }

    @Test
    public void codeButtonsComeBackAfterLeavingTheScreenAndAfterAReply() throws Exception {
        ActivityController<NewRegitserActivity> reg = Robolectric.buildActivity(NewRegitserActivity.class).setup();
        type(reg.get(), R.id.et_phone, "13700060008");
        sendCode(reg.get(), R.id.tv_getSmsCode, "13700060008");
        reg.pause().stop(); // e.g. the agreement page is opened, then closed
        // Time passes while the screen is stopped and then runs on for 120 s after it resumes; the
        // countdown must still end with the default label and an enabled button.
        AppTestSupport.advance(5000);
        reg.restart().resume();
        AppTestSupport.advance(120000);
        TextView code = reg.get().findViewById(R.id.tv_getSmsCode);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        ActivityController<RegisterActivity> older = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(older.get(), R.id.edit_phone, "13700060009");
        sendCode(older.get(), R.id.register_key, "13700060009");
        older.pause().stop();
        older.restart().resume();
        AppTestSupport.advance(120000);
        TextView key = older.get().findViewById(R.id.register_key);
        assertEquals("获取验证码", key.getText().toString());
        // The older screen signals a usable button through clickable rather than enabled.
        assertTrue(key.isClickable());
        // a send that fails ends the countdown for good
        AppTestSupport.pointAt("http://127.0.0.1:9/");
        key.performClick();
        waitToast("请求失败，请稍后再试");
        // Three seconds after the failure the label is still the default, so the failed send
        // started no countdown.
        AppTestSupport.advance(3000);
        assertEquals("获取验证码", key.getText().toString());

        // the older password screen: its code button takes a new tap once the server has answered
        AppTestSupport.pointAt(backend.baseUrl());
        AppTestSupport.activatedUserLoggedIn(backend, "13700060010", "pw6010");
        RetakePwdActivity retake = Robolectric.buildActivity(RetakePwdActivity.class).setup().get();
        click(retake, R.id.get_yzm_key);
        waitToast("验证码已发送");
        // The older password screen's code button is clickable again as soon as the reply has
        // come.
        assertTrue(retake.findViewById(R.id.get_yzm_key).isClickable());
    }

    @Test
    public void olderLoginAndRegisterScreensWork() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.ll_pro);
        assertEquals(backend.baseUrl() + "Public/admin/reg_protocol/1.html",
                shadowOf(reg).getNextStartedActivity().getStringExtra("url")); // the agreement, at the address setting
        type(reg, R.id.edit_phone, "13700060006");
        sendCode(reg, R.id.register_key, "13700060006");
        type(reg, R.id.edit_passworld, "pw6006");
        type(reg, R.id.edit_repassworld, "pw6006");
        type(reg, R.id.edit_key, backend.store().lastSmsCode("13700060006"));
        click(reg, R.id.register_commit);
        // peekNextStartedActivity leaves the intent in the queue, so next() below can still take
        // it.
        AppTestSupport.waitFor("registration", () -> shadowOf(reg).peekNextStartedActivity() != null);
        next(reg, NewActivation2Activity.class);
        assertEquals("pw6006", backend.store().user("13700060006").password());

        // Logs the user out before the older login screen is used, so that screen starts logged
        // out.
        UserConfig.instance().exit(App.context);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "1370006000");
        click(login, R.id.login_commit);
        // A ten-digit phone is refused locally with this toast.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "13700060006");
        type(login, R.id.edit_password, "pw6006");
        click(login, R.id.login_commit);
        AppTestSupport.waitFor("login", login::isFinishing);
        next(login, NewActivation2Activity.class);
        assertEquals("13700060006", UserConfig.instance().phone);
        // The login screen is already finishing, but its views still take clicks under
        // Robolectric, which reaches the forgotten-password screen.
        click(login, R.id.login_miss);
        ForgetActivity forget = next(login, ForgetActivity.class);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.tv_phone_hint)).getText().toString());
    }

    /** The register prompt shows the agreement as it holds it: agreed, until a tap withdraws it. */
    @Test
    public void registerPromptShowsTheAgreementItHolds() {
        // A bare Activity is enough to host the popup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View prompt = new NoRegisterPopWindown(activity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, activity).getPopupWindow().getContentView();
        ImageView box = prompt.findViewById(R.id.img_sel_agreement);
        // The prompt starts with the agreement ticked and the register button enabled; one tap
        // swaps the image to unticked and disables the button.
        assertEquals(R.drawable.register_agreement_sel, shadowOf(box.getDrawable()).getCreatedFromResId());
        assertTrue(prompt.findViewById(R.id.btn_register).isEnabled());
        box.performClick();
        assertEquals(R.drawable.register_agreement_unsel, shadowOf(box.getDrawable()).getCreatedFromResId());
        assertFalse(prompt.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() throws Exception {
        AppTestSupport.activatedUserLoggedIn(backend, "13700060007", "pw6007");
        // A shop token and a cookie are stored first, so the logout's clearing of both can be
        // checked.
        UserConfig.instance().shop_token = "token6007";
        UserConfig.instance().saveUserConfig(App.context);
        CookieManager.getInstance().setCookie(backend.baseUrl(), "open_cookie_6007=shop");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_exit);
        assertNull(CookieManager.getInstance().getCookie(backend.baseUrl()));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the login screen replaces the whole task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserConfig.instance().isLogin);
        assertEquals("", UserConfig.instance().phone);
        assertEquals("", UserConfig.instance().shop_token);
        // The stored shop token is set to "" rather than removed; had it been removed, the null
        // default would come back.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(App.context)
                .getString(App.context.getString(R.string.icallstorage_shop_token), null));
        // After logout the isAppFirstStart flag reads true.
        assertEquals(true, SPUtils.get(App.context, "isAppFirstStart", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        next(main, NewLoginActivity.class);
    }
}
