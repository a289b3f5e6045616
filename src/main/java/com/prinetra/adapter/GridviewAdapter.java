/*
 * Binds recommended goods into the compact item layout. Each row is reused through its ViewHolder
 * tag and its progress bar is hidden. The picture is loaded through GlideDoMain when an address is
 * present. The price line joins the tm or tb label with the original price, and the coupon line
 * always shows its amount. Data comes only from the list passed in, read by position.
 */
package com.prinetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/**
 * 推荐列表显示adapter
 */
public class GridviewAdapter extends BaseAdapter {
    private Context context;
    private List<CommodyListTj.Data> list;

    public GridviewAdapter(Context context, List<CommodyListTj.Data> list) {
        this.context = context;
        this.list = list;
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

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate item without a parent, then store their holder in the tag so later
        // binds skip the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.tx_quan_num = (TextView) convertView.findViewById(R.id.tx_quan_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row exactly as it was recycled.
        CommodyListTj.Data bean = list.get(position);
        if (bean != null) {
            holder.progress.setVisibility( View.GONE);
            String icon_url = bean.getPic();
            // A missing address skips the load, leaving whatever picture a recycled row already
            // had.
            if(!TextUtils.isEmpty(icon_url)){

                GlideDoMain.getInstance().loadImage(
                        context,
                        icon_url,
                        holder.img);
            }
            holder.tx_title.setText(bean.getD_title());
            // "1" produces text like "天猫价 ¥19.9"; anything else, or none, uses 淘宝价 and the
            // tb icon.
            if("1".equals(bean.getIsTmall())) {
                holder.tx_money.setText("天猫价 ¥" + bean.getOrg_Price() );
                holder.img_small_icon.setImageResource(R.drawable.tm);
            } else {
                holder.tx_money.setText("淘宝价 ¥" + bean.getOrg_Price() );
                holder.img_small_icon.setImageResource(R.drawable.tb);
            }
            // The coupon line is always visible and always written, with the price joined by
            // string concatenation; for example, "5" gives "可抵扣 ¥5".
            holder.tx_quan_num.setText("可抵扣 ¥" + bean.getQuan_price());
        }
        return convertView;
    }


    public class ViewHolder {
        public ImageView img,img_small_icon;
        public TextView tx_title, tx_money, tx_quan_num;
        public ProgressBar progress;
    }
}
