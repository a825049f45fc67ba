/*
 * Immutable holder whose code, set once in the constructor, is the scanned value.
 */
package com.sellenex.base_business.event;

/**
 * 使用扫描盒扫码之后发送的事件
 */
public class BleScanCodeEvent {

    private String code;

    public BleScanCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
