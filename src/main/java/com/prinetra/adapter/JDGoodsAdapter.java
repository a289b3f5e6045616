/*
 * Shows goods in grid cells from a list that grows by pages. addList appends each page, and clear
 * empties the list before a fresh load. getView inflates a cell once, keeps its views in a
 * ViewHolder stored as the cell's tag, and rebinds them for each position. The JD or Pinduoduo
 * label and icon come from the shared UserConfig singleton, read at bind time, so a change shows
 * on the next redraw.
 */
package com.prinetra.adapter;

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
import com.prinetra.entity.JinDMeuaGoodsBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

/**
 * JD or Pinduoduo goods (by UserConfig.isJD) as grid cells: picture, name, shop price, sales and
 * coupon. addList and clear do not notify; callers call notifyDataSetChanged.
 */
public class JDGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<JinDMeuaGoodsBean.GoodsDataBean> list = new ArrayList<>();

    public JDGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends a page of goods after the ones shown.
     */
    public void addList(List<JinDMeuaGoodsBean.GoodsDataBean> list) {
        // An empty page leaves the list unchanged; the same page passed twice is shown twice.
        this.list.addAll(list);
    }

    /**
     * Until notifyDataSetChanged is called, the grid may still ask for positions that no longer
     * exist.
     */
    public void clear() {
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
        // The position serves as the id, so ids change whenever the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new cell, so the views are looked up once here and kept in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            // This works only because every cell made in this method gets its holder set as tag.
            holder = (ViewHolder) convertView.getTag();
        }
        JinDMeuaGoodsBean.GoodsDataBean bean = list.get(position);
        // The progress bar is hidden on every bind, whatever a reused cell showed before.
        holder.progress.setVisibility(View.GONE);
        String url = bean.getPicUrl();
        if (!TextUtils.isEmpty(url)) {
            // Scheme-relative addresses such as "//host/a.jpg" get https, as on the detail screen.
            if (!url.startsWith("http")) {
                // A URL that already starts with https also passes the http test and is left as
                // is.
                url = "https:" + url;
            }
            GlideDoMain.getInstance().loadImage(context, url, holder.img);
        }
        holder.tx_title.setText(bean.getSkuName());
        if (UserConfig.instance().isJD) {
            holder.tx_money.setText("京东价 ");
            holder.img_small_icon.setImageResource(R.drawable.pptj_icon3);
        } else {
            holder.tx_money.setText("拼多多价 ");
            holder.img_small_icon.setImageResource(R.drawable.pddlogo);
        }
        holder.tx_money_num.setText("¥" + bean.getWlPrice());
        // Empty sales give blank text; sales "120" give "120 人已买".
        holder.people.setText(TextUtils.isEmpty(bean.getSales()) ? "" : bean.getSales() + " 人已买");
        // The coupon line shows only when the goods have a coupon.
        if (!TextUtils.isEmpty(bean.getDiscount())) {
            holder.quan_num.setVisibility(View.VISIBLE);
            holder.quan_num.setText("可抵扣 ¥" + bean.getDiscount());
        } else {
            // It is hidden here as well because a reused cell may still show the coupon line of a
            // goods item bound to it earlier.
            holder.quan_num.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * It holds the cell's views, found once when the cell is inflated, so binding needs no
     * findViewById.
     */
    public class ViewHolder {
        public ImageView img, img_small_icon;
        public TextView tx_title, tx_money, tx_money_num, people, quan_num;
        public ProgressBar progress;
    }
}
