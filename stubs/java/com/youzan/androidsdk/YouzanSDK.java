// Plain stand-in for the Youzan shop SDK's YouzanSDK (a sign-in/shop service, not served here).
// There is no shop account behind it, so signing in and out change nothing.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {

    /** Would hand the shop sign-in to the SDK; the stand-in has no shop session to update. */
    public static void sync(Context context, YouzanToken token) {
    }

    /** Would end the shop session; the stand-in never has one. */
    public static void userLogout(Context context) {
    }
}
