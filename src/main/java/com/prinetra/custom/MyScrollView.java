package com.prinetra.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * ScrollView that keeps a header of its content (v1, e.g. the sort bar) pinned at its top once the
 * header has been scrolled up to it.
 */
public class MyScrollView extends ScrollView {
    private View v1;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * v1 must lie inside this scroll view's content. It is drawn above the rows that scroll under
     * it.
     */
    public void setV1(View v1) {
        this.v1 = v1;
        ViewCompat.setTranslationZ(v1, 1);
        pinV1(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pinV1(t);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The content may have grown or moved, so the header's resting place is read again.
        pinV1(getScrollY());
    }

    private void pinV1(int scrollY) {
        if (v1 == null) {
            return;
        }
        // The header's top within the content, summed up the parents to this view.
        int top = 0;
        View view = v1;
        while (view != this) {
            top += view.getTop();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            view = (View) parent;
        }
        // Below its resting place the header moves down with the scroll, so it stays at the top.
        v1.setTranslationY(Math.max(0, scrollY - top));
    }
}
