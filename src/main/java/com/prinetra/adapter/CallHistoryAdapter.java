/*
 * Shows call history grouped by contact. Each ContactBean holds one contact and a list of that
 * contact's calls. A row shows the name with the call count, the number, and the time or date and
 * direction of the first call in the list. Tapping the info icon opens HistoryDetailActivity
 * through AppManager, with the whole bean passed as a Serializable extra. Any exception while
 * filling a row is printed, and the row is returned partly filled.
 */
package com.prinetra.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.activity.AppManager;
import com.prinetra.activity.HistoryDetailActivity;
import com.prinetra.tools.ContactBean;

import java.util.LinkedList;

public class CallHistoryAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller. On a LinkedList, get(position) walks the nodes, so each
     * lookup takes time linear in the position.
     */
    private LinkedList<ContactBean> showLogs ;
    private Activity context;
    private LayoutInflater inflater;

    public CallHistoryAdapter(Activity context, LinkedList<ContactBean> logs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showLogs = logs;
    }

    @Override
    public int getCount() {
        return showLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return showLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A recycled view without a tag is treated like a missing one and replaced by a fresh
        // inflation.
        if(convertView!=null && convertView.getTag()!=null){
            holder = (Holder)convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.history_call_cell, null);
            holder = new Holder();

            holder.history_info = (ImageView)convertView.findViewById(R.id.history_info);
            holder.history_name = (TextView)convertView.findViewById(R.id.history_name);
            holder.hitsory_time = (TextView)convertView.findViewById(R.id.hitsory_time);
            holder.history_num = (TextView)convertView.findViewById(R.id.history_num);
            holder.history_state = (ImageView)convertView.findViewById(R.id.history_state);

            convertView.setTag(holder);
        }

        try {
            final ContactBean mContactBean = showLogs.get(position);
            // The count is the size of the contact's call list. For example, a contact named
            // "Home" with 3 calls shows "Home (3)".
            holder.history_name.setText(mContactBean.contactName +" ("+mContactBean.list.size()+")");

            String str_time = "";
            // The first call in the list stands for the whole group. An empty list throws
            // IndexOutOfBoundsException here, which ends in the catch block with the row half
            // bound.
            if(mContactBean.list.get(0).istoday) { //是否是今天
                str_time = mContactBean.list.get(0).time;
            }else {
                str_time = mContactBean.list.get(0).date;
            }
            // The icon's tag records the position it was last bound to. It is set just before this
            // check, which compares it with the current position.
            holder.history_state.setTag(Integer.valueOf(position));
            if(holder.history_state.getTag()!=null
                    && ((Integer)holder.history_state.getTag()).intValue()==position) {
                // Only incoming, outgoing and missed calls get an icon. Any other call type leaves
                // the background the recycled row had before.
                switch (showLogs.get(position).list.get(0).type) {
                    case CallLog.Calls.INCOMING_TYPE: // 拨入
                        holder.history_state.setBackgroundResource(R.drawable.call_status_incoming);
                        break;
                    case CallLog.Calls.OUTGOING_TYPE: // 拨出
                        holder.history_state.setBackgroundResource(R.drawable.call_status_outgoing);
                        break;
                    case CallLog.Calls.MISSED_TYPE:// 未接
                        holder.history_state.setBackgroundResource(R.drawable.call_status_missed);
                        break;
                    default:
                        break;
                }
            }
            holder.hitsory_time.setText(str_time);
            holder.history_num.setText(mContactBean.contactNumber);
            // A new listener is made on every bind and captures this row's bean, so a recycled row
            // opens the contact it currently shows.
            holder.history_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The bean travels as a Serializable extra, so the detail screen receives a
                    // copy, not this instance.
                    bundle.putSerializable("mContactBean",mContactBean);
                    AppManager.getAppManager().startActivity(context, HistoryDetailActivity.class,bundle);

                }
            });

        } catch (Exception e) {
            // The failure is only printed. The partly bound row is still returned below.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches one row's child views, stored as the row's tag.
     */
    class Holder{
        ImageView history_info;
        TextView history_name;
        TextView hitsory_time;
        TextView history_num;
        ImageView history_state;
    }
}
