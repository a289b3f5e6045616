/*
 * Binds CommodyList.Data records to search rows: the image, title, Tmall or Taobao label, original
 * price, coupon amount and sales count. A stored "isOnline" setting decides whether the shop icon
 * is visible, and each row reads it afresh. Rows with a null record are skipped.
 */
package com.prinetra.Alladapter;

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

public class RecySearchAppAdapter extends BaseQuickAdapter<CommodyList.Data, BaseViewHolder> {
    public RecySearchAppAdapter(int layoutResId, @Nullable List<CommodyList.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyList.Data data) {
        ImageView img= (ImageView)helper.getView(R.id.img);
        ImageView img_small_icon= (ImageView)helper.getView(R.id.img_small_icon);
        TextView tx_title= (TextView)helper.getView(R.id.tx_title);
        TextView tx_money= (TextView)helper.getView(R.id.tx_money);
        TextView people= (TextView)helper.getView(R.id.tx_people_num);
        TextView quan= helper.getView(R.id.quan);
        TextView tx_money_num= helper.getView(R.id.tx_money_num);
        ProgressBar progress= helper.getView(R.id.progress);
        if(data!=null){
            // Once a record exists the spinner is hidden, even when it has no picture.
            progress.setVisibility(View.GONE);
            //设置图片
            String icon_url = data.getPic();
            if (!TextUtils.isEmpty(icon_url)) {
                if (!icon_url.startsWith("http")) icon_url = "https:" + icon_url;

                GlideDoMain.getInstance().loadImage(mContext, icon_url, img);
            }

            tx_title.setText(data.getD_title());

            // The flag is read with a default of 0 and cast to int, so the stored value must be an
            // integer.
            int isOnline = (int) SPUtils.get(mContext, "isOnline", 0);
            // A flag of 0 shows the small shop icon, and any other value hides it.
            if(isOnline == 0){
                img_small_icon.setVisibility(View.VISIBLE);
            }else{
                img_small_icon.setVisibility(View.GONE);
            }

            // The icon image is set even when the icon is hidden, so it is ready if the flag
            // changes on a later bind.
            if("1".equals(data.getIsTmall())){
                tx_money.setText("天猫价 ");
                img_small_icon.setImageResource(R.drawable.tm);
            }else {
                img_small_icon.setImageResource(R.drawable.tb);
                tx_money.setText("淘宝价 ");
            }
            tx_money_num.setText("¥"+data.getOrg_Price());
            String num=data.getQuan_price();
            // With no coupon amount the coupon text is hidden; a recycled row shows it again when
            // an amount exists.
            if(num==null || num.isEmpty()){
                quan.setVisibility(View.GONE);
            }else {
                quan.setVisibility(View.VISIBLE);
                quan.setText("可抵扣 ¥"+data.getQuan_price());
            }
            people.setText(data.getSales_num()+" 人已买");
        }
    }
}
