/*
 * Shows flash-sale products through BaseQuickAdapter. The library inflates timeshoping_item_layout
 * and calls convert for each item. The type passed at construction fixes the action image for
 * every row. convert fills the cover image, name, sales, post-coupon price, coupon value and a
 * Tmall or Taobao original price.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CommodyList2;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/*
限时抢购列表
 */
public class TimeShopAdapter extends BaseQuickAdapter<CommodyList2.DataBean.DatalistBean,BaseViewHolder> {

    /**
     * Set once in the constructor. The value 3 selects the noopen image, and any other value
     * selects the rob image.
     */
    private int mType;

    public TimeShopAdapter(@Nullable List<CommodyList2.DataBean.DatalistBean> data,int type) {
        super(R.layout.timeshoping_item_layout, data);
        // The data list is handed to BaseQuickAdapter, which keeps and renders it.
        mType=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyList2.DataBean.DatalistBean item) {
        ImageView mImgRob = helper.getView(R.id.img_rob);
        if (mType==3){
            // Both branches set an image, so a recycled row never keeps the other state.
            mImgRob.setImageResource(R.drawable.noopen);
        }else {
            mImgRob.setImageResource(R.drawable.rob);
        }
        ImageView cover = helper.getView(R.id.img_cover);
        // mContext is the context field inherited from BaseQuickAdapter.
        GlideDoMain.getInstance().loadImage(mContext,item.getPic(),cover);
        // Each setText returns the same helper, which lets the four texts be chained.
        helper.setText(R.id.tv_goods_name,item.getD_title())
                .setText(R.id.tv_sall_number,"销量"+item.getSales_num())
                .setText(R.id.tv_after_juan,"券后价¥"+item.getPrice())
                .setText(R.id.tv_juan,"¥"+item.getQuan_price());
        // Anything but "1", or none, is labelled Taobao.
        if ("1".equals(item.getIsTmall())){
            helper.setText(R.id.tv_taobao_price,"天猫价¥"+item.getOrg_Price());
        }else {
            helper.setText(R.id.tv_taobao_price,"淘宝价¥"+item.getOrg_Price());
        }
    }
}
