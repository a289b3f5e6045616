package com.prinetra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * TextView whose text runs from right to left without end, whether or not it fits. Set the text,
 * then call init and startScroll.
 */
public class AlwaysMarqueeTextView extends TextView {
    private String text = "";
    private float textWidth;
    private float screenWidth;
    private float x;
    private boolean isStarting;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the current text and reads the screen width, where each run starts.
     */
    public void init(WindowManager windowManager) {
        text = getText().toString();
        textWidth = getPaint().measureText(text);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        x = screenWidth;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStarting) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.ascent - fm.descent) / 2f;
        canvas.drawText(text, x, baseline, paint);
        // About 60 px a second; once the text has left on the left it starts again on the right.
        x -= 1f;
        if (x < -textWidth) {
            x = Math.max(screenWidth, getWidth());
        }
        postInvalidateDelayed(16);
    }
}
