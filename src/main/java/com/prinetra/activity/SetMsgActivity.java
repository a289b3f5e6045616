/*
 * Edits one setting chosen by the boolean "isText" extra: the scrolling text or the hotline
 * number. On load it fetches existing ad records through getAgentAd when userConfig.IsDL is set,
 * otherwise through getTraderAd. It fills the visible field and remembers the id of the record
 * that held that value. Saving checks the trimmed field, hides the keyboard, posts the value with
 * that id, shows the server's msg, and closes only on the success code. Network errors are ignored
 * by empty listeners.
 */
package com.prinetra.activity;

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
import com.prinetra.entity.All_Ad_Bean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppAction;
import com.prinetra.net.AppActionImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMsgActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_back;
	private TextView tx_title,tx_post_allMsg;
	private EditText edit_host_line,edit_sj_text;
	private SetMsgActivity instance;
	private UserConfig userConfig;
	private AppAction app;
	/**
	 * Read once from the Intent, this flag decides which field is shown, filled and saved.
	 */
	private boolean isText;
	private String postId;
	/**
	 * Id of the record that held the current value. Both ids stay empty when no record matched and
	 * are sent as they are.
	 */
	private String postTxtId="";
	private String postLineId="";

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		setContentView(R.layout.setmsg_lay);
		userConfig = UserConfig.instance();
		app = new AppActionImpl(instance);
		isText=getIntent().getBooleanExtra("isText",false);
	}

	@Override
	public void loadData() {
		tx_title = (TextView) findViewById(R.id.tx_title);
		img_back = (ImageView) findViewById(R.id.img_back);
		edit_sj_text = (EditText) findViewById(R.id.edit_sj_text);
		edit_host_line=(EditText) findViewById(R.id.edit_host_line);
		tx_post_allMsg = (TextView) findViewById(R.id.tx_Post_allMsg);
		img_back.setOnClickListener(this);
		tx_post_allMsg.setOnClickListener(this);
		if (isText) {
			tx_title.setText("设置轮播文字");
			edit_sj_text.setVisibility(View.VISIBLE);
			edit_host_line.setVisibility(View.GONE);
		}else{
			tx_title.setText("设置客服热线");
			edit_sj_text.setVisibility(View.GONE);
			edit_host_line.setVisibility(View.VISIBLE);
		}
		if (userConfig.IsDL) {
			getAgentAd();
		}else{
			getAdData();
		}
	}

	private void getAgentAd() {
		app.getAgentAd(userConfig.SJlogin_name, "", "", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					int code = json.getInt("code");
					if (code == ConstantCode.SUCCESSCODE) {
						All_Ad_Bean fromJson = new Gson().fromJson(json.toString(),All_Ad_Bean.class);
						List<All_Ad_Bean.DataBean> data = fromJson.getData();
						// A missing or empty list leaves the fields and ids unchanged.
						if (data!=null&&data.size()>0) {
							reListData(data);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// Errors are ignored, so the fields keep whatever they had.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	
	private void getAdData() {
		app.getTraderAd(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					int code = json.getInt("code");
					if (code == ConstantCode.SUCCESSCODE) {
						All_Ad_Bean fromJson = new Gson().fromJson(json.toString(),All_Ad_Bean.class);
						List<All_Ad_Bean.DataBean> data = fromJson.getData();
						if (data!=null&&data.size()>0) {
							reListData(data);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	/**
	 * Scans every record, and when several hold a value, the last one wins for both the text and
	 * the id. For example, records A with txt1 "x" and B with txt1 "y" leave "y" and B's id.
	 */
	private void reListData(List<All_Ad_Bean.DataBean> data) {
		for (All_Ad_Bean.DataBean bean : data) {
			if(isText){
				String txt1 = bean.getTxt1();
				if (!TextUtils.isEmpty(txt1)) {
					postTxtId=bean.getId();
					edit_sj_text.setText(txt1);
				}
			}else{
				String line = bean.getHotline();
				if (!TextUtils.isEmpty(line)) {
					postLineId=bean.getId();
					edit_host_line.setText(line);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tx_Post_allMsg:
			// Both fields are read, but only the visible one is checked and sent.
			String text=edit_sj_text.getText().toString().trim();
			String line=edit_host_line.getText().toString().trim();
			if(isText){
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(instance, "轮播文字不能为空", Toast.LENGTH_SHORT).show();
				}else{
					hideSoftWorldInput(edit_sj_text, true);
					postMsg(text);
				}
			}else{
				if (TextUtils.isEmpty(line)) {
					Toast.makeText(instance, "热线电话不能为空", Toast.LENGTH_SHORT).show();
				}else{
					hideSoftWorldInput(edit_host_line, true);
					postLine(line);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any parsed response shows the server msg, and only SUCCESSCODE closes the screen so the user
	 * can retry. A missing "code" or "msg" key throws JSONException, and then nothing is shown.
	 */
	private void postLine(String line) {
		app.setHostLine(userConfig.SJlogin_name, line,postLineId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					int code = json.getInt("code");
					String msg = json.getString("msg");
					Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
					if (code == ConstantCode.SUCCESSCODE) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * Same flow as postLine, applied to the scrolling text. The inner msg variable shadows the
	 * parameter.
	 */
	private void postMsg(String msg) {
		app.setTextMsg(userConfig.SJlogin_name, msg,postTxtId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					int code = json.getInt("code");
					String msg = json.getString("msg");
					Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
					if (code == ConstantCode.SUCCESSCODE) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
