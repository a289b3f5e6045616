/*
 * Fills search-result rows from AllGoodsBean records: the image, title, Tmall or Taobao label and
 * icon, original price, coupon amount and sales count. The base adapter calls convert for each row
 * it binds, and a null item leaves its row untouched.
 */
package com.prinetra.Alladapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class RecySearchAllAdapter extends BaseQuickAdapter<AllGoodsBean, BaseViewHolder> {
    public RecySearchAllAdapter(int layoutResId, @Nullable List<AllGoodsBean> data) {
        // The row layout comes from the caller and must hold all the ids looked up in convert.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGoodsBean item) {
        ImageView img= (ImageView)helper.getView(R.id.img);
        ImageView img_small_icon= (ImageView)helper.getView(R.id.img_small_icon);
        TextView tx_title= (TextView)helper.getView(R.id.tx_title);
        TextView tx_money= (TextView)helper.getView(R.id.tx_money);
        TextView tx_people_num= (TextView)helper.getView(R.id.tx_people_num);
        TextView quan= helper.getView(R.id.quan);
        TextView tx_money_num= helper.getView(R.id.tx_money_num);
        ProgressBar progress= helper.getView(R.id.progress);
        if(item!=null){
            // The spinner is hidden only when a picture URL exists; without one it stays as the
            // layout left it.
            if (item.getPic()!=null){
                progress.setVisibility(View.GONE);
                //设置图片
                String url = item.getPic();
                if (!url.startsWith("http")) url = "https:" + item.getPic();
                GlideDoMain.getInstance().loadImage(mContext,url, img);
            }

            tx_title.setText(item.getD_title());
            String istmall= item.getIstmall();
            // Only the string "1" selects the Tmall label and icon; any other value, including
            // null, falls to Taobao.
            if("1".equals(istmall)){
                tx_money.setText("天猫价 ");
                img_small_icon.setImageResource(R.drawable.tm);
            }else {
                img_small_icon.setImageResource(R.drawable.tb);
                tx_money.setText("淘宝价 ");
            }
            tx_money_num.setText("¥"+item.getYuanjia());
            // The coupon text is always set and shown here, with no check for an empty amount.
            quan.setText("可抵扣 ¥"+item.getQuan_jine());
            tx_people_num.setText(item.getXiaoliang()+" 人已买");
        }
    }
}
