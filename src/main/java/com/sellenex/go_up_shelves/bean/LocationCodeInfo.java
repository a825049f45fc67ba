package com.sellenex.go_up_shelves.bean;

import com.sellenex.base_business.bean.OtherValueMsg;

/** GetLocationMessage reply: value "0" = refused (othervalue.message says why), else the location's ukid. */
public class LocationCodeInfo {
    private String value;
    private OtherValueMsg othervalue;

    public String getValue() {
        return value;
    }

    public OtherValueMsg getOthervalue() {
        return othervalue;
    }
}
