package com.prinetra.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the ButterKnife screens: sets the layout of getLayoutId, binds the views, then calls
 * setStatusBar, initIntent and initCircle in that order. Disposables added here are cleared when the
 * screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseImpl {

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        initIntent();
        initCircle();
    }

    protected abstract int getLayoutId();

    /**
     * Reads the extras of the starting intent; runs before initCircle.
     */
    protected abstract void initIntent();

    /**
     * Sets up the bound views and starts the requests.
     */
    protected abstract void initCircle();

    protected abstract void setStatusBar();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
