// Small stand-in for FlycoTabLayout's OnTabSelectListener (library not served here).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was clicked; it is already the current tab. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
