/*
 * Registration screen where the user enters a phone number, a password twice and an SMS
 * verification code, and can open the agreement page. sendVCode checks the number, starts a
 * 120-second countdown that locks the code button, and asks HttpManager to send the SMS. register
 * checks every field locally, then calls AppActionImpl.Register. A response code of 1 saves the
 * credentials into the shared UserConfig and moves on to NewActivation2Activity. Taps on the input
 * fields only report analytics events through TxBuryingPointTools. The countdown is cancelled in
 * onDestroy so it stops updating the button after the screen is gone.
 */
package com.prinetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppAction;
import com.prinetra.net.AppActionImpl;
import com.prinetra.net.Api;
import com.prinetra.tools.IcallUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.TUtils;
import com.prinetra.tools.TxBuryingPointTools;
import com.prinetra.tools.ViewUtils;
import com.prinetra.ui.smothbox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
@Deprecated
public class RegisterActivity extends BaseActivity {
    /**
     * A single timer instance is restarted for each code request and is cancelled both on request
     * failure and on destroy.
     */
    private VarCodeCountDownTimer mVarCodeCountDownTimer;
    private ProgressDialog dialog;

    private EditText edit_key;
    private EditText edit_phone;
    private EditText edit_passworld;
    private TextView register_key;
    private UserConfig config;
    /**
     * Set from the trimmed field in sendVCode and from the untrimmed field in register. The value
     * saved on success is the one from register.
     */
    private String phone;
    private String password;
    private EditText edit_repassworld;
    private Context mContext;
    private smothbox cb_pro;

