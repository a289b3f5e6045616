/*
 * Binds the type entries of the found page, giving each row its name and icon resource. The 签到 row
 * shows a shaking red-package image until setSigned is called; after that, every bind hides it.
 * The flag lives in the adapter, so rows already on screen keep their state until they are bound
 * again.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.entity.CircleTypeBean;

import java.util.List;

public class FoundTypeAdapter extends BaseQuickAdapter<CircleTypeBean, BaseViewHolder> {
    private boolean isSigned;
    public FoundTypeAdapter(@Nullable List<CircleTypeBean> data) {
        super(R.layout.found_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTypeBean item) {
        helper.setText(R.id.name,item.getName());
        ImageView mImgRedPackage = helper.getView(R.id.img_redpackage);
        if(isSigned ){
            mImgRedPackage.setVisibility(View.GONE);
        } else {
            // The name must match exactly, so only the 签到 entry gets the badge, and getName must
            // not return null here.
            if(item.getName().equals("签到")){
                mImgRedPackage.setVisibility(View.VISIBLE);
                startShakeByViewAnim(mImgRedPackage);
            } else {
                mImgRedPackage.setVisibility(View.GONE);
            }
        }
        ImageView mIcon = helper.getView(R.id.icon);
        mIcon.setImageResource(item.getImg());
    }

    private void startShakeByViewAnim(ImageView imageView) {
        // Moves the image from 0 to 5 pixels down over 100 ms, repeating without end (-1) and
        // reversing each time, so it bobs up and down.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, 0, 5);
        mTranslateAnimation.setDuration(100);
        mTranslateAnimation.setRepeatCount(-1);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(mTranslateAnimation);
    }

    public void setSigned(){
        isSigned = true;
    }
}
