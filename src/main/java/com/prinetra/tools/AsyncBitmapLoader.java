package com.prinetra.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.prinetra.net.ImageLoadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads a bitmap from a local file or a URL off the main thread and hands it to the callback on
 * the main thread. Loaded bitmaps are kept in memory by address.
 */
public class AsyncBitmapLoader {

    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the bitmap at once when it is already in memory (the callback is then not called),
     * else null. localDir, when not empty, is a folder whose file named like the address's last
     * part is used instead of downloading.
     */
    public Bitmap loadBitmap(String localDir, Context context, final ImageView imageView,
                             final String imageURL, final ImageCallBack imageCallBack) {
        SoftReference<Bitmap> reference;
        synchronized (imageCache) {
            reference = imageCache.get(imageURL);
        }
        Bitmap cached = reference == null ? null : reference.get();
        if (cached != null) {
            return cached;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                File file = new File(imageURL);
                if (localDir != null && !localDir.isEmpty()) {
                    File local = new File(localDir, imageURL.substring(imageURL.lastIndexOf('/') + 1));
                    if (local.exists()) {
                        file = local;
                    }
                }
                bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath())
                        : ImageLoadUtil.decodeBitmap(imageURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            if (result != null) {
                synchronized (imageCache) {
                    imageCache.put(imageURL, new SoftReference<>(result));
                }
            }
            handler.post(() -> imageCallBack.imageLoad(imageView, result));
        }).start();
        return null;
    }

    public interface ImageCallBack {
        void imageLoad(ImageView imageView, Bitmap bitmap);
    }
}
