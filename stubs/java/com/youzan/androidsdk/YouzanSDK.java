// Plain stand-in for the Youzan shop SDK's YouzanSDK (a sign-in/shop service, not served here).
// There is no shop account behind it: the sign-in lives in the shop cookie that YouzanBrowser.sync sets.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

public class YouzanSDK {

    /** Would hand the shop sign-in to the SDK; the stand-in has no shop session to update. */
    public static void sync(Context context, YouzanToken token) {
    }

    /** Ends the shop session: drops the shop cookies. */
    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
