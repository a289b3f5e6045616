/*
 * Backs a ListView of goods rows. Callers append pages with addList and empty the list with clear.
 * getView inflates a row or reuses a recycled one, caching its child views in a ViewHolder kept as
 * the row's tag, then fills them from the bean at that position. Neither addList nor clear calls
 * notifyDataSetChanged, so the caller has to do that before the list shows the change.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：“全部”商品列表适配器
 */

public class AllGoodsAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. addList copies the given elements into it, so later changes to the
     * caller's list do not show here.
     */
    private List<AllGoodsBean> list = new ArrayList<>();
    private Context context;

    public AllGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends instead of replacing, so successive pages add up. A null argument makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addList(List<AllGoodsBean> list) {
        this.list.addAll(list);
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView already carries its holder as its tag, so findViewById runs only
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the root element's layout_* attributes are not applied to
            // the row.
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
            holder = (ViewHolder) convertView.getTag();
        }

        AllGoodsBean data = list.get(position);
        if (data != null) {
            // With a null picture, this block is skipped: the progress bar and the image keep
            // whatever the recycled row last showed.
            if (data.getPic() != null) {
                holder.progress.setVisibility(View.GONE);
                String url = data.getPic();
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                GlideDoMain.getInstance().loadImage(context, url, holder.img);
            }
            holder.tx_title.setText(data.getD_title());
            String isTmall = data.getIstmall();

            // Calling equals on the literal also covers a null value. Only "1" gives the Tmall
            // label and icon; null or any other value gives the Taobao ones.
            if ("1".equals(isTmall)) {
                holder.tx_money.setText("天猫价 ");
                holder.img_small_icon.setImageResource(R.drawable.tm);
            } else {
                holder.img_small_icon.setImageResource(R.drawable.tb);
                holder.tx_money.setText("淘宝价 ");
            }
            // Values are joined as strings, so a null original price would display as "¥null".
            holder.tx_money_num.setText("¥" + data.getYuanjia());
            holder.quan.setText("可抵扣 ¥" + data.getQuan_jine());
            holder.tx_people_num.setText(data.getXiaoliang() + " 人已买");
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView quan;
        public TextView tx_people_num;
        public ProgressBar progress;
        public TextView tx_money_num;
        public ImageView img_small_icon;
    }
}
