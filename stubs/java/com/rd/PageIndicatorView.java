// Small stand-in for PageIndicatorView (com.rd, library not served here): a row of dots, one per
// page, with the selected page's dot drawn in the strong colour.
package com.rd;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0x88FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mSelection;
    /** Where the selected dot is drawn, in dots; between two dots while WORM slides. */
    private float mSelectedPosition;
    private AnimationType mAnimationType = AnimationType.NONE;
    private ValueAnimator mAnimator;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    public void setAnimationType(AnimationType type) {
        mAnimationType = type;
    }

    /**
     * A selection beyond the new count moves back to the first dot.
     */
    public void setCount(int count) {
        mCount = count;
        if (mSelection >= count) {
            mSelection = 0;
        }
        mSelectedPosition = mSelection;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        // An out-of-range position is ignored here, where the library clamps it to the first or
        // last dot.
        if (position < 0 || position >= mCount) {
            return;
        }
        mSelection = position;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // WORM here slides one round dot, where the library stretches the selected dot into a worm
        // between the old dot and the new one.
        if (mAnimationType == AnimationType.WORM) {
            mAnimator = ValueAnimator.ofFloat(mSelectedPosition, position);
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSelectedPosition = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mSelectedPosition = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(COLOR_UNSELECTED);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(dotX(i), y, mRadius, mPaint);
        }
        if (mCount > 0) {
            mPaint.setColor(COLOR_SELECTED);
            canvas.drawCircle(dotX(mSelectedPosition), y, mRadius, mPaint);
        }
    }

    private float dotX(float position) {
        return getPaddingLeft() + mRadius + position * (2 * mRadius + mSpacing);
    }
}
