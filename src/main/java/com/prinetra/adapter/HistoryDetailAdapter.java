/*
 * Lists the entries of a call history, one row per CallsLogbean, showing the date, a direction
 * label and the duration. Rows are reused through a ViewHolder kept in the tag, and the direction
 * comes from the entry's CallLog type.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.tools.CallsLogbean;

import java.util.List;

public class HistoryDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CallsLogbean> list;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public HistoryDetailAdapter(Context context, List<CallsLogbean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root layout params from the XML are not applied.
			// The holder is cached in the tag for reuse.
			convertView = inflater.inflate(R.layout.history_detail_cell, null);
			holder.detail_time = (TextView) convertView.findViewById(R.id.detail_time);
			holder.detail_status = (TextView) convertView.findViewById(R.id.detail_status);
			holder.detail_duration = (TextView) convertView.findViewById(R.id.detail_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CallsLogbean cbean = list.get(position);
		holder.detail_time.setText(cbean.date);
		String status = "";
		// Incoming, outgoing and missed types map to 呼入, 呼出 and 未接. Any other type leaves the
		// label as the empty string.
		switch (cbean.type) {
			case CallLog.Calls.INCOMING_TYPE:
				status = "呼入";
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				status = "呼出";
				break;
			case CallLog.Calls.MISSED_TYPE:
				status = "未接";
				break;
		}
		holder.detail_status.setText(status);
		holder.detail_duration.setText(cbean.duraction);
		return convertView;
	}

	class ViewHolder {
		public TextView detail_time, detail_status, detail_duration;
	}

}
