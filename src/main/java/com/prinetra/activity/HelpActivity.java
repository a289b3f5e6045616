/*
 * Loads the FAQ list from the server and shows it as expandable groups. After the views are bound,
 * loadData sets the title and calls getHelpInfo. Its success callback turns each entry of the
 * "data" array into an AdBean with a title and content and appends it to the shared list. It then
 * binds the HelpAdapter over that same list, or refreshes it.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.HelpAdapter;
import com.prinetra.entity.AdBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {
	
	private TextView back_btn;
	private TextView main_title;
	private ExpandableListView help_center;
	private List<AdBean> list;
	private HelpAdapter hadapter;
	
	@Override
	public void initVariables() {
		super.initVariables();
		list=new ArrayList<AdBean>();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.help);
		back_btn=(TextView) getView(R.id.back_btn);
		main_title=(TextView) getView(R.id.main_title);
		help_center=(ExpandableListView) getView(R.id.help_center);
		// Passing null removes the default expand arrow from each group row.
		help_center.setGroupIndicator(null);
		help_center.setOnGroupClickListener(this);
		back_btn.setOnClickListener(this);
		
	}

	@Override
	public void loadData() {
		main_title.setText("常见问题");
		getHelpInfo();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the ExpandableListView handle expand and collapse on tap.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
		}
	}
	
	private void getHelpInfo(){
		HttpManager.getInstance().help(this, new ResponseCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					JSONArray data = jsonObject.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						AdBean ab = new AdBean();
						JSONObject jo = data.getJSONObject(i);
						ab.title = jo.getString("title");
						ab.content = jo.getString("content");
						list.add(ab);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initAdapter();
			}
		});
	}
	private void initAdapter() {
		// The adapter is created once and wraps the list itself, so later calls only need to
		// notify it of new items.
		if (hadapter==null) {
			hadapter=new HelpAdapter(list, this);
			help_center.setAdapter(hadapter);
		}else {
			hadapter.notifyDataSetChanged();
		}
		
	}


}
