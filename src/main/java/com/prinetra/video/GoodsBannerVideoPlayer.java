/*
 * JzvdStd video player with its own layout and a voice button that mutes or unmutes playback. init
 * picks the icon from the isMute flag. onClick lets the base player handle its own controls first,
 * then toggles volume and icon when the voice button is tapped.
 */
package com.prinetra.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.prinetra.R;

public class GoodsBannerVideoPlayer extends JzvdStd {
    private boolean isMute;
    private ImageView mImgVoice;

    public GoodsBannerVideoPlayer(Context context) {
        super(context);
    }

    public GoodsBannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_banner_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mImgVoice = (ImageView) findViewById(R.id.img_voice);
        // isMute has no initializer and starts false, so the first icon shown is voice_on.
        if (isMute) {
            mImgVoice.setImageResource(R.drawable.voice_off);
        } else {
            mImgVoice.setImageResource(R.drawable.voice_on);
        }
        mImgVoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_voice:
                if (isMute) {
                    mediaInterface.setVolume(1,1);
                    mImgVoice.setImageResource(R.drawable.voice_on);
                } else {
                    mediaInterface.setVolume(0,0);
                    mImgVoice.setImageResource(R.drawable.voice_off);
                }
                // The flag is flipped after the volume change, so the branch above acts on the
                // state before the tap: 0 mutes both channels and 1 restores full volume.
                isMute = !isMute;
                break;
        }
    }
}
