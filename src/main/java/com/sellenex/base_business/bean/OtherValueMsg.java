/*
 * Carries the details that come with a check reply: texts, a product code, a replacement product
 * id and two flags. There are no setters, so values arrive only through parsing.
 * replaceProductUkid is a boxed Long and stays null unless set, while the flags default to false.
 */
package com.sellenex.base_business.bean;

import java.io.Serializable;

public class OtherValueMsg implements Serializable {
    private String message;
    private String outMessage;
    private String outProductCode;
    private Long replaceProductUkid;
    private boolean isBoxArea;
    private boolean isStaticLocationCode;

    public String getMessage() {
        return message;
    }

    public String getOutMessage() {
        return outMessage;
    }

    public String getOutProductCode() {
        return outProductCode;
    }

    public Long getReplaceProductUkid() {
        return replaceProductUkid;
    }

    public boolean isIsBoxArea() {
        return isBoxArea;
    }

    public boolean isIsStaticLocationCode() {
        return isStaticLocationCode;
    }
}
