/*
 * Drives scrolling with a Runnable that moves the list 2 px per axis and reposts itself every 16
 * ms while the running flag is set, about 125 px a second. Only start and stop change the flag;
 * attaching, detaching and touch events call them.
 */
package com.prinetra.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that scrolls itself slowly and without end (with an endless adapter such as
 * AutoPollAdapter) while it is on screen. A touch holds it; letting go resumes it.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // RecyclerView scrolls only the axes its layout manager allows, so a vertical list
                // ignores the x step.
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void start() {
        if (!running) {
            // The flag keeps repeated start calls from queueing a second loop.
            running = true;
            postDelayed(pollTask, TIME_AUTO_POLL);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops first so no posted task stays queued once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                start();
                break;
        }
        return super.onTouchEvent(e);
    }
}
