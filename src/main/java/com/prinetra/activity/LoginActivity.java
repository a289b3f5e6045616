/*
 * Signs a user in with an 11-digit phone number and a password, then routes them on according to
 * the server's answer. login() checks the length, shows a progress dialog and calls
 * AppActionImpl.Login. The success listener shows the server message. Only when code is 1 does it
 * save the phone, password and uid into the shared UserConfig, open activation or the main screen,
 * and close this one. The other controls log tracking events through TxBuryingPointTools or open
 * the forgot-password, register and protocol pages.
 */
package com.prinetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinetra.R;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.IcallUtils;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.TUtils;
import com.prinetra.tools.TxBuryingPointTools;
import com.prinetra.tools.ViewUtils;
import com.prinetra.ui.smothbox;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LoginActivity extends BaseActivity {

	private EditText edit_phone;
	private EditText edit_password;
	private String phone;
	private String password;
	private ProgressDialog dialog;
	private UserConfig config;
	private Context mContext;
	private smothbox cb_pro;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.login);
		mContext = this;
		config = UserConfig.instance();
		edit_phone = (EditText) getView(R.id.edit_phone);
		edit_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TxBuryingPointTools.getInstance().onKeyEvent("login_input_number");
			}
		});
		edit_password = (EditText) getView(R.id.edit_password);
		cb_pro = (smothbox) getView(R.id.cb_pro);
		// The agreement checkbox starts checked, and its click handler sets it checked again, so a
		// tap cannot leave it cleared.
		cb_pro.setChecked(true);
		cb_pro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_pro.setChecked(true);
				TxBuryingPointTools.getInstance().onKeyEvent("login_click_ua");
				TxBuryingPointTools.getInstance().onKeyEvent("login_select_ua");
			}
		});
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		TextView tv_registerpro = (TextView) getView(R.id.tv_registerpro);
		tv_registerpro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, WebActivity.class);
				// The protocol page address is built from Api.HEAD and the agent id, ending in
				// ".html".
				intent.putExtra("url", Api.HEAD + "Public/admin/reg_protocol/" + Configure.agent_id + ".html");
				LoginActivity.this.startActivity(intent);
			}
		});
	}
	@Override
	public void initListener() {
		super.initListener();
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_commit, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				// The typed phone number is sent with the tracking event before login runs.
				TxBuryingPointTools.getInstance().onKeyEvent("login_click",edit_phone.getText().toString());
				login();
			}
		});
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_miss, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().startActivity(LoginActivity.this, ForgetActivity.class);
			}
		});
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_register, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				TxBuryingPointTools.getInstance().onKeyEvent("login_click_regist");
				AppManager.getAppManager().startActivity(LoginActivity.this, RegisterActivity.class);
			}
		});
	}
	@Override
	public void loadData() {

	}

	public void login() {
		IcallUtils.hideSoftInput(this);
		phone = edit_phone.getText().toString();
		password = edit_password.getText().toString();

		// Only the length is checked: any 11 characters pass, and the password is sent even when
		// it is empty.
		if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			dialog = ProgressDialog.show(this, "提示", "正在登录");
			AppActionImpl app = new AppActionImpl(this);
			app.Login(phone, password, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// With these defaults, code -1 means no branch runs if parsing fails, and
					// is_activated 1 means a reply without a uid goes straight to the main screen.
					int code = -1;
					String uid = "";
					int is_activated = 1;
					try {
						code = response.getInt("code");
						final String msg = response.getString("msg");
						TUtils.showShort(LoginActivity.this, msg);
						if (response.has("data")) {
							JSONObject data = response.getJSONObject("data");
							if (data.has("uid")) {
								uid = data.getString("uid");
								// is_activated is read only when uid is present; if reading "msg"
								// or this key throws, code keeps its parsed value, so a code of 1
								// still logs in with whatever uid was read so far.
								is_activated = data.getInt("is_activated");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only code 1 is handled; any other code leaves just the toast with the server
					// message and keeps the user on this screen.
					switch (code) {
					case 1:
						config.phone = phone;
						config.password = password;
						config.uid = uid;
						config.isLogin = true;
						config.saveUserConfig(LoginActivity.this);
						// An is_activated of 0 sends the user to NewActivation2Activity; any other
						// value opens MainActivity through AppManager.
						if (is_activated == 0) {
							Intent intent = new Intent(getContext(),
									NewActivation2Activity.class);
							startActivity(intent);
						} else {
							AppManager.getAppManager().startActivity(
									LoginActivity.this, MainActivity.class,
									true);
						}
						finish();
						break;
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// The failure message depends on whether a network connection is available.
					if (NetWorkUtils.isNetWorkAvailable(LoginActivity.this)) {
						TUtils.showShort(LoginActivity.this, "请求失败，请稍后再试");
					} else {
						TUtils.showShort(LoginActivity.this, "请求失败，请检查网络");
					}

				}
			});
		}
	}

}
