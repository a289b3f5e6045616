/*
 * Callback pair: onSuccess receives the typed result, and onError signals a failure without any
 * code or message.
 */
package com.prinetra.Http;

public interface ResponseWithErrorCallBack<T> {
    //网络请求成功
    void onSuccess(T result);
    void onError();
}
