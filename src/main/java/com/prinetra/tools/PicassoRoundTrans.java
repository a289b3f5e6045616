/*
 * Rounds image corners for Picasso by painting the source through a clamped bitmap shader into a
 * new bitmap of the same size, drawn as one rounded rectangle. The key carries the radius, so
 * Picasso caches the results for different radii apart.
 */
package com.prinetra.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners by radius pixels.
 */
public class PicassoRoundTrans implements Transformation {

    private final int radius;

    public PicassoRoundTrans(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso requires the source to be recycled whenever a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "round" + radius;
    }
}
