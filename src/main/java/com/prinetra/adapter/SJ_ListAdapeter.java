/*
 * Binds nearby-merchant entries to list rows, one row per bean, in the order they were appended.
 * Callers add pages with addList and empty the list with clean. Neither method calls
 * notifyDataSetChanged, so the caller must do that afterwards. getView reuses a recycled row
 * through a ViewHolder kept under the tag key R.id.tag_second. It then fills in the name,
 * popularity, distance, description, optional opening time, optional coupon strip and a rounded
 * logo loaded through GlideDoMain.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.AllNearSjBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家列表adapter
 */

public class SJ_ListAdapeter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter. addList copies the caller's elements in, so later changes to the
     * caller's list do not show here.
     */
    private List<AllNearSjBean.DataBean> data = new ArrayList<>();

    public SJ_ListAdapeter(Context context) {
        this.context = context;
    }


    /**
     * Appends after the existing rows. A null argument throws a NullPointerException from addAll.
     */
    public void addList(List<AllNearSjBean.DataBean> data) {
        this.data.addAll(data);
    }
    public void clean(){
        this.data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever clean or addList changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView==null){
            holder=new ViewHolder();
            // The holder is built only when a row is first inflated. Recycled rows skip the
            // findViewById lookups.
            convertView= LayoutInflater.from(context).inflate(R.layout.more_item_sj,null);
            holder.img_icon= (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tx_sj_name=(TextView)convertView.findViewById(R.id.tx_sj_name);
            holder.sj_locat= (TextView) convertView.findViewById(R.id.sj_locat);
            holder.tx_sj_host= (TextView) convertView.findViewById(R.id.tx_sj_host);
            holder.tx_sj_msg= (TextView) convertView.findViewById(R.id.tx_sj_msg);
            holder.tx_sj_time= (TextView) convertView.findViewById(R.id.tx_sj_time);
            holder.coupon_msg= (LinearLayout) convertView.findViewById(R.id.coupon_msg);
            holder.coupon_title= (TextView) convertView.findViewById(R.id.coupon_title);
            // The holder is stored under a key rather than as the plain tag, and the branch below
            // must read it back with the same key.
            convertView.setTag(R.id.tag_second,holder);
        }else {
            holder= (ViewHolder) convertView.getTag(R.id.tag_second);
        }
        AllNearSjBean.DataBean sjbean=data.get(position);
        if (sjbean!=null){
            holder.tx_sj_name.setText(sjbean.getNick_name());
            // String concatenation turns a null popularity into the text "null", which the check
            // below treats as missing. So null shows "人气: 0", and 12 shows "人气: 12".
            String num = sjbean.getHot()+"";
            if (!TextUtils.isEmpty(num)&&!num.equals("null")){
                holder.tx_sj_host.setText("人气: "+num);
            }else {
                holder.tx_sj_host.setText("人气: 0");
            }
            holder.sj_locat.setText(sjbean.getDistance());
            holder.tx_sj_msg.setText(sjbean.getDescription());

            String time = sjbean.getOpeningTime();
            // Visibility is set in both branches because a recycled row may still carry the
            // previous merchant's state. A null or empty time hides the line.
            if (!TextUtils.isEmpty(time)){
                holder.tx_sj_time.setVisibility(View.VISIBLE);
                holder.tx_sj_time.setText("营业时间: "+time);
            }else {
                holder.tx_sj_time.setVisibility(View.GONE);
            }

            String id = sjbean.getCoupon_id()+"";
            // The coupon strip is shown only when the coupon id is not null and the title is
            // non-empty. Otherwise the whole strip is hidden.
            if (!TextUtils.isEmpty(id)&& !id.equals("null") && !TextUtils.isEmpty(sjbean.getCoupon_title())){
                holder.coupon_msg.setVisibility(View.VISIBLE);
                holder.coupon_title.setText(sjbean.getCoupon_title());
            }else {
                holder.coupon_msg.setVisibility(View.GONE);
            }

            String img_str = sjbean.getLogo();
            if (TextUtils.isEmpty(img_str)){
                img_str="http://";
            }
            GlideDoMain.getInstance().loadRoundImage(context, img_str, holder.img_icon,4);

        }
        return convertView;
    }

    /**
     * Caches the eight child views of one inflated row so that rebinding needs no lookups.
     */
    public class ViewHolder {
        public ImageView img_icon;
        public TextView tx_sj_name;
        public TextView sj_locat;
        public TextView tx_sj_host;
        public TextView tx_sj_msg;
        public TextView tx_sj_time;
        public LinearLayout coupon_msg;
        public TextView coupon_title;
    }


    public class MoreViewHolder {
        public ImageView img_1; //商家图片
        public ImageView img_2;
        public ImageView img_3;
        public TextView tx_Sjtitle;  //标题
        public TextView tx_hot;     //热度
        public TextView locat_long;     //距离

        //优惠券
        public LinearLayout coupon_msg;
        public TextView coupon_title;
    }
}
