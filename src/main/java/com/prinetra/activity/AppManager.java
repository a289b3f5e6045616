package com.prinetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens for the activities and fragments that call it.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * The bundle travels as the intent's extras.
     */
    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Finishes the starting activity as well when isFinish is true.
     */
    public void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        startActivity(activity, cls);
        if (isFinish) {
            activity.finish();
        }
    }
}
