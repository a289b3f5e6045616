/*
 * Lets a user reset their password using a phone number, an SMS code and a new password typed
 * twice. The "isForget" extra picks the mode: 1 leaves the phone field editable, while any other
 * value fills in the stored user phone and locks it. Tapping the code link starts a 120-second
 * countdown that blocks repeat taps and asks the server to send an SMS. Confirming checks both
 * passwords locally before posting phone, code and password, and on success saves the new password
 * in the shared UserConfig and closes the screen.
 */
package com.prinetra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.custom.LoadingPopWindown;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.IcallUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Read from the "isForget" intent extra with default 0; only the value 1 selects
     * forgot-password mode.
     */
    private int mIsForget;

    private EditText mEtPhone;

    private EditText mEtSmsCode;

    private EditText mEtPassword;

    private EditText mEtComfirmPassword;

    private TextView mTvGetSmsCode;

    private Button mBtnEnsure;

    private TextView mTvPhoneHint;

    /**
     * Created once in onCreate; started on each accepted code request and cancelled in onStop or
     * when the request fails.
     */
    private VarCodeCountDownTimer mVarCodeCountDownTimer;

    private AppActionImpl mAppAction;

    private UserConfig mUserConfig;

    private LoadingPopWindown mLoadingPopWindown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mLoadingPopWindown = new LoadingPopWindown(this);
        mIsForget = getIntent().getIntExtra("isForget", 0);
        mAppAction = new AppActionImpl(this);
        mUserConfig = UserConfig.instance();
        // 120000 ms in total with 1000 ms ticks, so the link counts down in whole seconds.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120000, 1000);
        initView();
        initListener();
    }

    private void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtSmsCode = (EditText) findViewById(R.id.et_smscode);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtComfirmPassword = (EditText) findViewById(R.id.et_comfirm_password);
        mTvGetSmsCode = (TextView) findViewById(R.id.tv_getSmsCode);
        mBtnEnsure = (Button) findViewById(R.id.btn_sure);
        mTvPhoneHint = (TextView) findViewById(R.id.tv_phone_hint);
        if (mIsForget == 1) {
            mTvPhoneHint.setText("忘记密码");
        } else {
            mEtPhone.setText(mUserConfig.phone);
            // Clearing the key listener keeps the prefilled number visible but stops typing in it,
            // so the code and reset go to the stored user's phone.
            mEtPhone.setKeyListener(null);
        }
    }

    private void initListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        mTvGetSmsCode.setOnClickListener(this);
        mBtnEnsure.setOnClickListener(this);
        // One watcher serves all four fields, so an edit in any field makes afterTextChanged
        // recheck all of them.
        mEtPhone.addTextChangedListener(this);
        mEtSmsCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtComfirmPassword.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                ensureChange();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_getSmsCode:
                sendSmsCode();
                break;
        }
    }

    private void sendSmsCode() {
        String phoneNumber = mEtPhone.getText().toString().trim();
        if (StringUtils.isNull(phoneNumber)) {
            ToastUtils.show("手机号码不能为空");
        } else if (mEtPhone.length() != 11) {
            ToastUtils.show("手机号码格式不正确");
        } else {
            // The timer starts and the link is disabled before the request, so repeated taps
            // cannot send several requests while one is pending.
            mVarCodeCountDownTimer.start();
            mTvGetSmsCode.setClickable(false);
            //先保存验证码，由手机号码和验证码两部分拼接而成
            String smsCode = IcallUtils.getVCodeStr();
            // Written to preferences under "vcode" before the server replies, whatever the
            // outcome.
            SPUtils.put(getApplicationContext(), "vcode", phoneNumber + smsCode);
            HttpManager.getInstance().sendMsg(this, phoneNumber, new ResponseWithErrorCallBack<JSONObject>() {

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        ToastUtils.show(data.getString("msg"));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    // cancel stops further ticks but does not itself run onFinish, so onFinish is
                    // called directly to restore the link text and make it clickable again.
                    mVarCodeCountDownTimer.cancel();
                    mVarCodeCountDownTimer.onFinish();
                    ToastUtils.show("请求失败，请稍后再试");
                }
            });
        }
    }

    private void ensureChange() {
        IcallUtils.hideSoftInput(this);
        String new_pwd_one = mEtPassword.getText().toString().trim();
        String new_pwd_two = mEtComfirmPassword.getText().toString().trim();
        String smscode = mEtSmsCode.getText().toString().trim();
        // Checks run in order: mismatch first, then length 6 to 15 and IcallUtils.isPwd; for
        // example "abc12" typed twice passes the first check but fails on length 5. The SMS code
        // is not checked here and is sent as typed.
        if (!new_pwd_one.equals(new_pwd_two)) {
            ToastUtils.show("两次密码不一致");
        } else if (new_pwd_one.length() < 6 || new_pwd_one.length() > 15 || !IcallUtils.isPwd(new_pwd_one)) {
            Toast.makeText(getApplicationContext(), "请输入6-15位数字或者字母的密码", Toast.LENGTH_SHORT).show();
        } else {
            retakepwd(smscode, new_pwd_two);
        }
    }

    private void retakepwd(String code, final String newpwd) {
        HttpManager.getInstance().rePwd(this, mEtPhone.getText().toString().trim(), code, newpwd, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The cached password is replaced and persisted only after the server reports
                // success.
                mUserConfig.password = newpwd;
                mUserConfig.saveUserConfig(ChangePasswordActivity.this);
                ToastUtils.show("修改密码成功，您的密码是：" + mEtPassword.getText().toString().trim() + "请牢记!");
                finish();
            }

        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses raw lengths, so a field holding only spaces counts as filled; the button is enabled
        // only when all four are non-empty.
        if (mEtPhone.length() > 0 && mEtSmsCode.length() > 0 && mEtPassword.length() > 0 && mEtComfirmPassword.length() > 0) {
            mBtnEnsure.setBackgroundResource(R.drawable.login_btn_able_bg);
            mBtnEnsure.setEnabled(true);
        } else {
            mBtnEnsure.setBackgroundResource(R.drawable.login_btn_unable_bg);
            mBtnEnsure.setEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        // Stops ticks from updating the link once the screen is no longer visible.
        if (mVarCodeCountDownTimer != null) {
            mVarCodeCountDownTimer.cancel();
        }
        super.onStop();
    }

    /**
     * Inner class so its callbacks can update mTvGetSmsCode directly.
     */
    class VarCodeCountDownTimer extends CountDownTimer {

        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 119999 ms left shows 119.
            mTvGetSmsCode.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mTvGetSmsCode.setText("获取验证码");
            mTvGetSmsCode.setClickable(true);
        }
    }

}
