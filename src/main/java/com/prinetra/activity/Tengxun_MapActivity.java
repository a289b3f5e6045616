/*
 * An activity whose initViews, loadData and onClick bodies are all empty, so it sets no layout of
 * its own.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 腾讯地图
 */
public class Tengxun_MapActivity extends BaseActivity implements View.OnClickListener{



	
	@Override
	public void initViews(Bundle savedInstanceState) {
			

	}

	@Override
	public void loadData() {
		
	}


	@Override
	public void onClick(View view) {
	}
	

}
