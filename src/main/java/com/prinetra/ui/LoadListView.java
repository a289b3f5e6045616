package com.prinetra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks its listener for more rows when the user has scrolled to its end. A footer
 * shows while the load runs; loadComplete hides it and allows the next load.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private ILoadListener iLoadListener;
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    /**
     * Ends the current load: the footer goes and the next scroll to the end loads again.
     */
    public void loadComplete() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when the scroll stops with the last row (the footer) in sight.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            if (iLoadListener != null) {
                iLoadListener.onLoad();
            }
        }
    }

    public interface ILoadListener {
        void onLoad();
    }
}
