/*
 * Lists saved messages from the dbutil store and lets the user delete them. loadData copies
 * db.find() into the list the adapter reads and notifies the adapter. Both delete paths change the
 * store through dbutil's static methods and then call loadData, so the screen is rebuilt from the
 * store rather than by editing its list directly.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.xiaoxi.XiaoXi;
import com.prinetra.xiaoxi.dbutil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages ContacterSyncService saved, newest first. A long press deletes one message, the
 * clear button deletes them all.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    private dbutil db;
    private List<XiaoXi> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_message);
        db = new dbutil(this);
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(R.string.message_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tx_clear_all).setOnClickListener(this);
        ListView lv_message = getView(R.id.lv_message);
        // ListView shows this view whenever the adapter has no rows, including after clearing all.
        lv_message.setEmptyView(findViewById(R.id.tx_no_message));
        adapter = new MessageAdapter();
        lv_message.setAdapter(adapter);
        lv_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes by the message's own id, not by the row position, then reloads;
                // returning true consumes the long press.
                dbutil.delete(messages.get(position).getId());
                loadData();
                return true;
            }
        });
    }

    @Override
    public void loadData() {
        List<XiaoXi> found = db.find();
        messages.clear();
        // A null result is treated as no messages.
        if (found != null) {
            messages.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_clear_all:
                dbutil.deleteAll();
                loadData();
                break;
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; deletion goes by XiaoXi.getId(), not by this value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView has no recycled view to hand back; a
            // recycled one is refilled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.item_my_message, parent, false);
            }
            XiaoXi xiaoXi = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tx_msg_title)).setText(xiaoXi.getTitle());
            ((TextView) convertView.findViewById(R.id.tx_msg_time)).setText(xiaoXi.getTime());
            ((TextView) convertView.findViewById(R.id.tx_msg_content)).setText(xiaoXi.getMsg2());
            return convertView;
        }
    }
}
