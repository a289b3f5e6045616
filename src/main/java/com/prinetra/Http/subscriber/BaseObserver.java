/*
 * Adapts an RxJava Observer so subclasses receive non-null items through onBaseNext and failures
 * through onBaseError as a numeric code plus a message for the user. onError maps timeouts,
 * connect and unknown-host failures, and malformed JSON to fixed codes. Any other throwable
 * becomes 1003 with its own message.
 */
package com.prinetra.Http.subscriber;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.prinetra.tools.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 基础Observer 封装异常处理等
 */
public abstract class BaseObserver<T> implements Observer<T> {
    protected abstract void onBaseNext(T data);

    protected abstract void onBaseError(int code, String errorMsg);

    private Context mContext;

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T data) {
        // Null items are dropped here, so onBaseNext never receives null.
        if (data != null) {
            onBaseNext(data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        //自定义一些异常
        if (throwable instanceof SocketTimeoutException) {
            onBaseError(1000,"网络连接超时，请检查您的网络状态，稍后重试");
        } else if (throwable instanceof ConnectException) {
            onBaseError(1001,"网络连接异常，请检查您的网络状态");
        } else if(throwable instanceof UnknownHostException){
            onBaseError(1001,"网络连接异常，请检查您的网络状态");
        } else if (throwable instanceof MalformedJsonException) {
            onBaseError(1020, "数据解析错误");
        } else {
            String message = throwable.getMessage();

            // A missing or empty message falls back to a generic network-error text, so code 1003
            // always has something to show.
            if(StringUtils.isNull(message )){
                message = "网络异常,请检查网络" ;
            }

            onBaseError(1003,message);
        }
    }

    @Override
    public void onComplete() {

    }
}
