/*
 * Lists coupon records in rows of five text fields, each with a fixed label. addList appends a
 * page and clean empties the list. getView inflates a row only when no view is given, keeps its
 * views in a ViewHolder stored as the row's tag, and on every bind writes all five fields, so a
 * reused row shows nothing from its previous record.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CouponListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's coupons taken by users (or written off): title, value, number, user's phone
 * and time.
 * addList appends a page and clean empties the list; callers call notifyDataSetChanged.
 */
public class MyCouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponListBean.DataBean> list = new ArrayList<>();

    public MyCouponAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<CouponListBean.DataBean> list) {
        // The given page is appended after the shown rows; passing the same page twice shows it
        // twice.
        this.list.addAll(list);
    }

    public void clean() {
        // Use this before loading from the first page, so the next addList starts a fresh list.
        list.clear();
    }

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
        // The position is the id, so ids change after clean and a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its views once and keeps them in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, null);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_price = (TextView) convertView.findViewById(R.id.tx_price);
            holder.tx_number = (TextView) convertView.findViewById(R.id.tx_number);
            holder.tx_phone = (TextView) convertView.findViewById(R.id.tx_phone);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            convertView.setTag(holder);
        } else {
            // A reused row always carries a holder, because every row inflated here gets one.
            holder = (ViewHolder) convertView.getTag();
        }
        CouponListBean.DataBean bean = list.get(position);
        holder.tx_title.setText(bean.getTitle());
        // A price "10" shows as "面值: ¥10".
        holder.tx_price.setText("面值: ¥" + bean.getPrice());
        holder.tx_number.setText("券号: " + bean.getNumber());
        holder.tx_phone.setText("用户: " + bean.getPhone());
        holder.tx_time.setText("时间: " + bean.getCreate_time());
        return convertView;
    }

    public class ViewHolder {
        public TextView tx_title, tx_price, tx_number, tx_phone, tx_time;
    }
}
