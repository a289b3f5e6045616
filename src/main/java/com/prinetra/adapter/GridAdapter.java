/*
 * Feeds a grid with CommodyList goods rows. getView reuses a recycled row through its ViewHolder
 * tag, then fills image, title, price label, sales count and coupon text from the item at that
 * position. addData appends to the held list and setData swaps it for another; getCount reads that
 * list, so the grid shows changes once it asks again. The shop icon's visibility comes from the
 * stored isOnline setting, read on every bind.
 */
package com.prinetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.AsynImageLoadFromService;
import com.prinetra.tools.ImageLruCache;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/**
 * 列表的adaper
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<CommodyList.Data> list;
    private ImageLruCache lruCache;
    private AsynImageLoadFromService imageLoader;

    public GridAdapter(Context context, List<CommodyList.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 添加数据
     */
    public void addData(List<CommodyList.Data> data) {
        // Appends into the same list object given to the constructor or to setData, so whoever
        // holds that list sees the new items too.
        this.list.addAll(data);

    }

    /**
     * 刷新数据
     */
    public void setData(List<CommodyList.Data> data) {
        // The old list is emptied before the reference moves to data, so any other holder of the
        // old list also sees it empty.
        this.list.clear();
        this.list = data;
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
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
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.news = (TextView) convertView.findViewById(R.id.news);
            holder.tx_money_num = (TextView) convertView
                    .findViewById(R.id.tx_money_num);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommodyList.Data bean = list.get(position);
        if (bean != null) {
            String url = bean.getPic();
            // Prefixes "https:" to any address that passes the check but does not start with http,
            // so a protocol-relative "//..." address gets a scheme.
            if (StringUtils.isNotNull(url) && !url.startsWith("http")) {
                url = "https:"+url;
            }
            GlideDoMain.getInstance().loadRoundImage(
                    context,
                    url,
                    holder.img);
            holder.tx_title.setText(bean.getD_title());

            // The stored isOnline value defaults to 0, which shows the shop icon; any other value
            // hides it.
            int isOnline = (int) SPUtils.get(context, "isOnline", 0);
            if (isOnline == 0) {
                holder.img_small_icon.setVisibility(View.VISIBLE);
            } else {
                holder.img_small_icon.setVisibility(View.GONE);
            }

            String isTmall = bean.getIsTmall(); // 天猫 1
            // The label and icon are set only when isTmall passes the check. Otherwise the row
            // keeps the label and icon from whatever item it showed before.
            if (StringUtils.isNotNull(isTmall)) {
                if (isTmall.equals("1")) {
                    holder.tx_money.setText("天猫价 ");
                    holder.img_small_icon.setImageResource(R.drawable.tm);
                } else {
                    holder.tx_money.setText("淘宝价 ");
                    holder.img_small_icon.setImageResource(R.drawable.tb);
                }
            }
            holder.tx_money_num.setText("¥" + bean.getOrg_Price());
            holder.people.setText(bean.getSales_num() + " 人已买");

            String quan = bean.getQuan_price();
            // A null or empty coupon price hides the coupon text, so recycled rows do not show a
            // stale amount.
            if (quan != null && !quan.isEmpty()) {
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
        public TextView tx_title, tx_money, people, quan_num, news,tx_money_num;
    }
}
