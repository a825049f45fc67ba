/*
 * Generic envelope of a server reply. T is the type that data is parsed into, and data has meaning
 * only when code is 0.
 */
package com.sellenex.base_business.network;

/**
 * Common reply {"code":0,"msg":"...","data":...}; code 0 means success.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
