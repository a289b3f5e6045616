package com.prinetra;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hjq.toast.ToastUtils;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.ImageLruCache;
import com.prinetra.tools.SPUtils;

/**
 * The application: the app-wide context, Volley queue and image cache, and the start-up state
 * (saved user, first-start flag).
 */
public class App extends Application {

    public static Context context;
    /** Image and link of the sign-in ad, set from the ad reply on the home page. */
    public static String imgAdUrl;
    public static String imgAdlink;

    private static RequestQueue requestQueue;
    private static ImageLruCache lruCache;
    private static VideoProxy proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
        UserConfig.instance().getUserConfig(this);
        if (!SPUtils.contains(this, "isAppFirstStart")) {
            SPUtils.put(this, "isAppFirstStart", true);
        }
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static synchronized ImageLruCache getLruCache() {
        if (lruCache == null) {
            lruCache = new ImageLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return lruCache;
    }

    public static synchronized VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    /**
     * The address the video player plays. No caching proxy runs here, so it is the video's own
     * address.
     */
    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
