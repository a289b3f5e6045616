/*
 * Login form with one phone/password pair and two buttons: agent login and merchant login. Each
 * button trims both fields, requires them non-empty, disables itself and calls the matching
 * AppActionImpl request. The Volley success listener copies account fields from "data" into the
 * UserConfig singleton, sets the login and role flags, and persists them with saveSJConfig. It
 * then opens SjDl_Activity with an isDL extra matching the role and finishes this screen. A
 * non-success code, a JSON error or a network error leaves the user here with the button
 * re-enabled.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Shangjia_LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView daili_login, shangjia_login;
    private Shangjia_LoginActivity instance;
    private UserConfig userConfig;
    private EditText edit_phone, edit_password;
    /**
     * Performs both login requests. It is built in initViews with this activity as context.
     */
    private AppActionImpl app;
    private Gson gson;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lay_sj_login);
        instance = Shangjia_LoginActivity.this;
        userConfig = UserConfig.instance();
        app = new AppActionImpl(instance);
        gson = new Gson();
    }


    @Override
    public void loadData() {
        // Views are bound here, and onClick reads edit_phone and edit_password bound in this
        // method.
        daili_login = (TextView) findViewById(R.id.daili_login);
        daili_login.setOnClickListener(this);
        shangjia_login = (TextView) findViewById(R.id.shangjia_login);
        shangjia_login.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_password = (EditText) findViewById(R.id.edit_password);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daili_login://代理登录
                // Inputs are trimmed, so "   " counts as empty. The account is checked before the
                // password: with phone "" and password "x" the toast is "账号不能为空".
                String phone_dl = edit_phone.getText().toString().trim();
                String password_dl = edit_password.getText().toString().trim();
                if (!(TextUtils.isEmpty(phone_dl))) {

                    if (!(TextUtils.isEmpty(password_dl))) {
                        // Disabled to block repeat taps while the request is in flight. Every
                        // response path, success, failure or error, enables it again.
                        daili_login.setEnabled(false);
                        DLLogin(phone_dl, password_dl);
                    } else {
                        Toast.makeText(instance, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(instance, "账号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.shangjia_login://商家登录
                String phone_sj = edit_phone.getText().toString().trim();
                String password_sj = edit_password.getText().toString().trim();
                if (!(TextUtils.isEmpty(phone_sj))) {
                    if (!(TextUtils.isEmpty(password_sj))) {
                        shangjia_login.setEnabled(false);
                        SJLogin(phone_sj, password_sj);
                    } else {
                        Toast.makeText(instance, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(instance, "账号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Agent login. The response must carry int "code" and "msg". On success, "data" must carry
     * agent_id, p_agent_id, login_name, pwd and commission. A missing key throws JSONException
     * partway through, after some userConfig fields may already be written, and skips the save and
     * navigation.
     */
    private void DLLogin(String phone_dl, String password_dl) {
        app.AgentLogin(phone_dl, password_dl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        userConfig.agent_id = json.getString("agent_id");
                        // The value is not kept, but the key must still exist, or the
                        // JSONException skips the rest of the login.
                        json.getString("p_agent_id");
                        userConfig.SJlogin_name = json.getString("login_name");
                        // Agents get login_name as their nickname; the merchant path reads
                        // nick_name instead.
                        userConfig.SJnick_name = json.getString("login_name");
                        userConfig.SJpwd = json.getString("pwd");
                        userConfig.SJcommission = json.getString("commission");
                        userConfig.SJisLogin = true;
                        // Marks the agent role; the same value goes to SjDl_Activity as the isDL
                        // extra.
                        userConfig.IsDL = true;
                        // Saved before the next screen starts.
                        userConfig.saveSJConfig(instance);
                        startActivity(new Intent(instance, SjDl_Activity.class).putExtra("isDL", true));
                        finish();
                    } else {
                        daili_login.setEnabled(true);
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every parsed or failed response, so the button is enabled even after
                // finish() or a JSON error.
                daili_login.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                daili_login.setEnabled(true);
                Toast.makeText(instance, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Merchant login, with the same flow as DLLogin. "data" must carry trader_id, nick_name,
     * commission, login_name and pwd. It stores trader_id and sets IsDL false.
     */
    private void SJLogin(String phone_sj, String password_sj) {
        app.TraderLogin(phone_sj, password_sj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == ConstantCode.SUCCESSCODE) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        userConfig.SJtrader_id = json.getString("trader_id");
                        userConfig.SJnick_name = json.getString("nick_name");
                        userConfig.SJcommission = json.getString("commission");
                        userConfig.SJlogin_name = json.getString("login_name");
                        userConfig.SJpwd = json.getString("pwd");
                        userConfig.SJisLogin = true;
                        userConfig.IsDL = false;
                        userConfig.saveSJConfig(instance);
                        startActivity(new Intent(instance, SjDl_Activity.class).putExtra("isDL", false));
                        finish();
                    } else {
                        shangjia_login.setEnabled(true);
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shangjia_login.setEnabled(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley reported a network or server error; the user gets a generic retry toast.
                shangjia_login.setEnabled(true);
                Toast.makeText(instance, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
