/*
 * Activation screen shown after registration. It greets the user by the phone number stored in
 * UserConfig and enables the activate button only while both card fields have text. Pressing the
 * button sends the phone, card number and card password to the recharge request, and a successful
 * reply starts MainActivity in a cleared task. Views are injected by ButterKnife from the
 * annotated fields.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.InputMethodManagerUtils;
import com.prinetra.tools.SpannableStringUtils;

public class NewActivation2Activity extends com.prinetra.Base.BaseActivity implements TextWatcher{

	/**
	 * ButterKnife injects these fields, so they cannot be private.
	 */
	@BindView(R.id.et_card_number)
	EditText mEtCardNumber;
	@BindView(R.id.et_card_password)
	EditText mEtCardPassword;
	@BindView(R.id.btn_activation)
	Button mBtnActivation;
	@BindView(R.id.tv_line1)
	TextView mTvLine1;
	@BindView(R.id.tv_line3)
	TextView mTvLine3;

	private  UserConfig mUserConfig;//服务数据类
	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_activation2;
	}

	@Override
	protected void initIntent() {

	}


	@Override
	protected void initCircle() {
		mUserConfig = UserConfig.instance();
		initUI();

	}
	private void initUI() {
		mTvLine1.setText(SpannableStringUtils.getBuilder("HI,")
				.append(mUserConfig.phone).append("您已注册成功!")
				.setProportion(1.2f)
				.create());
		mTvLine3.setText(SpannableStringUtils.getBuilder("为您开启")
				.append("会员内购")
				.setProportion(1.2f)
				.append("之旅")
				.create());
		mEtCardNumber.addTextChangedListener(this);
		mEtCardPassword.addTextChangedListener(this);
	}

	@Override
	protected void setStatusBar() {
		StatusBarCompat.setTranslucent(getWindow(),true);
	}

	@OnClick({R.id.btn_activation, R.id.fl_back_content, R.id.img_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_activation:
				postRecharge();
				break;
			case R.id.fl_back_content:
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
		// Both fields share this watcher, so the check reads both lengths rather than only the
		// edited field. Input made only of spaces counts as text here but is sent as an empty
		// string after trim.
		if (mEtCardPassword.length()>0&&mEtCardNumber.length()>0){

			mBtnActivation.setEnabled(true);
		}else {
			mBtnActivation.setEnabled(false);
		}
	}


	private void postRecharge() {
		HttpManager.getInstance().recharge(this, mUserConfig.phone, mEtCardNumber.getText().toString().trim(), mEtCardPassword.getText().toString().trim(), new ResponseCallback<String>() {
			@Override
			public void onSuccess(String s) {
				ToastUtils.show("新用户激活成功");
				Intent intent = new Intent(NewActivation2Activity.this, MainActivity.class);
				// NEW_TASK with CLEAR_TASK removes this screen and the rest of the task, so back
				// from MainActivity does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				InputMethodManagerUtils.hideSoftInput(getContext(), mBtnActivation);
			}
		});
	}

}
