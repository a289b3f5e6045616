/*
 * Binds the same nearby-merchant beans as rows that show up to three merchant pictures, the name,
 * popularity, distance and an optional coupon strip. Pictures are loaded with Picasso. Data is
 * appended with addList and cleared with clean, and the caller must notify the list after either.
 * Each inflated row keeps a MoreViewHolder as its plain tag, and getView rebinds that holder for
 * every position.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prinetra.R;
import com.prinetra.entity.AllNearSjBean;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SjListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter and filled by addList, which copies the passed elements. A null
     * argument throws.
     */
    private List<AllNearSjBean.DataBean> data = new ArrayList<>();

    public SjListAdapter(Context context) {
        this.context = context;
    }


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
        // The position is used as the id, so ids are not stable across clean or addList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreViewHolder moreHolder = null;
        if (convertView == null) {
            moreHolder = new MoreViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.more_img_item,null);
            moreHolder.img_1 = (ImageView) convertView.findViewById(R.id.img_1); //商家图片1
            moreHolder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
            moreHolder.img_3 = (ImageView) convertView.findViewById(R.id.img_3);
            moreHolder.tx_Sjtitle = (TextView) convertView.findViewById(R.id.tx_Sjtitle);  //标题
            moreHolder.tx_hot = (TextView) convertView.findViewById(R.id.tx_hot);     //热度
            moreHolder.locat_long = (TextView) convertView.findViewById(R.id.locat_long);     //距离

            //优惠券
            moreHolder.coupon_title = (TextView) convertView.findViewById(R.id.coupon_title);
            moreHolder.coupon_msg = (LinearLayout) convertView.findViewById(R.id.coupon_msg);

            // The holder is stored as the view's plain tag, and the else branch casts that tag
            // back.
            convertView.setTag(moreHolder);
        } else {
            moreHolder = (MoreViewHolder) convertView.getTag();
        }

        AllNearSjBean.DataBean bean=data.get(position);
        if (bean!=null){
            moreHolder.tx_Sjtitle.setText(bean.getNick_name());  //商家名
            moreHolder.tx_hot.setText("人气 "+ bean.getHot()); //人气
            // Distance and popularity are prefixed with labels and joined to the raw getter values
            // without any null check.
            moreHolder.locat_long.setText("距离 "+bean.getDistance()); //距离

            String id = bean.getCoupon_id()+"";
            // The same rule applies as in the other merchant list: the coupon strip shows only
            // with a non-null id and a non-empty title.
            if (!TextUtils.isEmpty(id)&& !id.equals("null") && !TextUtil.isEmpty(bean.getCoupon_title())){
                moreHolder.coupon_msg.setVisibility(View.VISIBLE);
                moreHolder.coupon_title.setText(bean.getCoupon_title());
            }else {
                moreHolder.coupon_msg.setVisibility(View.GONE);
            }
            // All three slots are cleared first, their pending loads cancelled, because the row is
            // recycled. With fewer than three pictures, the unused slots stay blank instead of
            // showing another merchant's images.
            Picasso.with(context).cancelRequest(moreHolder.img_1);
            Picasso.with(context).cancelRequest(moreHolder.img_2);
            Picasso.with(context).cancelRequest(moreHolder.img_3);
            moreHolder.img_1.setImageDrawable(null);
            moreHolder.img_2.setImageDrawable(null);
            moreHolder.img_3.setImageDrawable(null);
            // getPic is called on without a null check, so the bean must carry a list, possibly
            // empty. An empty list leaves all three slots blank.
            List<String> img_List=bean.getPic();
            if (img_List.size()>0){
                int size=img_List.size();
                // Index 0, 1 and 2 go to img_1, img_2 and img_3, and any picture after the third
                // is ignored. With five pictures, the first three are shown. With one picture,
                // img_2 and img_3 stay blank from the clearing above.
                for (int i=0;i<size;i++){
                    if (i==0){

                        // fit() scales the bitmap to the ImageView's measured size. RGB_565 stores
                        // 2 bytes per pixel instead of 4 for ARGB_8888, halving memory per
                        // thumbnail.
                        Picasso.with(context)
                                .load(img_List.get(0))
                                .fit()
                                .config(Bitmap.Config.RGB_565)
                                .into(moreHolder.img_1);
                    }else if (i==1){
                        Picasso.with(context)
                                .load(img_List.get(1))
                                .fit()
                                .config(Bitmap.Config.RGB_565)
                                .into(moreHolder.img_2);
                    }else if (i==2){
                        Picasso.with(context)
                                .load(img_List.get(2))
                                .fit()
                                .config(Bitmap.Config.RGB_565)
                                .into(moreHolder.img_3);
                    }
                }
            }
        }
        return convertView;
    }




    /**
     * Caches the three picture slots, the text views and the coupon strip of one more_img_item
     * row.
     */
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
