package com.prinetra.Http.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.hjq.toast.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * BaseObserver that can show a progress dialog while the request runs (only over an activity
 * that is still open; a Service or application context shows none) and, unless onBaseError is
 * overridden, tells the user the error message.
 */
public abstract class DialogObserver<T> extends BaseObserver<T> {

    private ProgressDialog mDialog;

    public DialogObserver(Context context) {
        this(context, false);
    }

    public DialogObserver(Context context, boolean showDialog) {
        super(context);
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage("加载中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onNext(T data) {
        dismissDialog();
        super.onNext(data);
    }

    @Override
    public void onError(Throwable throwable) {
        dismissDialog();
        super.onError(throwable);
    }

    @Override
    public void onComplete() {
        dismissDialog();
        super.onComplete();
    }

    @Override
    protected void onBaseError(int code, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
