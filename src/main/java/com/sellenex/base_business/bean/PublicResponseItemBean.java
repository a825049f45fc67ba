/*
 * Generic value/othervalue reply; the types of both parts are chosen at each parsing call.
 */
package com.sellenex.base_business.bean;

/**
 * {"value":V,"othervalue":O}
 */
public class PublicResponseItemBean<V, O> {
    private V value;
    private O othervalue;

    public V getValue() {
        return value;
    }

    public O getOthervalue() {
        return othervalue;
    }
}
