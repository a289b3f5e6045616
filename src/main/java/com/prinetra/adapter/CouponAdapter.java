/*
 * Lists coupon records. Each row shows the goods icon and title, the coupon amount, the amount
 * consumed, the creation time, the price after the coupon, and the original price struck through.
 * addAll appends to the list given to the constructor, which is kept by reference, so the caller's
 * list grows with it. Nothing here calls notifyDataSetChanged.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CouponsBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/**
 * 作用：优惠券适配器
 */

public class CouponAdapter extends BaseAdapter {

    private Context Context;
    private List<CouponsBean.CouponData> list;

    public CouponAdapter(Context context, List<CouponsBean.CouponData> list) {
        Context = context;
        this.list = list;
    }

    /**
     * Appends into the caller's list, so that list must accept additions. A fixed-size list such
     * as one from Arrays.asList throws UnsupportedOperationException.
     */
    public void addAll(List<CouponsBean.CouponData> listData){
        this.list.addAll(listData);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VieHolder holder;
        // Inflates and caches child views only for new rows. Recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new VieHolder();
            // No parent is passed, so the root's layout_* attributes are not applied.
            convertView = LayoutInflater.from(Context).inflate(R.layout.list_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.coupon = (TextView) convertView.findViewById(R.id.coupon);
            holder.phone_fee = (TextView) convertView.findViewById(R.id.phone_fee);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tx_price_new = (TextView) convertView.findViewById(R.id.tx_price_new);
            holder.tx_price_old = (TextView) convertView.findViewById(R.id.tx_price_old);

            convertView.setTag(holder);
        } else holder = (VieHolder) convertView.getTag();

        CouponsBean.CouponData cuponData = list.get(position);
        if (cuponData != null) {
            String url = cuponData.getGicon();
            if (!url.startsWith("http")){
                url = "https:" + url;
            }
            GlideDoMain.getInstance().loadImage(Context,url, holder.icon);
            holder.tx_title.setText(cuponData.getGname());
            // Prefixes ¥ to each amount as a string; no number formatting is done.
            holder.coupon.setText("券金额：¥" + cuponData.getQuanprice());
            holder.phone_fee.setText("消耗：¥" + cuponData.getYe());
            holder.time.setText(cuponData.getCreate_time());
            holder.tx_price_new.setText("¥" + cuponData.getGquanprice());
            holder.tx_price_old.setText("原价：¥" + cuponData.getGprice());
            // setFlags replaces the paint's whole flag set with strike-through alone instead of
            // adding to it. It runs on every bind, so recycled rows look the same.
            holder.tx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return convertView;
    }

    /**
     * Caches one row's child views, stored as the row's tag.
     */
    public class VieHolder {
        public ImageView icon;
        public TextView tx_title;
        public TextView coupon;
        public TextView phone_fee;
        public TextView time;
        public TextView tx_price_new;
        public TextView tx_price_old;
    }

}
