/*
 * Loads URLs into ImageViews with Glide through one shared instance, either unchanged or
 * center-cropped and then rounded. The rounding pass paints the bitmap through a clamped shader
 * into a same-sized bitmap, taken from Glide's pool when one is free. A negative radius makes that
 * pass use half the shorter side instead.
 */
package com.prinetra.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prinetra.tools.DensityUtil;

/**
 * Image loading through Glide: plain, with rounded corners, or cut to a circle.
 */
public class GlideDoMain {

    private static final int DEFAULT_RADIUS_DP = 6;
    private static GlideDoMain instance;

    private GlideDoMain() {
    }

    public static synchronized GlideDoMain getInstance() {
        if (instance == null) {
            instance = new GlideDoMain();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadRoundImage(Context context, String url, ImageView imageView) {
        // Uses DEFAULT_RADIUS_DP, given in dp and converted by DensityUtil.dip2px in the overload.
        loadRoundImage(context, url, imageView, DEFAULT_RADIUS_DP);
    }

    /**
     * Center-cropped, with corners of radiusDp.
     */
    public void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp) {
        // CenterCrop runs first, so the rounding works on the bitmap already fitted to the view's
        // size.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, DensityUtil.dip2px(radiusDp)))
                .into(imageView);
    }

    public void loadCircleImage(Context context, String url, ImageView imageView) {
        // A radius of -1 selects half the shorter side: a 120 by 120 crop becomes a circle, while
        // a 200 by 100 crop gets fully round short ends.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, -1))
                .into(imageView);
    }

    /**
     * Rounds the corners by radius pixels; a negative radius cuts a circle.
     */
    private static class RoundTransform extends BitmapTransformation {

        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // A null from the pool means no reusable bitmap of this size and config was free, so a
            // new one is made.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = radius < 0 ? Math.min(width, height) / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Includes the radius so Glide caches the results of different radii apart.
            return "GlideDoMain.RoundTransform" + radius;
        }
    }
}
