/*
 * Binds discount goods into goods_item_layout cards: convert loads the rounded cover through
 * GlideDoMain, fills the title and a ¥-prefixed price, and picks the tm or tb badge. setMargins
 * gives the first card its own spacing.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.tools.DensityUtil;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class DisCountListAdapter2 extends BaseQuickAdapter<CommodyListTj.Data, BaseViewHolder> {
    public DisCountListAdapter2(@Nullable List<CommodyListTj.Data> data) {
        super(R.layout.goods_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyListTj.Data item) {
        CardView cardView = helper.getView(R.id.cardview);
        // Only layout position 0 gets margins here: 20 dp left, 2 dp top, 6 dp right and 2 dp
        // bottom, converted to pixels. Other positions leave the card's margins as they are.
        if(helper.getLayoutPosition() == 0){
            setMargins(cardView, DensityUtil.dip2px(20), DensityUtil.dip2px(2), DensityUtil.dip2px(6), DensityUtil.dip2px(2));
        }
        ImageView mImgCover = helper.getView(R.id.img_cover);
        GlideDoMain.getInstance().loadRoundImage(mContext, item.getPic(), mImgCover);
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_price,"¥"+item.getPrice());
        // "1" shows the tm icon; any other value, or none, shows tb.
        if ("1".equals(item.getIsTmall())) {
            helper.setImageResource(R.id.img_small_icon,R.drawable.tm);
        } else {
            helper.setImageResource(R.id.img_small_icon,R.drawable.tb);
        }
    }

    /**
     * Changes margins only when the view's layout params support them, then requests a layout so
     * the new values take effect. Views with any other params are left untouched.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
