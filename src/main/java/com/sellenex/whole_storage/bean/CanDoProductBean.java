package com.sellenex.whole_storage.bean;

/** Reply of SmLocationTransferWeb/ExistsReplaceProduct: whether the product may go up, and its replacement. */
public class CanDoProductBean {
    private boolean value;
    private OtherProductValue othervalue;

    public boolean isValue() {
        return value;
    }

    public OtherProductValue getOthervalue() {
        return othervalue;
    }
}
