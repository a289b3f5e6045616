/*
 * Runs the login screen, which has two panels: phone plus password, and phone plus SMS code. Only
 * one panel is visible at a time. One shared text watcher enables each panel's login button once
 * both of its fields have text. Both login paths go through a single request; its success handler
 * saves the user config and opens either the activation screen or the main screen. An SMS send
 * starts a countdown that keeps the send label disabled until the countdown finishes or the
 * request fails.
 */
package com.prinetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.IcallUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.TxBuryingPointTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class NewLoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private Context mContext;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private ImageView mImgBack;
    private UserConfig mUserConfig;
    /**
     * Created once in onCreate and reused, so every SMS send restarts the same countdown rather
     * than starting a second one.
     */
    private VarCodeCountDownTimer mVarCodeCountDownTimer;
    private FrameLayout mFlRegister;
    /**
     * These two layouts are the password panel and the SMS panel; onClick toggles them by setting
     * one VISIBLE and the other GONE.
     */
    private RelativeLayout res_phone_login_note,pass_res_login;
    private FrameLayout fre_pass_login,fl_register_note,fl_forget_password;
    private EditText et_phone_note,et_password_note;
    private Button btn_login_note;
    private TextView tv_getSmsCode_login_note,text_forget_pass;
    /**
     * Set by login() before each request, so they hold the values of the last attempt; vcode is
     * only written on the SMS path.
     */
    private String pwd,phone,vcode;
    /**
     * Starts true to match a password field that masks input; each tap on the eye icon flips it.
     */
    private boolean isHidePwd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mContext = this;
        mUserConfig = UserConfig.instance();
        // Runs for 120000 ms (two minutes) with a tick every 1000 ms, so the label counts down
        // from about 120 seconds.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(60000*2, 1000);
        initView();
        initListener();
        // initEditView must run after initView because it reads the right-hand drawable from the
        // password field.
        initEditView();
    }

    private void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        et_phone_note = (EditText) findViewById(R.id.et_phone_note);
        tv_getSmsCode_login_note = (TextView) findViewById(R.id.tv_getSmsCode_login_note);
        et_password_note = (EditText) findViewById(R.id.et_password_note);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        fre_pass_login = findViewById(R.id.fre_phone_pass_login);
        fl_register_note = findViewById(R.id.fl_register_note);
        fl_forget_password = findViewById(R.id.fl_forget_password);
        text_forget_pass = findViewById(R.id.text_forget_pass);
        mFlRegister = findViewById(R.id.fl_register);
        pass_res_login = findViewById(R.id.pass_res_login);
        res_phone_login_note = findViewById(R.id.res_phone_login_note);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        btn_login_note = (Button) findViewById(R.id.btn_login_note);
    }
    private void initListener() {
        mFlRegister.setOnClickListener(this);
        fre_pass_login.setOnClickListener(this);
        fl_register_note.setOnClickListener(this);
        res_phone_login_note.setOnClickListener(this);
        pass_res_login.setOnClickListener(this);
        text_forget_pass.setOnClickListener(this);
        fl_forget_password.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        tv_getSmsCode_login_note.setOnClickListener(this);
        btn_login_note.setOnClickListener(this);
        et_phone_note.addTextChangedListener(this);
        et_password_note.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches from the password panel to the SMS panel.
            case R.id.fre_phone_pass_login:
                pass_res_login.setVisibility(View.GONE);
                res_phone_login_note.setVisibility(View.VISIBLE);
                break;
            // Behaves the same as fl_register: it logs the same key event and opens the
            // registration screen.
            case R.id.fl_forget_password://注册
                TxBuryingPointTools.getInstance().onKeyEvent("login_click_regist");
                AppManager.getAppManager().startActivity(this, NewRegitserActivity.class);
                break;
            case R.id.fl_register://注册
                TxBuryingPointTools.getInstance().onKeyEvent("login_click_regist");
                AppManager.getAppManager().startActivity(this, NewRegitserActivity.class);
                break;
            // Switches back from the SMS panel to the password panel.
            case R.id.fl_register_note:
                pass_res_login.setVisibility(View.VISIBLE);
                res_phone_login_note.setVisibility(View.GONE);
                break;
            case R.id.btn_login_note://短信验证码
                login(1);
                break;
            case R.id.btn_login://密码
                login(0);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_getSmsCode_login_note://短信验证码
                sendSmsCode();
                break;
            case R.id.text_forget_pass://重置密码
                // The "isForget" extra of 1 tells ChangePasswordActivity that it was opened from
                // the forgotten-password path.
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("isForget", 1));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * All four fields share this watcher, so both buttons are re-checked on every edit, whichever
     * field changed. Each button is enabled only when both of its fields are non-empty after the
     * edit, and its background is switched to match.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (et_phone_note.length()>0&&et_password_note.length()>0){
            btn_login_note.setEnabled(true);
            btn_login_note.setBackgroundResource(R.drawable.login_btn_able_bg);
        }else {
            btn_login_note.setEnabled(false);
            btn_login_note.setBackgroundResource(R.drawable.login_btn_unable_bg);
        }
        if (mEtPhone.length()>0&&mEtPassword.length()>0){
            mBtnLogin.setEnabled(true);
            mBtnLogin.setBackgroundResource(R.drawable.login_btn_able_bg);
        }else {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setBackgroundResource(R.drawable.login_btn_unable_bg);
        }
    }


    /**
     * Code 0 reads the password panel and sends an empty vcode; code 1 reads the SMS panel and
     * sends an empty password. Any other code sends nothing.
     */
    public void login(int code){
        switch (code){
            case 0:
                phone = mEtPhone.getText().toString().trim();
                pwd = mEtPassword.getText().toString().trim();
                initRequestLogin(phone,pwd,"");
                break;
            case 1:
                phone = et_phone_note.getText().toString().trim();
                vcode = et_password_note.getText().toString().trim();
                initRequestLogin(phone, "", vcode);
                break;
        }
    }

    private void initRequestLogin(final String phone, final String pwd, String vcode) {
        // The soft keyboard is hidden before the request so it does not cover the toast or the
        // next screen.
        IcallUtils.hideSoftInput(this);
        HttpManager.getInstance().userLogin(this, phone, pwd, vcode, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Any JSONException stops this block at that step. If "data" is missing, the toast
                // has already shown but the config is not saved and the screen stays open.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    ToastUtils.show(msg);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Defaults to 0, which sends the user to the activation screen unless the
                    // response sets it.
                    int is_activated = 0;
                    if (data != null) {
                        mUserConfig.uid = data.getString("uid");
                        is_activated = data.getInt("is_activated");
                    }

                    mUserConfig.phone = phone;
                    // On the SMS path pwd is the empty string, so that is what gets saved.
                    mUserConfig.password = pwd;
                    mUserConfig.isLogin = true;
                    // The config is saved before navigation so that the next screen sees the
                    // logged-in state.
                    mUserConfig.saveUserConfig(mContext);

                    if (is_activated == 0) {//未激活
                        Intent intent = new Intent(mContext, NewActivation2Activity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the login screen from the back stack, so Back from the
                    // next screen does not return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //发送验证码
    private void sendSmsCode() {
        String phoneNumber = et_phone_note.getText().toString().trim();
        // The empty check runs first, so an empty number shows the empty-number toast rather than
        // the format toast. Any other length than 11 characters is rejected next.
        if(StringUtils.isNull(phoneNumber)){
            ToastUtils.show("手机号码不能为空");
        }else if (et_phone_note.length()!= 11 ){
            ToastUtils.show("手机号码格式不正确");
        } else {
            // The countdown starts and the label is disabled before the request is sent, so
            // repeated taps cannot trigger a second send while it is in flight.
            mVarCodeCountDownTimer.start();
            tv_getSmsCode_login_note.setEnabled(false);
            String smsCode = IcallUtils.getVCodeStr();
            // Stores the number followed by the string from getVCodeStr under the "vcode" key in
            // SPUtils.
            SPUtils.put(this.getApplicationContext(),"vcode",phoneNumber+smsCode);
            HttpManager.getInstance().sendMsg(this, phoneNumber, new ResponseWithErrorCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        ToastUtils.show(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    // Cancelling alone would leave the label disabled and showing the countdown.
                    // Calling onFinish directly restores the label text and re-enables it straight
                    // away.
                    mVarCodeCountDownTimer.cancel();
                    mVarCodeCountDownTimer.onFinish();
                    ToastUtils.show("请求失败，请稍后再试");
                }

            });
        }
    }

    //验证码倒计时
    class VarCodeCountDownTimer extends CountDownTimer {
        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the time left; for example, 119400 ms shows as 119.
            tv_getSmsCode_login_note.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_getSmsCode_login_note.setText("获取验证码");
            tv_getSmsCode_login_note.setEnabled(true);
            // Both enabled and clickable are reset here, because onError also calls this method to
            // restore the label.
            tv_getSmsCode_login_note.setClickable(true);
        }
    }
    //密码是否可见
    private void initEditView() {
        // Index 2 of getCompoundDrawables is the right-hand drawable. The layout must give the
        // password field one, or reading its bounds fails. Those original bounds also become the
        // bounds of the open-eye icon, so the two images can swap without changing size.
        final Drawable[] drawables = mEtPassword.getCompoundDrawables();
        final int eyeWidth = drawables[2].getBounds().width();
        final Drawable drawableEyeOpen = getResources().getDrawable(R.drawable.passopen);
        drawableEyeOpen.setBounds(drawables[2].getBounds());
        mEtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area is the strip at the right edge that is as wide as the icon plus
                    // the right padding. For example, width 600, icon 48 and padding 20 give x
                    // between 532 and 600.
                    float et_pwdMinX = (float)(v.getWidth() - eyeWidth - mEtPassword.getPaddingRight());
                    float et_pwdMaxX = (float)v.getWidth();
                    float et_pwdMinY = 0.0F;
                    float et_pwdMaxY = (float)v.getHeight();
                    float x = event.getX();
                    float y = event.getY();
                    if(x < et_pwdMaxX && x > et_pwdMinX && y > et_pwdMinY && y < et_pwdMaxY) {
                        isHidePwd = !isHidePwd;
                        // When hidden, the original drawable and password masking are restored.
                        // When shown, the open-eye icon is set and HideReturnsTransformationMethod
                        // displays the plain text.
                        if(isHidePwd) {
                            mEtPassword.setCompoundDrawables(null, null, drawables[2], null);
                            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            mEtPassword.setCompoundDrawables(null, null, drawableEyeOpen, null);
                            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                }

                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working on taps over the icon.
                return false;
            }
        });
    }

}
