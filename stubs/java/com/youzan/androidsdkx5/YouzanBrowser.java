// Plain stand-in for the Youzan shop SDK's YouzanBrowser (shop service, not served here): a plain
// WebView that shows the shop page. A page shown while not signed in asks for the shop sign-in (the
// subscribed AbsAuthEvent, needLogin true); sync signs the page in by setting the token's cookie for
// it. It opens no file chooser, so receiveFile changes nothing.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;

public class YouzanBrowser extends WebView {
    private AbsAuthEvent mAuthEvent;
    private String mUrl;
    private boolean mSignedIn;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        mUrl = url;
        askSignIn();
    }

    public void subscribe(AbsAuthEvent event) {
        mAuthEvent = event;
        askSignIn();
    }

    /** Never called back: the stand-in opens no file chooser. */
    public void subscribe(AbsChooserEvent event) {
    }

    /** Signs the shown page in: the token's cookie is set for it. */
    public void sync(YouzanToken token) {
        mSignedIn = true;
        CookieManager.getInstance().setCookie(mUrl, token.cookie());
    }

    /** No chooser was opened, so no page waits for the file. */
    public void receiveFile(int requestCode, Intent data) {
    }

    /** The page's sign-in request arrives after the page has started loading, as a page event would. */
    private void askSignIn() {
        final AbsAuthEvent event = mAuthEvent;
        if (event != null && mUrl != null && !mSignedIn) {
            new Handler(Looper.getMainLooper()).post(() -> event.call(getContext(), true));
        }
    }
}
