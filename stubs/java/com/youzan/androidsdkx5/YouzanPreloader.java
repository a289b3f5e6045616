// Plain stand-in for the Youzan shop SDK's YouzanPreloader (shop service, not served here): it
// loads nothing ahead; YouzanBrowser loads the page when it is opened.
package com.youzan.androidsdkx5;

import android.content.Context;

public class YouzanPreloader {
    public static void preloadHtml(Context context, String url) {
    }
}
