// Stand-in for the RxLifecycle2 library (com.dhh:rxlifecycle2), which no registry serves here.
// Own code, written from this app's callers: with(context).bindOnDestroy() only.
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Ends a stream when the activity behind the given context is destroyed. A context without an
 * activity (a Service, the Application) passes the stream through unchanged.
 */
public class RxLifecycle {

    private final Activity mActivity;

    private RxLifecycle(Activity activity) {
        mActivity = activity;
    }

    public static RxLifecycle with(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return new RxLifecycle(context instanceof Activity ? (Activity) context : null);
    }

    public <T> ObservableTransformer<T, T> bindOnDestroy() {
        final Activity activity = mActivity;
        if (activity == null) {
            return upstream -> upstream;
        }
        return upstream -> upstream.takeUntil(destroyed(activity));
    }

    private static Observable<Activity> destroyed(final Activity activity) {
        return Observable.create(emitter -> {
            if (activity.isDestroyed()) {
                emitter.onNext(activity);
                return;
            }
            final Application application = activity.getApplication();
            final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        emitter.onNext(a);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
            emitter.setCancellable(() -> application.unregisterActivityLifecycleCallbacks(callbacks));
        });
    }
}
