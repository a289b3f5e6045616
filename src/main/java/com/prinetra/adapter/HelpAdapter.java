/*
 * Feeds an expandable help list in which each AdBean is one group. The group shows the bean's
 * title and holds exactly one child that shows its content. Both views read the bean by group
 * position straight from the list, so getChild and getChildId play no part in reaching the data.
 */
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
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null because getChildView reads the content itself from the group's AdBean.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A fresh view is inflated on every call, and convertView, the recycled view, is not used.
		View view = mInflater.inflate(R.layout.help_center_child, parent, false);
		TextView help_content = (TextView) view.findViewById(R.id.help_content);
		help_content.setText(data.get(groupPosition).content);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has one child, so expanding a group shows its content in a single row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// Like the child view, the group view is inflated fresh on each call. Passing parent with
		// false applies its layout params without attaching the view.
		View view = mInflater.inflate(R.layout.help_center_group, parent, false);
		TextView gourp_title = (TextView) view.findViewById(R.id.gourp_title);
		gourp_title.setText(data.get(groupPosition).title);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override   
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
