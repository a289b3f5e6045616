/*
 * Adds a listener hook to MyScrollView's scroll handling. super runs first and moves the pinned
 * header, and then the listener, if one is set, gets the same offsets.
 */
package com.prinetra.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyScrollView that also reports every scroll change to a listener.
 */
public class MyScrollView2 extends MyScrollView {
    private OnScrollStateListener onScrollListener;

    public MyScrollView2(Context context) {
        super(context);
    }

    public MyScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollStateListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollStateListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
