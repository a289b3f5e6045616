package com.prinetra.net;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.prinetra.App;
import com.prinetra.tools.ImageLruCache;

/**
 * Decodes an image from a URL off the main thread. It stores the result in the app-wide LRU cache
 * under that URL, then shows it in the given ImageView.
 */
public class BitmapTask extends AsyncTask<Integer, Void, Bitmap> {

    private ImageView imageView;
    private String url;
    private Bitmap bitmap;
    private ImageLruCache lrucache;

    /**
     * Before the task runs, the caller must set the view's tag to this url. onPostExecute calls
     * getTag().equals(url), which throws if the tag is null.
     */
    public BitmapTask (ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
        lrucache = App.getLruCache();
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        try {
            // The image is decoded with a 250x250 target size. Any exception leaves bitmap null,
            // so nothing is cached and the view is left alone.
            bitmap = ImageLoadUtil.decodeSampledBitmapFromResource(url, 250, 250);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only a decoded bitmap is cached, so a failed URL is tried again the next time.
        if (bitmap != null) lrucache.putBitmap(url, bitmap);
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // When the result is null the view keeps whatever it currently shows.
        if (result != null){
            // only show the bitmap if the view still belongs to this url; a view reused for
            // another url is left to that url's image.
            if (imageView.getTag().equals(url)){
                imageView.setImageBitmap(result);
            }
        }
    }

}
