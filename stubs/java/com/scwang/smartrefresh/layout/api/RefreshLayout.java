// Small stand-in for SmartRefreshLayout's RefreshLayout interface (library not served here): what
// a refresh container offers to its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The setters and finish methods return void here, while SmartRefreshLayout's versions return the
 * RefreshLayout for chaining.
 */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    boolean autoRefresh();

    boolean autoLoadMore();

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void finishLoadMoreWithNoMoreData();

    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();
}
