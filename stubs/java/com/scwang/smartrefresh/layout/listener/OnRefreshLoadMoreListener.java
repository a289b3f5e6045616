// Small stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (library not served here):
// one listener for both gestures.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
