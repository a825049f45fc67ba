package com.sellenex.base_business.bean;

/**
 * A reply from the print PC: {"method":"Print","data":T}. Callers read method from the raw JSON.
 */
public class SocketMessageResultBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
