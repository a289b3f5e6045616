/*
 * Binds video items to rows built by BaseQuickAdapter from videolist_item. Each row gets a
 * numbered title, a player whose address is routed through the app-wide proxy from App.getProxy,
 * and a cover image loaded by Glide into the player's thumbnail view.
 */
package com.prinetra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.entity.VideoListItemBean;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.video.GoodsDetailVideoPlayer;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListItemBean,BaseViewHolder> {

    public VideoListAdapter( @Nullable List<VideoListItemBean> data) {
        super(R.layout.videolist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListItemBean item) {
        //设置标题
        helper.setText(R.id.tv_title, SpannableStringUtils.getBuilder
                (String.format("%02d%n", helper.getLayoutPosition() + 1))
                .setProportion(1.2f)
                .append(item.getTitle())
                .create());

        GoodsDetailVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player is given the proxy's address for the video rather than the item's own
        // address.
        String proxyUrl = App.getProxy(mContext).getProxyUrl(item.getVideoUrl());
        videoPlayer.setUp(proxyUrl, "",0);
        // CENTER_CROP fills the thumbnail area and crops any overflow, and it is set before Glide
        // loads into that view.
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(item.getImgUrl()).into(videoPlayer.thumbImageView);

    }

}
