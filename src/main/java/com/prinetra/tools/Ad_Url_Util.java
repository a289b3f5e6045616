package com.prinetra.tools;

import android.content.Context;

import java.util.Locale;

/**
 * Ad filtering for the in-app web pages: the address parts that mark an ad request, and a script
 * that removes ad blocks from a loaded page.
 */
public class Ad_Url_Util {

    private static final String[] AD_URL_PARTS = {"/ad/", "/ads/", "/adv/", "/advert", "adservice", "/banner/ad"};
    private static final String AD_BLOCK_SELECTOR =
            "[id^=ad_],[id^=ad-],[id^=ads],[id^=advert],[class^=ad_],[class^=ad-],[class^=ads],[class^=advert]";

    public static boolean hasAd(Context context, String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        for (String part : AD_URL_PARTS) {
            if (lower.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A "javascript:" URL for WebView.loadUrl.
     */
    public static String getClearAdDivJs(Context context) {
        return "javascript:(function(){var n=document.querySelectorAll('" + AD_BLOCK_SELECTOR + "');"
                + "for(var i=0;i<n.length;i++){n[i].parentNode.removeChild(n[i]);}})()";
    }
}
