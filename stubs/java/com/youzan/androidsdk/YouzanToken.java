// Plain stand-in for the Youzan shop SDK's YouzanToken (sign-in service, not served here): the
// shop sign-in data that the app hands to YouzanSDK and YouzanBrowser.
package com.youzan.androidsdk;

public class YouzanToken {
    private String mAccessToken;
    private String mCookieKey;
    private String mCookieValue;

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        mCookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        mCookieValue = cookieValue;
    }

    /** "key=value", the cookie that signs the shop pages in. */
    public String cookie() {
        return mCookieKey + "=" + mCookieValue;
    }
}
