package com.prinetra.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods video player of the detail and product-list screens: the same player as
 * GoodsBannerVideoPlayer, with its mute button.
 */
public class GoodsDetailVideoPlayer extends GoodsBannerVideoPlayer {

    public GoodsDetailVideoPlayer(Context context) {
        super(context);
    }

    public GoodsDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
