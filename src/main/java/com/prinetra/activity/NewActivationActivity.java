/*
 * Runs the same activation flow as a plain AppCompatActivity, with views looked up by hand. It
 * watches the card number and password fields and enables and restyles the activate button only
 * while both hold text. On press it sends the stored phone with the trimmed card values to the
 * recharge request, and on success it opens MainActivity in a cleared task.
 */
package com.prinetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.InputMethodManagerUtils;

public class NewActivationActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

	private EditText mEtCardNumber;
	private EditText mEtPassword;
	private Button mBtnActivation;
	private AppActionImpl mAppAction;
	private UserConfig mUserConfig;//服务数据类
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_activation);
		mContext=this;
		mUserConfig = UserConfig.instance();
		mAppAction = new AppActionImpl(this);
		initView();
		initListener();

	}

	private void initView() {
		mEtCardNumber = (EditText) findViewById(R.id.et_card_number);
		mEtPassword = (EditText) findViewById(R.id.et_card_password);
	}

	/**
	 * The button is looked up here rather than in initView, but it must exist before
	 * afterTextChanged can run; adding the watchers last keeps that order.
	 */
	private void initListener() {
		mBtnActivation = (Button) findViewById(R.id.btn_activation);
		mBtnActivation.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		mEtCardNumber.addTextChangedListener(this);
		mEtPassword.addTextChangedListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_activation:
				postRecharge();
				break;
			case R.id.img_back:
				finish();
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The background drawable switches together with the enabled state so the two always
		// agree.
		if (mEtPassword.length() > 0 && mEtCardNumber.length() > 0) {
			mBtnActivation.setEnabled(true);
			mBtnActivation.setBackgroundResource(R.drawable.login_btn_able_bg);
		} else {
			mBtnActivation.setEnabled(false);
			mBtnActivation.setBackgroundResource(R.drawable.login_btn_unable_bg);
		}
	}

	private void postRecharge() {
		// Only a success callback is passed. The card values are read when the button is pressed,
		// not as they are typed.
		HttpManager.getInstance().recharge(this, mUserConfig.phone, mEtCardNumber.getText().toString().trim(), mEtPassword.getText().toString().trim(), new ResponseCallback<String>() {
			@Override
			public void onSuccess(String s) {
				ToastUtils.show("新用户激活成功");
				// Clearing the task makes MainActivity the only screen, so back does not return to
				// activation.
				Intent intent = new Intent(NewActivationActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				InputMethodManagerUtils.hideSoftInput(mContext, mBtnActivation);
			}
		});
	}
}
