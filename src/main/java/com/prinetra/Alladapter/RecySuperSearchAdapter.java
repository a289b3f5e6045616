/*
 * Fills rows of the search_rmd_item layout from CommodyList.Data records with the image, title,
 * price, sales count, Tmall or Taobao label and, when present, the coupon amount. The base adapter
 * calls convert once for each row it binds.
 */
package com.prinetra.Alladapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class RecySuperSearchAdapter extends BaseQuickAdapter<CommodyList.Data, BaseViewHolder> {
    public RecySuperSearchAdapter(@Nullable List<CommodyList.Data> data) {
        // The layout is fixed here, so callers pass only the data list.
        super(R.layout.search_rmd_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodyList.Data item) {
        ImageView imgCover = helper.getView(R.id.img);

        String url = item.getPic();
        // The "https:" prefix is added only when the URL passes the isNotNull check and lacks a
        // scheme; the load runs either way.
        if(StringUtils.isNotNull(url) && !url.startsWith("http")) url = "https:" + url;
        GlideDoMain.getInstance().loadImage(mContext,url, imgCover);

        // setText returns the holder, so the title, price and sales count are set in one chain.
        helper.setText(R.id.tx_title, item.getD_title())
                .setText(R.id.tx_money_num, "¥"+item.getOrg_Price())
                .setText(R.id.people, item.getSales_num()+" 人已买");

        TextView tvmoney = helper.getView(R.id.tx_money);
        ImageView imgSmallIcon = helper.getView(R.id.img_small_icon);
        String isTmall = item.getIsTmall();
        // When isTmall fails the check, neither the label nor the icon is set, so both keep what
        // the layout or an earlier bind left.
        if(StringUtils.isNotNull(isTmall)){
            if(isTmall.equals("1")){
                tvmoney.setText("天猫价 ");
                imgSmallIcon.setImageResource(R.drawable.tm);
            }else {
                tvmoney.setText("淘宝价 ");
                imgSmallIcon.setImageResource(R.drawable.tb);
            }
        }

        TextView tvQuanNum= helper.getView(R.id.quan_num);
        String quan=item.getQuan_price();
        // A null or empty coupon amount hides the coupon view; otherwise it is shown again and
        // filled.
        if(quan==null || quan.isEmpty()){
            tvQuanNum.setVisibility(View.GONE);
        }else {
            tvQuanNum.setVisibility(View.VISIBLE);
            tvQuanNum.setText("可抵扣 ¥"+item.getQuan_price());
        }
    }

}
