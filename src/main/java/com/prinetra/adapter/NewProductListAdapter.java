/*
 * Binds goods entries to product_item_layout rows through BaseQuickAdapter. For each row it picks
 * a status overlay and a bottom background from the item's coupon flags and the adapter-wide
 * mStatus, then fills in text, the cover image, a rank number and a star rating. setStatus changes
 * mStatus and rebinds every row, so the same data can be shown under another status without a new
 * adapter.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.NewUserListBean;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class NewProductListAdapter extends BaseQuickAdapter<NewUserListBean.DataBean.GoodsListBean, BaseViewHolder> {
    /**
     * An adapter-wide mode read by convert, 0 by default. In mode 0 an unclaimed item whose
     * isCanCoupon is 1 gets the lingqu background and no overlay. In any other mode every
     * unclaimed item gets the activity_over overlay and the jieshu background.
     */
    private int mStatus;

    public NewProductListAdapter(@Nullable List<NewUserListBean.DataBean.GoodsListBean> data) {
        super(R.layout.product_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserListBean.DataBean.GoodsListBean item) {
        ImageView imgIsOver = helper.getView(R.id.img_isOver);
        ImageView imgBottomBg = helper.getView(R.id.img_bottom_bg);
        // Claimed items are handled the same way in both modes. When isCouponTimeOut is 1 they
        // show the getsuccess overlay, with the goumai background when sales_num is above 0 and
        // the yuding background otherwise. Any other isCouponTimeOut value shows activity_over
        // with jieshu.
        if (mStatus == 0) {
            if (item.getIsGetCoupon() == 1) {
                if (item.getIsCouponTimeOut() == 1) {
                    if (item.getSales_num() > 0) {
                        imgIsOver.setVisibility(View.VISIBLE);
                        imgIsOver.setImageResource(R.drawable.newuser_getsuccess);
                        imgBottomBg.setImageResource(R.drawable.news_goodslist_goumai);
                    } else {
                        imgIsOver.setVisibility(View.VISIBLE);
                        imgIsOver.setImageResource(R.drawable.newuser_getsuccess);
                        imgBottomBg.setImageResource(R.drawable.newuser_goodslist_yuding);
                    }
                } else {
                    imgBottomBg.setImageResource(R.drawable.news_goodslist_jieshu);
                    imgIsOver.setImageResource(R.drawable.activity_over);
                    imgIsOver.setVisibility(View.VISIBLE);
                }
            } else {
                //领取
                if (item.getIsCanCoupon() == 1) {
                    // Every branch sets the overlay's visibility, which keeps a recycled row from
                    // showing the previous item's overlay.
                    imgIsOver.setVisibility(View.GONE);
                    imgBottomBg.setImageResource(R.drawable.news_goodslist_lingqu);
                } else {
                    imgBottomBg.setImageResource(R.drawable.news_goodslist_jieshu);
                    imgIsOver.setImageResource(R.drawable.activity_over);
                    imgIsOver.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (item.getIsGetCoupon() == 1) {
                if (item.getIsCouponTimeOut() == 1) {
                    if (item.getSales_num() > 0) {
                        imgIsOver.setVisibility(View.VISIBLE);
                        imgIsOver.setImageResource(R.drawable.newuser_getsuccess);
                        imgBottomBg.setImageResource(R.drawable.news_goodslist_goumai);
                    } else {
                        imgIsOver.setVisibility(View.VISIBLE);
                        imgIsOver.setImageResource(R.drawable.newuser_getsuccess);
                        imgBottomBg.setImageResource(R.drawable.newuser_goodslist_yuding);
                    }
                } else {
                    imgBottomBg.setImageResource(R.drawable.news_goodslist_jieshu);
                    imgIsOver.setImageResource(R.drawable.activity_over);
                    imgIsOver.setVisibility(View.VISIBLE);
                }
            } else {
                imgBottomBg.setImageResource(R.drawable.news_goodslist_jieshu);
                imgIsOver.setImageResource(R.drawable.activity_over);
                imgIsOver.setVisibility(View.VISIBLE);
            }
        }

        ImageView imgCover = helper.getView(R.id.img_cover);
        // The cover URL is passed to GlideDoMain unchanged, without the https: prefix that the
        // coupon and search adapters add.
        GlideDoMain.getInstance().loadImage(mContext, item.getPic(), imgCover);
        helper.setText(R.id.tv_goods_name, item.getTitle())
                .setText(R.id.tv_introduce, item.getDsr())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_org_price, "¥" + item.getOrg_Price())
                .setText(R.id.tv_juanprice, SpannableStringUtils.getBuilder("¥").setProportion(0.5f).append(item.getQuan_price()).create())
                .setText(R.id.tv_index, "NO." + (helper.getLayoutPosition() + 1));
        // 根据推荐等级显示星星个数
        int level = item.getRecommend_level();
        // Only stars 2 to 5 are set here: level n fills stars 2 through n and empties the rest, so
        // level 3 fills 2 and 3 and empties 4 and 5. A level outside 1 to 5 sets nothing, so a
        // recycled row keeps the star images it already had.
        switch (level) {
            case 1:
                helper.setImageResource(R.id.img_star2, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star3, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star4, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star5, R.drawable.unstar_icon);
                break;
            case 2:
                helper.setImageResource(R.id.img_star2, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star3, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star4, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star5, R.drawable.unstar_icon);
                break;
            case 3:
                helper.setImageResource(R.id.img_star2, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star3, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star4, R.drawable.unstar_icon);
                helper.setImageResource(R.id.img_star5, R.drawable.unstar_icon);
                break;
            case 4:
                helper.setImageResource(R.id.img_star2, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star3, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star4, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star5, R.drawable.unstar_icon);
                break;
            case 5:
                helper.setImageResource(R.id.img_star2, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star3, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star4, R.drawable.star_icon);
                helper.setImageResource(R.id.img_star5, R.drawable.star_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Changing the status rebinds every row through notifyDataSetChanged, so each overlay and
     * background is worked out again under the new mode.
     */
    public void setStatus(int status) {
        this.mStatus = status;
        notifyDataSetChanged();
    }

    public int getStatus() {
        return mStatus;
    }
}
