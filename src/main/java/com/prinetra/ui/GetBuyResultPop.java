/*
 * A popup built on CommonPopupWindow with the getbuyresult layout, showing buy and cancel buttons.
 * Cancel dismisses it. Buy opens NewUserGoodsDetailActivity with the goods id and activity id
 * stored by setPosition, then dismisses. setPosition must be called before the user taps buy: with
 * no goods set, buy does nothing and the popup stays open.
 */
package com.prinetra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prinetra.R;
import com.prinetra.activity.NewUserGoodsDetailActivity;
import com.prinetra.entity.NewUserListBean;

public class GetBuyResultPop extends CommonPopupWindow implements View.OnClickListener {
    private NewUserListBean.DataBean.GoodsListBean mGoodsListBean;
    private String mActivityId;

    public GetBuyResultPop(Context context, int width, int height, Activity activity) {
        super(context, R.layout.getbuyresult_pop_layout, width, height, activity);
    }

    @Override
    protected void initView() {
        contentView.findViewById(R.id.img_buy).setOnClickListener(this);
        contentView.findViewById(R.id.img_cancel).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                getPopupWindow().dismiss();
                break;
            case R.id.img_buy:
                // A null goods entry ignores the tap instead of opening the detail screen without
                // an id.
                if (mGoodsListBean != null) {
                    Intent intent = new Intent(mActivity, NewUserGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mGoodsListBean.getId());
                    intent.putExtra("activityId", mActivityId);
                    mActivity.startActivity(intent);
                    getPopupWindow().dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores the goods entry and activity id that the buy handler reads; a later call replaces
     * both.
     */
    public void setPosition(NewUserListBean.DataBean.GoodsListBean goodsListBean, String activityId) {
        mGoodsListBean = goodsListBean;
        mActivityId = activityId;
    }
}
