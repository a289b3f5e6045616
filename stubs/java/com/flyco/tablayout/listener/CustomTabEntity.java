// Small stand-in for FlycoTabLayout's CustomTabEntity (library not served here): one tab's title
// and its icons for the selected and unselected state.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
