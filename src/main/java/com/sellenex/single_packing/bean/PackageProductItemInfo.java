/*
 * Serializable holder for one product in a package, with every field a String, including QTY.
 * OrderProductAdapter reads PRODUCT_CODE and QTY from it.
 */
package com.sellenex.single_packing.bean;

import java.io.Serializable;

/**
 * Without a serialVersionUID, Java derives one from the class shape, so any change to its members
 * alters its serialized identity.
 */
public class PackageProductItemInfo implements Serializable {
    private String PACKAGE_STATUS;
    private String PACKAGE_UKID;
    private String PRODUCT_CODE;
    private String PRODUCT_CODE_UKID;
    /**
     * QTY is a String here but an int in PackageDetailItemInfo, so code that moves quantities
     * between the two must parse or format the value.
     */
    private String QTY;
    private String QUALITY_TYPE;

    public String getPACKAGE_STATUS() {
        return PACKAGE_STATUS;
    }

    public void setPACKAGE_STATUS(String PACKAGE_STATUS) {
        this.PACKAGE_STATUS = PACKAGE_STATUS;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }
}
