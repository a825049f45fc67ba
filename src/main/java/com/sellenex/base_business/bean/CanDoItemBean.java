/*
 * Parses a yes-or-no check reply: value is the answer and othervalue holds its OtherValueMsg
 * details.
 */
package com.sellenex.base_business.bean;

/**
 * {"value":true|false,"othervalue":{"message":...}}
 */
public class CanDoItemBean {
    private boolean value;
    private OtherValueMsg othervalue;

    public boolean isValue() {
        return value;
    }

    public OtherValueMsg getOthervalue() {
        return othervalue;
    }
}
