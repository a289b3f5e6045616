/*
 * Shows a page of CommodyList.Data products in rows, setting the image, title, Tmall or Taobao
 * label, original price, coupon amount and sales count. setNewData swaps in the whole list and
 * then tells the view to redraw. The shop icon is shown or hidden on each bind by a stored
 * "isOnline" flag, and rows with a null record skip everything after the title.
 */
package com.prinetra.Alladapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class RecyShowPageAdapter extends BaseQuickAdapter<CommodyList.Data, BaseViewHolder> {
    public RecyShowPageAdapter(int layoutResId, @Nullable List<CommodyList.Data> data) {
        super(layoutResId, data);
    }
    /**
     * Passes straight to the base class, adding one item at the end.
     */
    @Override
    public void addData(@NonNull CommodyList.Data data) {
        super.addData(data);
    }
    @Override
    public void setNewData(@Nullable List<CommodyList.Data> data) {
        // The base class swaps in the new list first; the full notifyDataSetChanged that follows
        // redraws every row.
        super.setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyList.Data data) {
        helper.setText(R.id.tx_title,data.getD_title());
        ProgressBar progressBar= helper.getView(R.id.progress);
        ImageView img= (ImageView)helper.getView(R.id.img);
        ImageView img_small_icon= (ImageView)helper.getView(R.id.img_small_icon);
        TextView tx_title= (TextView)helper.getView(R.id.tx_title);
        TextView tx_money= (TextView)helper.getView(R.id.tx_money);
        TextView quan= helper.getView(R.id.quan);
        TextView tx_people_num= helper.getView(R.id.tx_people_num);
        TextView tx_money_num= helper.getView(R.id.tx_money_num);
        if(data!=null){
            progressBar.setVisibility(View.GONE);
            //设置图片
            String icon_url = data.getPic();
            if (!TextUtils.isEmpty(icon_url)) {
                if (!icon_url.startsWith("http")) icon_url = "https:" + icon_url;
                GlideDoMain.getInstance().loadImage(mContext,icon_url, img);
            }

            tx_title.setText(data.getD_title());

            // Read with a default of 0 on every bind: 0 shows the shop icon and any other value
            // hides it.
            int isOnline = (int) SPUtils.get(mContext, "isOnline", 0);
            if(isOnline == 0){
                img_small_icon.setVisibility(View.VISIBLE);
            }else{
                img_small_icon.setVisibility(View.GONE);
            }

            // Only "1" picks the Tmall label and icon; anything else, null included, picks Taobao.
            if("1".equals(data.getIsTmall())){
                tx_money.setText("天猫价 ");
                img_small_icon.setImageResource(R.drawable.tm);
            }else {
                img_small_icon.setImageResource(R.drawable.tb);
                tx_money.setText("淘宝价 ");
            }
            // The price is joined to "¥" as text, so 12.5 shows as "¥12.5".
            tx_money_num.setText("¥"+data.getOrg_Price());
            String num=data.getQuan_price();
            // A null or empty coupon amount hides the coupon text instead of showing "¥"; a recycled
            // row shows it again.
            if(num==null || num.isEmpty()){
                quan.setVisibility(View.GONE);
            }else {
                quan.setVisibility(View.VISIBLE);
                quan.setText("可抵扣 ¥"+data.getQuan_price());
            }
            // The sales count is followed by the "people bought" suffix.
            tx_people_num.setText(data.getSales_num()+" 人已买");
        }
    }
}
