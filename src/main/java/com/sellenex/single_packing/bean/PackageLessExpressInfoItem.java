/*
 * Serializable record of one package row: container, package, product and shipment codes, plus two
 * int status fields. Six adapters bind it, each choosing which code to show, and four of them
 * switch the row layout on whether ISSUE_STATUS is 0.
 */
package com.sellenex.single_packing.bean;

import java.io.Serializable;

public class PackageLessExpressInfoItem implements Serializable {
    private int PRINT_SID_STATUS;
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    /**
     * ISSUE_STATUS defaults to 0, so an item whose value was never set renders in the
     * tv_scan_status state in those adapters.
     */
    private int ISSUE_STATUS;
    private String OUT_SID;
    private String PACKAGE_NO;
    /**
     * PACKAGE_STATUS is a String code that the adapters compare against literals such as "900" and
     * "400", so it must hold the exact text rather than a number.
     */
    private String PACKAGE_STATUS;
    private String PACKAGE_UKID;
    private String PRODUCT_CODE;

    public int getPRINT_SID_STATUS() {
        return PRINT_SID_STATUS;
    }

    public void setPRINT_SID_STATUS(int PRINT_SID_STATUS) {
        this.PRINT_SID_STATUS = PRINT_SID_STATUS;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public int getISSUE_STATUS() {
        return ISSUE_STATUS;
    }

    public void setISSUE_STATUS(int ISSUE_STATUS) {
        this.ISSUE_STATUS = ISSUE_STATUS;
    }

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getPACKAGE_STATUS() {
        return PACKAGE_STATUS;
    }

    public void setPACKAGE_STATUS(String PACKAGE_STATUS) {
        this.PACKAGE_STATUS = PACKAGE_STATUS;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }
}
