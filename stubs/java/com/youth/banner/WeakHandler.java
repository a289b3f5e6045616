// Small stand-in for the youth Banner library's WeakHandler (library not served here): posts
// runnables and messages to the looper of the thread that created it. Messages go to the callback
// given to the constructor, if any.
package com.youth.banner;

import android.os.Handler;
import android.os.Message;

public class WeakHandler {
    private final Handler mHandler;

    public WeakHandler() {
        mHandler = new Handler();
    }

    public WeakHandler(Handler.Callback callback) {
        mHandler = new Handler(callback);
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler.sendMessageDelayed(msg, delayMillis);
    }
}
