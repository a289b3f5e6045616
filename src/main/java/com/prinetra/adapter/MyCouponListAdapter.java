/*
 * Binds coupon records to rows of the list_item layout through BaseQuickAdapter, which calls
 * convert once for each row it shows with that row's record. Prices are shown as text with
 * currency prefixes, and the cover icon is loaded by URL through GlideDoMain.
 */
package com.prinetra.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CouponsBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class MyCouponListAdapter extends BaseQuickAdapter<CouponsBean.CouponData, BaseViewHolder> {
    public MyCouponListAdapter(@Nullable List<CouponsBean.CouponData> data) {
        super(R.layout.list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean.CouponData item) {
        TextView oldPrice = helper.getView(R.id.tx_price_old);
        // setFlags replaces the paint's whole flag set, so strike-through becomes the only flag
        // the old price is drawn with.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText("原价：¥" + item.getGprice());
        ImageView imgCover = helper.getView(R.id.icon);
        String coverUrl = item.getGicon();
        // A cover value with no scheme gets an https: prefix, while values already starting with
        // http are used as they are.
        if (!coverUrl.startsWith("http")) {
            coverUrl = "https:" + coverUrl;
        }
        GlideDoMain.getInstance().loadImage(mContext, coverUrl, imgCover);
        helper.setText(R.id.tx_title, item.getGname())
                .setText(R.id.coupon, "券金额：¥" + item.getQuanprice())
                .setText(R.id.phone_fee, "消耗：¥" + item.getYe())
                .setText(R.id.time, item.getCreate_time())
                .setText(R.id.tx_price_new, "¥" + item.getGquanprice());
    }
}
