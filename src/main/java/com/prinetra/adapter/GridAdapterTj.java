/*
 * Fills a recommended-goods grid from CommodyListTj items, reusing rows through a ViewHolder kept
 * in each row's tag. Each bind hides the progress bar and loads the picture with Picasso. It then
 * writes the title, the tm or tb label and icon, the original price, the sales count, and the
 * coupon amount when there is one. The list given to the constructor is the only data source, and
 * getCount reads its size on every call.
 */
package com.prinetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prinetra.R;
import com.prinetra.entity.CommodyListTj;

import java.util.List;

/**
 * 推荐列表 adaper
 */
public class GridAdapterTj extends BaseAdapter {
    private Context context;
    private List<CommodyListTj.Data> list;

    public GridAdapterTj(Context context, List<CommodyListTj.Data> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.tx_money_num = (TextView) convertView
                    .findViewById(R.id.tx_money_num);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommodyListTj.Data bean = list.get(position);
        if (bean != null) {
            // The progress bar is hidden for every non-null item and is not shown again anywhere
            // in this adapter.
            holder.progress.setVisibility(View.GONE);
            String icon_url = bean.getPic();
            // An empty or null address skips loading, so a recycled row keeps its previous
            // picture.
            if (!TextUtils.isEmpty(icon_url)) {
                // Decodes as RGB_565, two bytes per pixel, and resizes to 300 by 300 with a centre
                // crop, so each picture takes about 300 × 300 × 2 = 180,000 bytes.
                Picasso.with(context)
                        .load(icon_url)
                        .config(Bitmap.Config.RGB_565)
                        .resize(300, 300).centerCrop()
                        .into(holder.img);
            }
            holder.tx_title.setText(bean.getD_title());

            String istmall = bean.getIsTmall();
            // Only the exact string "1" picks the tm label and icon; any other value picks tb.
            // isTmall must not be null here.
            if (istmall.equals("1")) {
                holder.tx_money.setText("天猫价 ");
                holder.img_small_icon.setImageResource(R.drawable.tm);
            } else {
                holder.tx_money.setText("淘宝价 ");
                holder.img_small_icon.setImageResource(R.drawable.tb);
            }
            holder.tx_money_num.setText("¥" + bean.getOrg_Price() );
            holder.people.setText(bean.getSales_num() + " 人已买");

            String num = bean.getQuan_price();
            // A null or empty coupon price hides the coupon text instead of leaving the previous
            // row's amount.
            if (num != null && !num.isEmpty()) {
                holder.quan_num.setVisibility(View.VISIBLE);
                holder.quan_num.setText("可抵扣 ¥"
                        + bean.getQuan_price());
            } else {
                holder.quan_num.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    public class ViewHolder {
        public ImageView img,img_small_icon;
        public TextView tx_title, tx_money, people, quan_num,tx_money_num;
        public ProgressBar progress;
    }
}
