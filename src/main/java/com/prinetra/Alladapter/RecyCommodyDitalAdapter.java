/*
 * Binds one product record to each recycled list row: it loads the picture, fills the title, the
 * Tmall or Taobao label and icon, the price and the sales count, and shows the coupon amount only
 * when one exists. BaseQuickAdapter calls convert once for each row it binds, and mContext comes
 * from that base class.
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
import com.prinetra.entity.CommodyListTj;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class RecyCommodyDitalAdapter extends BaseQuickAdapter<CommodyListTj.Data, BaseViewHolder> {
    /**
     * The caller picks the row layout, which must contain every view id that convert looks up.
     */
    public RecyCommodyDitalAdapter(int layoutResId, @Nullable List<CommodyListTj.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyListTj.Data data) {
        ImageView img= (ImageView)helper.getView(R.id.img);
        ImageView img_small_icon= (ImageView)helper.getView(R.id.img_small_icon);
        TextView tx_title= (TextView)helper.getView(R.id.tx_title);
        TextView tx_money= (TextView)helper.getView(R.id.tx_money);
        TextView people= (TextView)helper.getView(R.id.people);
        TextView quan_num= helper.getView(R.id.quan_num);
        TextView tx_money_num= helper.getView(R.id.tx_money_num);
        ProgressBar progress= helper.getView(R.id.progress);
        // The spinner is hidden for every row, whatever the data holds.
        progress.setVisibility(View.GONE);
        //设置图片
        String icon_url = data.getPic();
        // An empty or null picture URL skips the image load, so the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(icon_url)) {
            GlideDoMain.getInstance().loadImage(mContext, icon_url, img);
        }

        tx_title.setText(data.getD_title());
        String isTm= data.getIsTmall();
        // Only "1" marks a Tmall item. Any other value, or none, shows the Taobao label and icon.
        if("1".equals(isTm)){
            tx_money.setText("天猫价 ");
            img_small_icon.setImageResource(R.drawable.tm);
        }else {
            tx_money.setText("淘宝价 ");
            img_small_icon.setImageResource(R.drawable.tb);
        }
        // The original price is joined to the currency sign as text, so a price of 39.9 shows as
        // "¥39.9".
        tx_money_num.setText("¥"+data.getOrg_Price());
        // The sales count is shown as given, followed by the "people bought" suffix.
        people.setText(data.getSales_num()+" 人已买");
        String num=data.getQuan_price();
        // A null or empty coupon amount hides the coupon text; a recycled row shows it again.
        if(num==null || num.isEmpty()){
            quan_num.setVisibility(View.GONE);
        }else {
            quan_num.setVisibility(View.VISIBLE);
            quan_num.setText("可抵扣 ¥"+data.getQuan_price());
        }
    }
}
