/*
 * Lets the user view and change the withdrawal account. On load it fetches the saved deposit
 * account and fills the type label and two text fields. A bottom picker dialog changes the type
 * label, and submit sends that label back as a numeric type code with the trimmed account and
 * name. The label text is the shared state: setViewData writes it from server codes, the dialog
 * writes it from strType and postData reads it back, so the label strings in all three places must
 * match exactly.
 */
package com.prinetra.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.UserDepositBean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.PickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的提现界面
 *
 *
 */

public class My_ZFB_Activity extends BaseActivity implements View.OnClickListener {
	private My_ZFB_Activity instance;
	private AppActionImpl app;
	private TextView back_btn;
	private LinearLayout lin_type;
	private TextView tx_type;
	private TextView tx_post;
	private EditText edit_account;
	private EditText edit_name;
	private Dialog dialog;
	private TextView tx_cancle;
	private TextView tx_ok;
	/**
	 * Last label reported by the picker. It survives across dialog openings and is copied into
	 * tx_type only when OK is pressed.
	 */
	private String strType;
	
	/**
	 * type, tx_account and tx_name are captured in onClick just before postData reads them.
	 */
	private String type;
	private String tx_account;
	private String tx_name;
	private Gson gson;
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = My_ZFB_Activity.this;
		app = new AppActionImpl(instance);
        gson=new Gson();
		setContentView(R.layout.my_zfb);
	}

	@Override
	public void loadData() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		lin_type=(LinearLayout) findViewById(R.id.lin_type);
		lin_type.setOnClickListener(this);
		tx_type=(TextView) findViewById(R.id.tx_type);
		tx_post=(TextView) findViewById(R.id.tx_post);
		tx_post.setOnClickListener(this);
		edit_account=(EditText) findViewById(R.id.edit_account);
		edit_name=(EditText) findViewById(R.id.edit_name);
		
		getAccountInfo();
	}
	/**
	 * Gson parses the whole response only when code equals the success code. Otherwise code and
	 * msg are shown joined with no separator, so code 500 with msg "fail" shows "500fail". A
	 * missing code or msg key throws JSONException, which is only printed, so the form stays
	 * empty.
	 */
	private void getAccountInfo(){
		app.getUserDeposit(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					String msg = response.getString("msg");
					if (code==ConstantCode.SUCCESSCODE) {
						UserDepositBean mInfo = gson.fromJson(response.toString(), UserDepositBean.class);//返回数据
						UserDepositBean.DepositData data = mInfo.getData();
						if (data!=null) {
							setViewData(data);
						}
					} else {
						Toast.makeText(instance, code+msg, Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(instance,error.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Maps the server type code to a display label. "1" and "2" get their own labels, and any
	 * other value, including "3" or an unknown code, shows the bank-card label.
	 */
	protected void setViewData(UserDepositBean.DepositData data){
		if (data!=null) {
            String type = data.getA_type();
            if (type.equals("1")) {//类型 1支付宝 2 微信 其他银行卡
                tx_type.setText("支付宝");
            }else if (type.equals("2")){
                tx_type.setText("微信");
            }else {
                tx_type.setText("银行卡");
            }

            edit_account.setText(data.getA_account());
            edit_name.setText(data.getA_user());
        }

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.lin_type:
			showMyDialog();
			break;
		// The dialog's cancel and OK views reach this switch because showMyDialog registers this
		// activity as their listener.
		case R.id.tx_cancle:
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		case R.id.tx_ok:
			if(dialog!=null){
				dialog.dismiss();
			}
			// If the picker has reported no selection yet, the current label is left unchanged.
			if(!TextUtils.isEmpty(strType)){
				tx_type.setText(strType);
			}
		
			break;
		case R.id.tx_post:
			type=tx_type.getText().toString().trim();
			tx_account=edit_account.getText().toString().trim();
			tx_name=edit_name.getText().toString().trim();
			if(TextUtils.isEmpty(type)){
				Toast.makeText(instance, "请选择账户类型", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(tx_account)){
				Toast.makeText(instance, "请输入账户号", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(tx_name)){
				Toast.makeText(instance, "请输入账户名", Toast.LENGTH_SHORT).show();
			}else{
				// Disabled before the request is queued; postData turns it back on as its last
				// step.
				tx_post.setEnabled(false);
				postData();
			}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void postData() {
		String order="";
		if(type.equals("支付宝")){
			order="1";
		}else if(type.equals("微信")){
			order="2";
		}else{
			order="3";
		}
		
		app.setAccount(order,tx_account,tx_name, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					response.getInt("code");
					String msg=response.getString("msg");
					Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(instance,"提交失败", Toast.LENGTH_SHORT).show();
			}
		});
		tx_post.setEnabled(true);
	}

	/**显示账户类型选择框*/
	private void showMyDialog() {

		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.act_dialog_sel_num, null);

		// A new dialog is built on each open and replaces the dialog field, so cancel and OK
		// dismiss only the latest one.
		dialog = new AlertDialog.Builder(instance).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		// The custom view is set after show(), because AlertDialog installs its own content when
		// first shown and would replace a view set earlier.
		dialog.getWindow().setContentView(dialogView);
		tx_cancle=(TextView) dialogView.findViewById(R.id.tx_cancle);
		tx_ok=(TextView) dialogView.findViewById(R.id.tx_ok);
		tx_cancle.setOnClickListener(this);
		tx_ok.setOnClickListener(this);


		PickerView pickerView = (PickerView) dialogView.findViewById(R.id.picker);
		ArrayList<String> data=new ArrayList<String>();
		data.add("微信");
		data.add("支付宝");
		data.add("银行卡");
		pickerView.setData(data);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				strType=text;
			}
		});
		// Preselects index 1 of this list, whose order differs from the server codes.
		pickerView.setSelected(1);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 40; // 距底部的偏移
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.DataSheetAnimation); // 添加动画
	}
}
