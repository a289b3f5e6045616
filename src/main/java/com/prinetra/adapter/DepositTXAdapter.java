/*
 * Lists withdrawal records from pages appended with addList. Each row shows the amount with a "+"
 * sign, a destination chosen by the record type, a review state chosen by the status, and the time
 * text exactly as received. addList does not call notifyDataSetChanged, so the caller has to do
 * that.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.DepositTXBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用：提现记录适配器
 */

public class DepositTXAdapter extends BaseAdapter {

    /**
     * Grows with each addList call and is never cleared here.
     */
    private List<DepositTXBean.TXdata> LiXiList = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
    private Context context;

    public DepositTXAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the page's elements in. A null page makes addAll throw NullPointerException.
     */
    public void addList(List<DepositTXBean.TXdata> LiXiList) {
        this.LiXiList.addAll(LiXiList);
    }

    @Override
    public int getCount() {
        return LiXiList.size();
    }

    @Override
    public Object getItem(int position) {
        return LiXiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the root's layout_* attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.fourdetail, null);

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.tx_state = (TextView) convertView.findViewById(R.id.tx_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DepositTXBean.TXdata lixi = LiXiList.get(position);

        if (lixi != null) {

            // The amount string is shown as given, for example "20.00" becomes "+20.00".
            holder.num.setText("+" + lixi.getA_price());
            // type must not be null, since equals is called on it. "1" shows Alipay, "2" shows
            // WeChat, and any other value shows bank card.
            String type = lixi.getA_type();
            if (type.equals("1")) {
                holder.title.setText("提现到：支付宝");
            } else if (type.equals("2")) {
                holder.title.setText("提现到：微信");
            } else {
                holder.title.setText("提现到：银行卡");
            }

            // status must not be null. "1" shows under review, "2" shows approved, and any other
            // value shows failed.
            String state = lixi.getStatus();
            if (state.equals("1")) {
                holder.tx_state.setText("审核中");
            } else if (state.equals("2")) {
                holder.tx_state.setText("已通过");
            } else {
                holder.tx_state.setText("审核失败");
            }

            // The time string is displayed unchanged, with no parsing or reformatting.
            String time = lixi.getA_time();
            holder.time.setText(time);

        }
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView num;
        public TextView tx_state;
    }
}
