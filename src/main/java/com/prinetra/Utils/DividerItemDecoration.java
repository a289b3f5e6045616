/*
 * Reserves mDividerHeight pixels under every RecyclerView item in getItemOffsets and paints that
 * strip in onDraw, beneath the items and across each visible child's width.
 */
package com.prinetra.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin light line under each item of a RecyclerView, leaving room for it below the item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mDividerHeight;

    public DividerItemDecoration(Context context) {
        // Half the screen density in pixels, truncated, never below 1: density 3.0 gives 1, 4.0
        // gives 2, 1.0 gives 0 and so 1.
        mDividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space goes only below the item, and onDraw fills exactly that strip.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's bottom margin, where the reserved offset begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
        }
    }
}
