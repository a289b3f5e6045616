/*
 * Binds recommended goods to rows of a layout the caller chooses, showing each item's picture and
 * coupon amount.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.RecommendListBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<RecommendListBean.DataBean.DatalistBean.GoodsListBean, BaseViewHolder> {

    /**
     * The caller passes in the layout, which must contain the img_pic and tv_juan views that
     * convert looks up.
     */
    public PictureAdapter(int layoutResId, @Nullable List<RecommendListBean.DataBean.DatalistBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendListBean.DataBean.DatalistBean.GoodsListBean item) {
        ImageView imageView = helper.getView(R.id.img_pic);
        // The picture URL goes to GlideDoMain as given, with no scheme prefix added.
        GlideDoMain.getInstance().loadImage(mContext, item.getPic(), imageView);
        helper.setText(R.id.tv_juan, "¥" + item.getQuan_price());
    }
}
