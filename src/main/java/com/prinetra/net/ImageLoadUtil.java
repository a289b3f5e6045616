/*
 * Fetches an image address over HTTP into memory with download, then decodes the bytes into a
 * Bitmap. decodeBitmap keeps the full size, and decodeSampledBitmapFromResource reduces it by a
 * power of two. Connection and read failures reach the caller as IOException.
 */
package com.prinetra.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images; call it off the main thread.
 */
public class ImageLoadUtil {

    public static Bitmap decodeBitmap(String url) throws IOException {
        byte[] data = download(url);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Decodes at the smallest power-of-two reduction that still covers reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(String url, int reqWidth, int reqHeight) throws IOException {
        byte[] data = download(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the image's width and height in options and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the reduction while halving once more still meets both requested sizes. For
        // example, 1600x1200 asked for at 300x300 passes at 800x600 and 400x300 but fails at
        // 200x150, so sample ends at 4.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up with an exception after ten seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs after the stream has closed, whether reading succeeded or threw.
            conn.disconnect();
        }
    }
}
