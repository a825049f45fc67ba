/*
 * Holder for an outbound product code and the Long id of a replacing product. Unlike the other
 * beans in this package it does not implement Serializable, so it cannot be written through Java
 * serialization.
 */
package com.sellenex.whole_storage.bean;

public class OtherProductValue {
    private String outProductCode;
    private Long replaceProductUkid;

    public String getOutProductCode() {
        return outProductCode;
    }

    public void setOutProductCode(String outProductCode) {
        this.outProductCode = outProductCode;
    }

    public Long getReplaceProductUkid() {
        return replaceProductUkid;
    }

    public void setReplaceProductUkid(Long replaceProductUkid) {
        this.replaceProductUkid = replaceProductUkid;
    }
}