    @Override
    public void initVariables() {
        super.initVariables();
        mContext = this;
        config = UserConfig.instance();
        // Runs for 120,000 ms with 1,000 ms ticks, so the button label counts down from about 120
        // to 1 seconds.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120 * 1000, 1000);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.register);
        edit_phone = (EditText) getView(R.id.edit_phone);
        // Fires on taps of the field, not on text changes, and only records an analytics event.
        edit_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxBuryingPointTools.getInstance().onKeyEvent("regist_input_number");
            }
        });
        edit_passworld = (EditText) getView(R.id.edit_passworld);
        edit_passworld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxBuryingPointTools.getInstance().onKeyEvent("regist_input_password");
            }
        });
        edit_repassworld = (EditText) getView(R.id.edit_repassworld);
        edit_repassworld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxBuryingPointTools.getInstance().onKeyEvent("regist_confirm_password");
            }
        });
        edit_key = (EditText) getView(R.id.edit_key);
        edit_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxBuryingPointTools.getInstance().onKeyEvent("regist_input_code");
            }
        });
        register_key = (TextView) getView(R.id.register_key);
        // Looked up with findViewById directly and cast to smothbox, the checkbox beside the
        // agreement row.
        cb_pro= (smothbox) findViewById(R.id.cb_pro);
        // Each tap opens the agreement page, built from Api.HEAD, a fixed path and
        // Configure.agent_id, and also flips the checkbox. Two taps therefore return the checkbox
        // to its earlier state.
        findViewById(R.id.ll_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegisterActivity.this,WebActivity.class);
                intent.putExtra("url", Api.HEAD + "Public/admin/reg_protocol/" + Configure.agent_id + ".html");
                startActivity(intent);
                cb_pro.setChecked(!cb_pro.isChecked());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        ViewUtils.getViewUtils(this).setOnclick(R.id.back,
                new ViewUtils.OnViewUtilsClick() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ViewUtils.getViewUtils(this).setOnclick(R.id.register_key,
                new ViewUtils.OnViewUtilsClick() {
                    @Override
                    public void onClick(View v) {
                        TxBuryingPointTools.getInstance().onKeyEvent("regist_get_code");
                        sendVCode();
                    }
                });
        // Records two analytics events before validation runs, so they are logged even when
        // validation then rejects the input.
        ViewUtils.getViewUtils(this).setOnclick(R.id.register_commit,
                new ViewUtils.OnViewUtilsClick() {
                    @Override
                    public void onClick(View v) {
                        TxBuryingPointTools.getInstance().onKeyEvent("regist_get_code");
                        TxBuryingPointTools.getInstance().onKeyRegister();
                        register();
                    }
                });
    }


    /**
     * 发出获取验证码倒计时功能
     */
    private void sendVCode() {
        phone = edit_phone.getText().toString().trim();
        // An empty or badly formatted number returns here before the timer starts, so the code
        // button stays clickable.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码不能为空");
            return;
        } else {
            if (!IcallUtils.isPhone(phone)) {
                ToastUtils.show("手机号码格式不正确");
                return;
            } else {
                // The timer starts and the button is disabled before the request goes out, which
                // blocks repeat requests for the whole 120 s window.
                mVarCodeCountDownTimer.start();
                register_key.setClickable(false);
            }
        }
        // The generated string is saved under "vcode" appended to the phone number. For example,
        // phone 13800000000 with code 1234 is stored as "138000000001234".
        String vcode = IcallUtils.getVCodeStr();
        SPUtils.put(getApplicationContext(), "vcode", phone + vcode);
        HttpManager.getInstance().sendMsg(this, phone,
                new ResponseWithErrorCallBack<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Shows the server's "msg". A missing or malformed field is swallowed
                            // and no toast appears.
                            String msg = result.getString("msg");
                            ToastUtils.show(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError() {
                        // CountDownTimer.cancel does not call onFinish, so it is called by hand
                        // here to restore the label and make the button clickable again at once.
                        mVarCodeCountDownTimer.cancel();
                        mVarCodeCountDownTimer.onFinish();
                        ToastUtils.show("请求失败，请稍后再试");
                    }
                });
    }

    class VarCodeCountDownTimer extends CountDownTimer {

        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 119,500 ms remaining shows as 119.
            register_key.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            register_key.setText("获取验证码");
            register_key.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, ticks would keep arriving and writing to register_key after the
        // activity is destroyed.
        if (mVarCodeCountDownTimer != null) {
            mVarCodeCountDownTimer.cancel();
        }
        super.onDestroy();

    }



    public void register() {
        // Read without trim, so stray spaces count toward the 11-character phone check and the
        // password length.
        phone = edit_phone.getText().toString();
        password = edit_passworld.getText().toString();
        String repass = edit_repassworld.getText().toString();
        // Checks run in order: phone length of exactly 11, password length 6–15 that also passes
        // IcallUtils.isPwd, matching confirmation, then a non-empty code. The first check that
        // fails shows its toast and no request is sent. For example, a 5-character password
        // reaches the else branch at the end.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (password.length() >= 6 && password.length() <= 15
                && IcallUtils.isPwd(password)) {
            if (!repass.equals(password)) {
                Toast.makeText(this, "密码必须一致", Toast.LENGTH_SHORT).show();
            } else {
                if (StringUtils.isNull(edit_key.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The progress dialog is dismissed in both the success and the error listeners.
                dialog = ProgressDialog.show(this, "提示", "正在注册");

                AppAction app = new AppActionImpl(this);

                app.Register(phone, password, edit_key.getText().toString(),
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                // These defaults apply if parsing fails. The code then stays -1,
                                // nothing is saved, and the dialog is still dismissed.
                                int code = -1;
                                String str = "";
                                String uid = "";
                                try {
                                    code = response.getInt("code");
                                    str = response.getString("msg");
                                    TUtils.showShort(RegisterActivity.this, str);
                                    if (response.has("data")) {
                                        JSONObject data = response.getJSONObject("data");
                                        if (data.has("uid")) {
                                            uid = data.getString("uid");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only code 1 acts. It stores phone, password and uid into
                                // UserConfig, where uid stays "" when data has no uid, marks the
                                // user as logged in, saves, and opens NewActivation2Activity. Any
                                // other code only shows the message.
                                switch (code) {
                                    case 1:
                                        config.phone = phone;
                                        config.password = password;
                                        config.uid = uid;
                                        config.isLogin = true;
                                        config.saveUserConfig(RegisterActivity.this);
                                        AppManager.getAppManager()
                                                .startActivity(
                                                        RegisterActivity.this,
                                                        NewActivation2Activity.class,
                                                        true);// 本卡激活
                                        break;

                                }
                                TUtils.showShort(getApplicationContext(), str);
                                dialog.dismiss();

                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport failure shows a generic retry toast and closes the
                                // progress dialog.
                                TUtils.showShort(RegisterActivity.this,
                                        "请求失败，请稍后再试");
                                dialog.dismiss();
                            }
                        });
            }
        } else {
            // Reached when the password is shorter than 6, longer than 15, or fails
            // IcallUtils.isPwd.
            Toast.makeText(this, "请输入6-15位数字或者字母的密码", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
