/*
 * Draws a round check box and keeps whether it is checked in one field. setChecked redraws only
 * when that field changes, toggle and performClick both go through setChecked, and onDraw reads
 * the field to pick the filled circle with a tick or the plain ring.
 */
package com.prinetra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: a filled circle with a white tick when checked, a grey ring when not. A tap
 * toggles it before the click listener runs.
 */
public class smothbox extends View implements Checkable {
    private static final int COLOR_CHECKED = Color.parseColor("#F23030");
    private static final int COLOR_UNCHECKED = Color.parseColor("#BBBBBB");

    /**
     * The paint and the path are reused for every frame, so onDraw allocates nothing; the path is
     * reset before each tick is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;

    public smothbox(Context context) {
        super(context);
        // Clickable means a tap reaches performClick even when no click listener is set.
        setClickable(true);
    }

    public smothbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again skips invalidate, so it costs no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling first means a click listener that reads isChecked already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the size, so a 60 by 40 view gets a circle of radius 20 centred at
        // (30, 20).
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is a twelfth of the size but never under 2: size 48 gives 4, size 18 gives
        // 1.5, which is raised to 2.
        float stroke = Math.max(2f, size / 12f);
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, size / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The tick points are fractions of the size. For size 48 centred at (24, 24) the tick
            // runs from (12, 24) to (21.6, 33.6) to (36.96, 15.84).
            tick.moveTo(cx - size * 0.25f, cy);
            tick.lineTo(cx - size * 0.05f, cy + size * 0.2f);
            tick.lineTo(cx + size * 0.27f, cy - size * 0.17f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_UNCHECKED);
            // The radius is reduced by half the stroke so the ring's outer edge stays inside the
            // view: size 48 and stroke 4 give radius 22.
            canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, paint);
        }
    }
}
