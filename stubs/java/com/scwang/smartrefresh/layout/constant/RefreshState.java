// Small stand-in for SmartRefreshLayout's RefreshState (library not served here): the states that
// the app compares against.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
