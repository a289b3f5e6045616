// Small stand-in for the youth Banner library's OnBannerListener (library not served here).
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * position: index of the clicked image in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
