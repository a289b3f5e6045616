/*
 * Two-method callback: onSuccess gets a JSON result, onFailed gets nothing.
 */
package com.prinetra.net;

import org.json.JSONObject;

public interface HttpListener {
    /***
     * 成功
     * @param result
     */
    void onSuccess(JSONObject result);

    /***
     * 失败
     */
    void onFailed();
}
