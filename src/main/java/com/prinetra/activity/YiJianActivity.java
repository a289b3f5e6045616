/*
 * Collects a feedback text and sends it. When the text is empty, the commit button shows the
 * msg_suggest hint and stops. Otherwise postData sends the text through HttpManager.feedBack,
 * shows the server's msg and closes the screen.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class YiJianActivity extends BaseActivity implements View.OnClickListener {

	private AppActionImpl app;
	private TextView back_btn,btn_commit;
	private EditText et;

	private Gson gson;
	private YiJianActivity instance;
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		app=new AppActionImpl(instance);
		gson = new Gson();
		setContentView(R.layout.yijianfk);
	
	}
	@Override
	public void loadData() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		btn_commit = (TextView) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		et=(EditText) findViewById(R.id.et);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_commit:
			// The text is not trimmed, so only a zero-length text counts as empty, and a text of
			// spaces alone is sent.
			String content = et.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(instance, R.string.msg_suggest, Toast.LENGTH_SHORT).show();
				return;
			}
			postData(content);
			break;
		default:
			break;
		}

	}

	private void postData(String content) {
		HttpManager.getInstance().feedBack(this, content, new ResponseCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					String msg = jsonObject.getString("msg");
					ToastUtils.show(msg);
					// The screen closes only when the reply has a msg field; a JSONException
					// leaves it open.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
}
