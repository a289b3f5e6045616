/*
 * Shows one product image. getInstance stores the URL in the fragment's arguments, and
 * onCreateView reads it back and loads it with GlideDoMain into img_cover.
 */
package com.prinetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinetra.R;
import com.prinetra.tools.glide.GlideDoMain;

/**
 * 商品详情-图片
 */
public class GoodsPhotoFragment extends Fragment {
    private ImageView mImgCover;
    private String mPicUrl;
    private View mView;

    /**
     * Keeping the URL in the arguments Bundle lets it survive the framework recreating the
     * fragment. A fragment created any other way has null arguments, and initArg fails.
     */
    public static GoodsPhotoFragment getInstance(String picUrl) {
        GoodsPhotoFragment goodsPhotoFragment = new GoodsPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        goodsPhotoFragment.setArguments(bundle);
        return goodsPhotoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_photo, container, false);
        // initArg must run before initView, which loads mPicUrl.
        initArg();
        initView();
        return mView;
    }

    private void initView() {
        mImgCover = (ImageView) mView.findViewById(R.id.img_cover);
        GlideDoMain.getInstance().loadImage(getActivity(), mPicUrl, mImgCover);
    }

    private void initArg() {
        mPicUrl = getArguments().getString("picUrl");
    }

}
