/*
 * Recharge screen that sends a card number and password, together with the stored user phone, to
 * the recharge endpoint. It opens MainActivity when the request succeeds. Views and listeners are
 * bound in loadData, and onClick checks both fields before postRecharge runs.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;

@Deprecated
public class ActivationActivity extends BaseActivity implements View.OnClickListener {

	private UserConfig mConfig;
	// 软件公用类
	private AppActionImpl app;

	private EditText mRechargeNumber;
	private EditText mRechargePassword;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_activation);
	}

	@Override
	public void loadData() {
		mConfig = UserConfig.instance();
		app = new AppActionImpl(this);

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.recharge_commit).setOnClickListener(this);

		mRechargeNumber = (EditText) findViewById(R.id.recharge_num);
		mRechargePassword = (EditText) findViewById(R.id.recharge_pwd);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.recharge_commit:
			// Each field needs at least 5 characters of raw text. The first field that fails shows
			// its own toast, and nothing is sent.
			if (mRechargeNumber.length() < 5) {
				ToastUtils.show("请输入正确的充值卡号");
				return;
			}
			if (mRechargePassword.length() < 5) {
				ToastUtils.show("请输入正确的充值卡密");
				return;
			}
			postRecharge();
			break;
		default:
			break;
		}
	}

	private void postRecharge() {
		HttpManager.getInstance().recharge(this, mConfig.phone, mRechargeNumber.getText().toString().trim(), mRechargePassword.getText().toString().trim(), new ResponseCallback<String>() {
			@Override
			public void onSuccess(String o) {
				ToastUtils.show("新用户激活成功");
				Intent i = new Intent(ActivationActivity.this, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP finishes the activities above
				// it, including this one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

}
