/*
 * Fills a grid of goods from an in-memory list, inflating a commodylistitem view for each cell and
 * reusing recycled views through a Holder kept in the view's tag. Callers replace the contents
 * with setData, append with addData or empty them with clean. None of these calls
 * notifyDataSetChanged, so the caller must do so to redraw. Each cell shows the picture, title,
 * shop label and icon, original price, coupon amount and sales count, and the isOnline preference
 * decides whether the icon is visible.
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
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

public class MySearchGridviewAdapter extends BaseAdapter {
    /**
     * The list starts empty, so the one-argument constructor and getCount work before any data
     * arrives. The two-argument constructor and setData keep the caller's list itself, not a copy.
     */
    private List<CommodyList.Data> list = new ArrayList<CommodyList.Data>();

    private Context context;

    public MySearchGridviewAdapter(Context con) {
        context = con;
    }

    public MySearchGridviewAdapter(Context con, List<CommodyList.Data> list) {
        context = con;
        this.list = list;
    }

    public void setData(List<CommodyList.Data> list) {
        // The current list is emptied before it is swapped out, so a list the caller handed in
        // earlier is cleared as well.
        this.list.clear();
        this.list = list;
    }

    public void addData(List<CommodyList.Data> list) {
        this.list.addAll(list);
    }

    public void clean() {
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
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view is inflated and its children looked up only when the grid has no view to recycle;
        // otherwise the Holder in the tag saves those lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commodylistitem, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.quan = (TextView) convertView.findViewById(R.id.quan);
            holder.tx_people_num = (TextView) convertView.findViewById(R.id.tx_people_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CommodyList.Data data = list.get(position);
        if (data != null) {
            holder.progress.setVisibility(View.GONE);
            String img = data.getPic();
            if (!TextUtils.isEmpty(img)) {
                // A picture value with no scheme, such as one beginning with //, gets an https:
                // prefix before loading.
                if (!img.startsWith("http")) {
                    img = "https:" + img;
                }
                GlideDoMain.getInstance().loadImage(context, img, holder.img);
            }
            holder.tx_title.setText(data.getD_title());
            // isOnline is read from shared preferences on every bind and defaults to 0 when unset;
            // 0 shows the shop icon and any other value hides it.
            int isOnline = (Integer) SPUtils.get(context, "isOnline", 0);
            if (isOnline == 0) {
                holder.img_small_icon.setVisibility(View.VISIBLE);
            } else {
                holder.img_small_icon.setVisibility(View.GONE);
            }
            // Any value other than "1", or none, is treated as a Taobao item.
            if ("1".equals(data.getIsTmall())) {
                holder.tx_money.setText("天猫价 ");
                holder.img_small_icon.setImageResource(R.drawable.tm);
            } else {
                holder.img_small_icon.setImageResource(R.drawable.tb);
                holder.tx_money.setText("淘宝价 ");
            }
            holder.tx_money_num.setText("¥" + data.getOrg_Price());
            String quanPrice = data.getQuan_price();
            // Both branches set the coupon view's visibility, so a recycled cell never keeps the
            // previous item's state.
            if (TextUtils.isEmpty(quanPrice)) {
                holder.quan.setVisibility(View.GONE);
            } else {
                holder.quan.setVisibility(View.VISIBLE);
                holder.quan.setText("可抵扣 ¥" + data.getQuan_price());
            }
            holder.tx_people_num.setText(data.getSales_num() + " 人已买");
        }
        return convertView;
    }

    public class Holder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public ProgressBar progress;
        public TextView quan;
        public TextView tx_people_num;
        public TextView tx_money_num;
        public ImageView img_small_icon;
    }
}
