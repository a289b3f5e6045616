/*
 * Registers a new account from a phone number, SMS code and password. Any edit in the four input
 * fields re-evaluates whether the register button is enabled. The SMS button starts a 120-second
 * countdown that disables it and sends the code request, and a failed request restores the button
 * at once. register checks the inputs in a fixed order and stops at the first failure with a
 * toast, then posts them. On success it saves the returned uid, phone and password in the shared
 * UserConfig with isLogin set, and opens the activation screen.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.prinetra.tools.IcallUtils;
import com.prinetra.tools.InputMethodManagerUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegitserActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtPhone;
    private EditText mEtSmsCode;
    private EditText mEtPassword;
    private EditText mEtComfirmPassword;
    private TextView mTvGetSmsCode;
    private Button mBtnRegister;
    private TextView mTvAreement;
    private ImageView mImgAgreementSel;
    /**
     * Agreement checkbox state, toggled by tapping the image; register refuses to proceed while it
     * is false.
     */
    private boolean mCurrentSelAgreement = false;
    private VarCodeCountDownTimer mVarCodeCountDownTimer;
    private UserConfig mUserConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_regitser);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mUserConfig = UserConfig.instance();
        // 120 * 1000 ms in total with a 1000 ms tick, so the SMS button shows a seconds countdown
        // for two minutes.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120 * 1000, 1000);
        initView();
        initListener();
    }


    private void initView() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtSmsCode = findViewById(R.id.et_smscode);
        mEtPassword = findViewById(R.id.et_password);
        mEtComfirmPassword = findViewById(R.id.et_comfirm_password);
        mTvGetSmsCode = findViewById(R.id.tv_getSmsCode);
        mBtnRegister = findViewById(R.id.btn_register);
        mTvAreement = findViewById(R.id.tv_agreement);
        // The agreement text is a plain prefix followed by the protocol title in a darker color;
        // tapping it opens the protocol page.
        mTvAreement.setText(SpannableStringUtils.getBuilder("同意协议")
                .append("《注册协议》").setForegroundColor(Color.parseColor("#161616"))
                .create());
        mImgAgreementSel = findViewById(R.id.img_sel_agreement);

    }

    private void initListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        mTvGetSmsCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        // All four fields share this activity as watcher, so afterTextChanged runs after an edit
        // in any of them.
        mEtPhone.addTextChangedListener(this);
        mEtSmsCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtComfirmPassword.addTextChangedListener(this);
        mTvAreement.setOnClickListener(this);
        mImgAgreementSel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_getSmsCode:
                sendSmsCode();
                //发送验证码
                break;
            case R.id.tv_agreement:
                //点击注册协议
                Intent intent = new Intent(this, AgentWebActivity.class);
                // The URL is built from Api.HEAD, a fixed path and Configure.agent_id, so each
                // agent id gets its own protocol page.
                intent.putExtra("url", Api.HEAD + "Public/admin/reg_protocol/" + Configure.agent_id + ".html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            case R.id.img_sel_agreement:
                //点击同意注册协议，反向操作
                mCurrentSelAgreement = !mCurrentSelAgreement;
                if (mCurrentSelAgreement) {
                    mImgAgreementSel.setImageResource(R.drawable.register_agreement_sel);
                } else {
                    mImgAgreementSel.setImageResource(R.drawable.register_agreement_unsel);
                }
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void sendSmsCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isNull(phone)) {
            ToastUtils.show("手机号码不能为空");
        } else {
            //验证手机号码格式是否正确
            if (mEtPhone.length() != 11) {
                ToastUtils.show("手机号码格式不正确");
            } else {
                // The timer is started and the button disabled before the request goes out, so
                // repeated taps cannot send several requests during the countdown.
                mVarCodeCountDownTimer.start();
                mTvGetSmsCode.setEnabled(false);
                String vcodeStr = IcallUtils.getVCodeStr();
                // Stores the phone number joined with the string from IcallUtils.getVCodeStr under
                // the key "vcode" via SPUtils.
                SPUtils.put(getApplicationContext(), "vcode", phone + vcodeStr);
                HttpManager.getInstance().sendMsg(this, phone, new ResponseWithErrorCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // On success the server's msg is shown whatever its content.
                            ToastUtils.show(response.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError() {
                        // cancel stops the ticks, and the explicit onFinish call resets the label
                        // and re-enables the button at once, because CountDownTimer.cancel does
                        // not call onFinish itself.
                        mVarCodeCountDownTimer.cancel();
                        mVarCodeCountDownTimer.onFinish();
                        ToastUtils.show("请求失败，请稍后再试");
                    }
                });
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when all four fields are non-empty; the content itself is
        // validated later in register.
        if (mEtPhone.length() > 0 && mEtSmsCode.length() > 0 && mEtPassword.length() > 0 && mEtComfirmPassword.length() > 0) {
            mBtnRegister.setBackgroundResource(R.drawable.login_btn_able_bg);
            mBtnRegister.setEnabled(true);
        } else {
            mBtnRegister.setBackgroundResource(R.drawable.login_btn_unable_bg);
            mBtnRegister.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        if (mVarCodeCountDownTimer != null) {
            // Cancelled on destroy so the ticks stop updating the views of a finished activity.
            mVarCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    class VarCodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left by integer division; for example 119500 ms shows
            // 119.
            mTvGetSmsCode.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mTvGetSmsCode.setText("获取验证码");
            // Re-enables the button after the full countdown or after the forced call from
            // onError.
            mTvGetSmsCode.setEnabled(true);
        }
    }

    /**
     * 注册账号
     */
    public void register() {
        final String phone = mEtPhone.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        String repassword = mEtComfirmPassword.getText().toString();
        String smscode = mEtSmsCode.getText().toString().trim();
        InputMethodManagerUtils.hideSoftInput(this, mEtPhone);
        // Checks run in order: phone length, password rules, confirmation, SMS code, then
        // agreement; the first failure returns before any request.
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        // The password must be 6 to 15 characters and pass IcallUtils.isPwd; for example "abc12"
        // fails on length before isPwd is called.
        if (password.length() < 6 || password.length() > 15 || !IcallUtils.isPwd(password)) {
            ToastUtils.show("请输入6-15位数字或者字母的密码");
            return;
        }
        // The confirmation must equal the password exactly.
        if (!repassword.equals(password)) {
            ToastUtils.show("密码必须一致");
            return;
        }
        if (StringUtils.isNull(smscode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (!mCurrentSelAgreement) {
            ToastUtils.show("请勾选《注册协议》");
            return;
        }
        HttpManager.getInstance().userReg(this, phone, password, smscode,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // getJSONObject throws when "data" is missing or is not an object, so
                            // such a response lands in the catch and nothing is saved or opened.
                            JSONObject data = responseJson.getJSONObject("data");
                            if (data != null) {
                                mUserConfig.uid = data.getString("uid");
                            }
                            //保存账户信息到本地
                            mUserConfig.phone = phone;
                            mUserConfig.password = password;
                            mUserConfig.isLogin = true;

                            mUserConfig.saveUserConfig(NewRegitserActivity.this);

                            //跳转到激活界面
                            AppManager.getAppManager().startActivity(NewRegitserActivity.this, NewActivation2Activity.class, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
