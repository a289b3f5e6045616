/*
 * Plays one product video in a GoodsDetailVideoPlayer, with the product image as its thumbnail.
 * getInstance puts both URLs into the arguments, and onCreateView reads them, finds the player and
 * sets it up. setUserVisibleHint then resumes or pauses playback as the page is shown or hidden.
 */
package com.prinetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.video.GoodsDetailVideoPlayer;

/**
 * 商品详情-视频
 */
public class GoodsVideoFragment extends Fragment {
    private String mPicUrl;
    private String mVideoUrl;
    private View mView;
    private GoodsDetailVideoPlayer mGoodsDetailVideoPlayer;
    /**
     * Set in onCreateView. It keeps setUserVisibleHint from acting on playback before the view
     * exists, because the hint can arrive earlier.
     */
    private boolean isViewCreated;

    public static GoodsVideoFragment getInstance(String picUrl, String videoUrl) {
        GoodsVideoFragment goodsVideoFragment = new GoodsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        bundle.putString("videoUrl", videoUrl);
        goodsVideoFragment.setArguments(bundle);
        return goodsVideoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_video, container, false);
        isViewCreated = true;
        // The order matters: initVideo needs the URLs from initArg and the player from initView.
        initArg();
        initView();
        initVideo();
        return mView;
    }

    private void initView() {
        mGoodsDetailVideoPlayer = (GoodsDetailVideoPlayer) mView.findViewById(R.id.video_player);
    }

    private void initVideo() {
        // The player is given the URL that the App proxy returns for mVideoUrl, not mVideoUrl
        // itself.
        String proxyUrl = App.getProxy(getContext()).getProxyUrl(mVideoUrl);
        mGoodsDetailVideoPlayer.setUp(proxyUrl, "", 0);
        mGoodsDetailVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is center-cropped and filled from the picture URL, so the product image
        // shows before playback starts.
        Glide.with(this).load(mPicUrl).into(mGoodsDetailVideoPlayer.thumbImageView);
    }

    private void initArg() {
        mPicUrl = getArguments().getString("picUrl");
        mVideoUrl = getArguments().getString("videoUrl");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser) {
                // These are static calls on the player class, not calls on
                // mGoodsDetailVideoPlayer.
                GoodsDetailVideoPlayer.goOnPlayOnResume();
            } else {
                GoodsDetailVideoPlayer.goOnPlayOnPause();
            }
        }
    }

}
