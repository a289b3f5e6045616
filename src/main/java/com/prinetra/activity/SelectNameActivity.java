/*
 * Edits the nickname passed in the "name" extra and returns it to the caller in the "data" extra
 * with RESULT_OK.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.R;

public class SelectNameActivity extends BaseActivity implements View.OnClickListener{

	private TextView finish,back_btn;
	private EditText ed_tx;
	private String account_name;
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.nickname);
		account_name=getIntent().getStringExtra("name");
	}
	@Override
	public void loadData() {
		finish=(TextView) findViewById(R.id.finish);
		finish.setOnClickListener(this);
		back_btn=(TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		ed_tx=(EditText) findViewById(R.id.ed_tx);
		if (!TextUtils.isEmpty(account_name)) {
			ed_tx.setText(account_name);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Empty text shows a prompt and keeps the screen open. The text is not trimmed, so spaces
		// alone count as a name. Back finishes without setting a result, which reaches the caller
		// as a cancel.
		case R.id.finish:
			String tx = ed_tx.getText().toString();
			if (TextUtils.isEmpty(tx) ) {
				Toast.makeText(SelectNameActivity.this,"请输入昵称", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				intent.putExtra("data", ed_tx.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
