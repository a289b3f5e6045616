/*
 * Single-method callback that receives a successful request's result of type T.
 */
package com.prinetra.Http;

public interface ResponseCallback<T> {
    //网络请求成功
    void onSuccess(T result);
}
