// Small stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here). A FrameLayout
// around one content child: pulling down at the top refreshes, pulling up at the bottom or
// scrolling the content to its end loads more. A spinner shows while a refresh or a load runs,
// until the caller finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mNoMoreData;
    private boolean mHeaderTranslationContent = true;
    private int mHeaderHeight;
    private final int mPullDistance;
    private View mContent;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private float mDownY;

    /**
     * A scroll of the content that ends at its bottom loads more, as a pull there does.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mContent != null && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mPullDistance = Math.max((int) (40 * density), ViewConfiguration.get(context).getScaledTouchSlop());
        mHeader = new ProgressBar(context);
        mHeader.setLayoutParams(new LayoutParams(mHeaderHeight, mHeaderHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mHeader.setVisibility(GONE);
        mFooter = new ProgressBar(context);
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        addView(mHeader);
        addView(mFooter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Watches the drag without taking it from the content: a pull down while the content is at its
     * top refreshes, a pull up while it is at its bottom loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mContent != null) {
            float dy = ev.getY() - mDownY;
            if (dy > Math.max(mHeaderHeight, mPullDistance) && !mContent.canScrollVertically(-1)) {
                autoRefresh();
            } else if (dy < -mPullDistance && !mContent.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    /**
     * A height of 0 hides the header and turns the pull-down refresh off.
     */
    public void setHeaderHeight(float dp) {
        mHeaderHeight = (int) (dp * getResources().getDisplayMetrics().density);
        mHeader.getLayoutParams().width = mHeaderHeight;
        mHeader.getLayoutParams().height = mHeaderHeight;
        mHeader.requestLayout();
    }

    /**
     * true: the content moves down below the header while refreshing; false: the header lies over
     * the content.
     */
    public void setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
    }

    /**
     * While set, no load more starts; the caller clears it again (e.g. on refresh).
     */
    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh || mHeaderHeight <= 0 || mRefreshListener == null) {
            return false;
        }
        mState = RefreshState.Refreshing;
        mHeader.setVisibility(VISIBLE);
        if (mHeaderTranslationContent && mContent != null) {
            mContent.setTranslationY(mHeaderHeight);
        }
        mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || mNoMoreData || mLoadMoreListener == null) {
            return false;
        }
        mState = RefreshState.Loading;
        mFooter.setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * Closes the header; the spinner has no text, so a failed refresh closes it the same way.
     */
    @Override
    public void finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            mHeader.setVisibility(GONE);
            if (mContent != null) {
                mContent.setTranslationY(0);
            }
        }
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        mNoMoreData = true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
