/*
 * Pairs an owner's full name with a BU_ID. It does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
package com.sellenex.integrated_query.bean;

public class OwnerInfo {

    private String FULL_NAME;
    private String BU_ID;

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }
}
