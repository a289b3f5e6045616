/*
 * Adapts the banner library's image loader to GlideDoMain; each banner path must be a String
 * because it is cast before loading.
 */
package com.prinetra.tools;

import android.content.Context;
import android.widget.ImageView;

import com.prinetra.tools.glide.GlideDoMain;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideDoMain.getInstance().loadImage(context, (String) path, imageView);
    }
}
