/*
 * Generic pair holding an othervalue of type T and a value of type P, each stored and returned by
 * reference with no checks.
 */
package com.sellenex.picking.bean;

/**
 * 模板类
 */
public class ValueBean<T,P> {
    private T othervalue;
    private P value;

    public T getOthervalue() {
        return othervalue;
    }

    public void setOthervalue(T othervalue) {
        this.othervalue = othervalue;
    }

    public P getValue() {
        return value;
    }

    public void setValue(P value) {
        this.value = value;
    }
}
