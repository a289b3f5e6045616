// Small stand-in for iwgang's CountdownView (library not served here): a TextView that counts a
// span of milliseconds down to zero on the main looper, showing "HH:mm:ss" (with days in front
// unless they are covered into the hours), and calls the end listener at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    private boolean mCoverDaysToHours;
    private OnCountdownEndListener mOnCountdownEndListener;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    /**
     * Shows the time left, then comes again when the shown second changes; at zero it stops and
     * tells the end listener.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                showTime(left);
                mHandler.postDelayed(this, (left - 1) % 1000 + 1);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down ms milliseconds from now, replacing a countdown that still runs.
     */
    public void start(long ms) {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.uptimeMillis() + ms;
        showTime(Math.max(ms, 0));
        mHandler.postDelayed(mTick, ms > 0 ? (ms - 1) % 1000 + 1 : 0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * true: whole days count into the hours (30 h shows "30:00:00", not "1天06:00:00").
     */
    public void setCoverDaysToHours(boolean cover) {
        mCoverDaysToHours = cover;
    }

    /**
     * The desk-clock look: light digits on a dark face.
     */
    public void setMechanicalWatch() {
        setBackgroundColor(0xFF333333);
        setTextColor(Color.WHITE);
    }

    /**
     * Part seconds count as a whole second, so "00:00:00" shows only at the end.
     */
    private void showTime(long ms) {
        long seconds = (ms + 999) / 1000;
        long days = seconds / 86400;
        long hours = mCoverDaysToHours ? seconds / 3600 : seconds / 3600 % 24;
        String time = String.format("%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        setText(!mCoverDaysToHours && days > 0 ? days + "天" + time : time);
    }
}
