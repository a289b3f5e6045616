/*
 * Binds goods cards through BaseQuickAdapter, which inflates goods_item_layout for each item and
 * calls convert with the holder and the item. convert widens the first card's margins, loads a
 * rounded cover image, and sets the title and price. It then shows or hides the shop icon based on
 * the stored "isOnline" value, and sets the Tmall or Taobao image on it.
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
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.DensityUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/**
 * 作用：列表适配器
 */

public class DisCountListAdapter extends BaseQuickAdapter<CommodyList.Data, BaseViewHolder> {

    public DisCountListAdapter(@Nullable List<CommodyList.Data> data) {
        super(R.layout.goods_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyList.Data item) {

        CardView cardView = helper.getView(R.id.cardview);
        // Only layout position 0 gets these margins: 12dp left, 6dp right, 2dp top and bottom.
        // Other cards keep the layout's margins.
        if (helper.getLayoutPosition() == 0) {
            setMargins(cardView,
                    DensityUtil.dip2px(12),
                    DensityUtil.dip2px(2),
                    DensityUtil.dip2px(6),
                    DensityUtil.dip2px(2));
        }
        ImageView mImgCover = helper.getView(R.id.img_cover);

        GlideDoMain.getInstance().loadRoundImage(mContext,item.getPic().startsWith("http") ? item.getPic() : "http:" + item.getPic(),mImgCover);
        helper.setText(R.id.tv_name,item.getD_title())
                .setText(R.id.tv_price,"¥" + item.getPrice());

        // Falls back to 0 when nothing is stored. The cast needs the stored value to be an
        // Integer.
        int isOnline = (int) SPUtils.get(mContext,"isOnline",0);
        // 0 shows the shop icon; any other value hides it. The icon image is still set below,
        // either way.
        if (isOnline == 0){
            helper.setVisible(R.id.img_small_icon,true);
        }else {
            helper.setGone(R.id.img_small_icon,false);
        }

        // Only "1" means Tmall; any other value, or none, means Taobao.
        if ("1".equals(item.getIsTmall())) {
                helper.setImageResource(R.id.img_small_icon,R.drawable.tm);
            } else {
                helper.setImageResource(R.id.img_small_icon,R.drawable.tb);
            }


    }

    /**
     * Same helper as in AutoPollAdapter: it changes margins only when the view's layout params
     * support them, then requests a new layout.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
