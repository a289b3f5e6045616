/*
 * Shows a titled screen. Its back view closes the screen, and its network view opens the system
 * Wi-Fi settings.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinetra.R;

public class NetWorkActivity extends BaseActivity implements View.OnClickListener {
	private TextView back_btn;
	private TextView main_title;
	private TextView network_set;

	@Override
	public void initVariables() {
		super.initVariables();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.network);
		back_btn = (TextView) getView(R.id.back_btn);
		main_title=(TextView) getView(R.id.main_title);
		network_set = (TextView) getView(R.id.network_set);
		back_btn.setOnClickListener(this);
		network_set.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		main_title.setText("网络设置");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.network_set:			//跳转到无线网络设置界面
			Intent intent = new Intent();
			// This string is the value of Settings.ACTION_WIFI_SETTINGS. The intent names no
			// target class, so the system resolves which settings screen handles it.
			intent.setAction("android.settings.WIFI_SETTINGS");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
