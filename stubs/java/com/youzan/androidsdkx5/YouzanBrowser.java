// Plain stand-in for the Youzan shop SDK's YouzanBrowser (shop service, not served here): a plain
// WebView that shows the shop page. It fires no shop events (sign-in, file choosing), so
// subscribing, sync and receiveFile change nothing.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;

public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /** Never called back: the stand-in asks for no shop sign-in. */
    public void subscribe(AbsAuthEvent event) {
    }

    /** Never called back: the stand-in opens no file chooser. */
    public void subscribe(AbsChooserEvent event) {
    }

    /** No shop session to sign in. */
    public void sync(YouzanToken token) {
    }

    /** No chooser was opened, so no page waits for the file. */
    public void receiveFile(int requestCode, Intent data) {
    }
}
