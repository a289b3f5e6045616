package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.AdBean;

import java.util.List;

/**
 * 帮助信息适配器
 *
 */
public class HelpAdapter extends BaseExpandableListAdapter {

	private List<AdBean> data;
	private LayoutInflater mInflater;


	public HelpAdapter(List<AdBean> data, Context context) {
		this.data = data;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public Object getChild(int arg0, int arg1) {
		// getChildView reads the content straight from data and does not go through this method.
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3,
			ViewGroup arg4) {
		// A fresh view is inflated on every call, and arg3, the recycled view, is not used.
		View view = mInflater.inflate(R.layout.help_center_child, arg4, false);
		TextView help_content = (TextView) view.findViewById(R.id.help_content);
		help_content.setText(data.get(arg0).content);
		return view;
	}

	@Override
	public int getChildrenCount(int arg0) {
		// Each group has exactly one child: the content text of its AdBean.
		return 1;
	}

	@Override
	public Object getGroup(int arg0) {
		return data.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int arg0) {
		// The group id is just the position, which is why hasStableIds returns false.
		return arg0;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {

		View view = mInflater.inflate(R.layout.help_center_group, arg3, false);
		TextView gourp_title = (TextView) view.findViewById(R.id.gourp_title);
		gourp_title.setText(data.get(arg0).title);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override   
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

}
