/*
 * Serializable result that pairs an Integer value with an OtherValueMsg. isValue returns the
 * Integer itself, which can be null, so callers must check for null before unboxing or comparing
 * it.
 */
package com.sellenex.whole_storage.bean;

import com.sellenex.base_business.bean.OtherValueMsg;

import java.io.Serializable;

public class CanDoProductReplaceBean implements Serializable {
    private Integer value;
    private OtherValueMsg othervalue;

    public Integer isValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public OtherValueMsg getOthervalue() {
        return othervalue;
    }

    public void setOthervalue(OtherValueMsg value) {
        this.othervalue = value;
    }
}
