// Small stand-in for the youth Banner library's BannerConfig (library not served here): the banner
// styles for Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    /** No indicator of the banner's own. */
    public static final int NOT_INDICATOR = 0;
    /** The banner shows "page/count" at its bottom right (the default). */
    public static final int NUM_INDICATOR = 2;
}
