package com.prinetra.Http.api;

/**
 * The server's reply envelope: {"code": 1, "msg": "...", "data": ...}. Code 1 means success.
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getResponse() {
        return data;
    }
}
