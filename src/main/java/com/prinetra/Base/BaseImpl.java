/*
 * Lets a component register Rx Disposables and hand out its Android Context.
 */
package com.prinetra.Base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface BaseImpl {
    void addDisposable(Disposable d);
    Context getContext();
}
