/*
 * Loads images for ImageViews off the UI thread. loadBitmap records which url each view should now
 * show, serves a hit from the app-wide LRU cache at once, and otherwise queues a download on a
 * six-thread pool. A task decodes the image through ImageLoadUtil, caches it and posts a
 * BitmapDisplayer to the view's Activity, skipping the work when the view has meanwhile been bound
 * to another url. The task list only stops a second download of a url that is already pending, and
 * each task removes itself when finished.
 */
package com.prinetra.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.prinetra.App;
import com.prinetra.net.ImageLoadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsynImageLoadFromService {

    /**
     * Weak keys let views that are no longer referenced drop out; the value is the url most
     * recently requested for that view.
     */
    private Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Guarded by synchronizing on the list itself, because pool threads remove tasks while the UI
     * thread adds them.
     */
    private List<LoadPhotoTask> mTaskQueue = new ArrayList<>();
    private ImageLruCache lrucache = App.getLruCache();
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(6);

    /**
     * Recycles the bitmap behind a BitmapDrawable, so the view must not draw that drawable again
     * afterwards.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * 根据ImageView显示对应的url图片,缓存中没有则加入加载任务,并记录ImageView对应的url防止图片错位
     *
     * @param imageView
     * @param url
     * @return
     */
    public Bitmap loadBitmap(ImageView imageView, String url, View view) {
        // Recorded before the cache lookup, so a pending task for the view's older url sees the
        // rebinding and drops its result.
        mImageViews.put(imageView, url);
        Bitmap bitmap = lrucache.getBitmap(url);// 从缓存中读取bitmap,根据url
        if (bitmap == null) {
            // 缓存中Bitmap不存在时添加到任务队列
            enquequeLoadPhoto(url, imageView, view);
        } else {
            // The optional view is a placeholder that is hidden once an image is shown.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            imageView.setImageBitmap(bitmap);
        }
        // Null on a cache miss; the image then arrives later through the queued task.
        return bitmap;
    }

    public void enquequeLoadPhoto(String url, ImageView imageView, View view) {
        // A second view asking for a url that is already pending gets no task of its own, so it is
        // filled only if loadBitmap is called again after the bitmap is cached.
        if (isTaskExisted(url))
            return;
        LoadPhotoTask task = new LoadPhotoTask(url, imageView, view);
        synchronized (mTaskQueue) {
            mTaskQueue.add(task);
        }
        mExecutorService.execute(task);
    }

    /**
     * 循环遍历,线程安全
     *
     * @param url
     * @return
     */
    private boolean isTaskExisted(String url) {
        // A null url never counts as pending, so such a task is always queued.
        if (url == null) {
            return false;
        }
        synchronized (mTaskQueue) {
            int size = mTaskQueue.size();
            for (int i = 0; i < size; i++) {
                LoadPhotoTask task = mTaskQueue.get(i);
                if (task != null && task.getUrl().equals(url))
                    return true;
            }
        }
        return false;
    }

    private void removeTask(LoadPhotoTask task) {
        // null once destroy() has run; a task still queued or running then has nothing to remove.
        List<LoadPhotoTask> queue = mTaskQueue;
        if (queue == null)
            return;
        synchronized (queue) {
            queue.remove(task);
        }
    }

    /**
     * 请求服务器获取图片数据
     *
     * @param url
     * @return 获取的bitmap
     */
    private Bitmap getBitmapByUrl(String url, ImageView v) {
        Bitmap bitmap = null;
        try {
            if (!url.startsWith("http")) {
                url = "https:" + url;
            }

            bitmap = ImageLoadUtil.decodeSampledBitmapFromResource(url, 400, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True when the view has no mapping or has since been bound to another url, or the loader has
     * been destroyed.
     */
    private boolean imageViewReused(ImageView imageView, String url) {
        Map<ImageView, String> views = mImageViews;
        String tag = views == null ? null : views.get(imageView);
        if (tag == null || !tag.equals(url))
            return true;
        return false;
    }

    class BitmapDisplayer implements Runnable {
        private Bitmap bitmap;
        private ImageView imageView;
        private String url;
        private View view;

        public BitmapDisplayer(Bitmap bitmap, ImageView imageView, String url, View view) {
            this.bitmap = bitmap;
            this.imageView = imageView;
            this.url = url;
            this.view = view;
        }

        @Override
        public void run() {
            if (imageViewReused(imageView, url))
                return;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (bitmap != null) {
                // Besides the map check, the view's tag must equal the url, so callers have to set
                // the tag as well.
                if (url != null && imageView.getTag().toString().equals(url)) {

                    imageView.setImageBitmap(bitmap);
                }
            } else {
                // A failed download clears whatever image the view still showed.
                imageView.setImageBitmap(null);
            }
        }
    }

    class LoadPhotoTask implements Runnable {
        private String url;
        private ImageView imageView;
        private View view;


        LoadPhotoTask(String url, ImageView imageView, View view) {
            this.url = url;
            this.imageView = imageView;
            this.view = view;
        }

        @Override
        public void run() {
            // Checked before downloading, so nothing is fetched for a view that has already moved
            // on.
            if (imageViewReused(imageView, url)) {
                removeTask(this);
                return;
            }
            // 加载bitmap,根据url
            Bitmap bmp = getBitmapByUrl(url, imageView);
            // 添加bitmap到lrucache
            if (bmp != null) {
                // Cached even if the view is rebound during the download, so the next request for
                // this url is a hit.
                lrucache.putBitmap(url, bmp);
            }
            // 标记判断
            if (imageViewReused(imageView, url)) {
                removeTask(this);
                return;
            }
            // 更新显示
            BitmapDisplayer bd = new BitmapDisplayer(bmp, imageView, url, view);
            // The view's context must be an Activity, because the update has to run on its UI
            // thread.
            Activity activity = (Activity) imageView.getContext();
            activity.runOnUiThread(bd);
            // Removed once the display is posted, not once it has run.
            removeTask(this);
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The loader can't be used after this; running downloads are allowed to finish, and they and
     * the queued ones then show nothing.
     */
    public void destroy() {
        // Nulling the fields makes imageViewReused return true and removeTask do nothing, so tasks
        // that finish later quietly stop.
        mImageViews.clear();
        mImageViews = null;
        mTaskQueue.clear();
        mTaskQueue = null;
        mExecutorService.shutdown();
        mExecutorService = null;
    }
}
