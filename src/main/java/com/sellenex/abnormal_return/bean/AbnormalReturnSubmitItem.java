/*
 * Collects the values for one abnormal-return submission as strings and does nothing beyond
 * storing them. Nine of its eleven fields share names with AbnormalReturnListItemBean. Only
 * USER_ID and STOCK_ID have no counterpart there, so those two must be filled separately.
 */
package com.sellenex.abnormal_return.bean;

public class AbnormalReturnSubmitItem {
    /**
     * {
     * "LOCATION_GROUP_UKID":"货位组UKID",
     * "STOCK_ID":"公司id",
     * "PRODUCT_CODE_UKID":"物料ukid",
     * "PRODUCT_CODE":"物料编码",
     * "CONTAINER_UKID":"容器ukid",
     * "CONTAINER_ID":"容器码",
     * "LOT_UKID":"批次Ukid",
     * "LOT_NO":"批次号",
     * "QUALITY_TYPE":"物料状态",
     * "USER_ID":"用户名",
     * "OWNER_ID":"货主id"
     * }
     */
    private String LOCATION_GROUP_UKID;
    /**
     * The fields are declared in a different order from the sample record and the accessors, where
     * STOCK_ID comes second. Declaration order has no effect on what the accessors return.
     */
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String CONTAINER_UKID;
    private String CONTAINER_ID;
    /**
     * USER_ID and STOCK_ID are the only fields with no same-named field on a list line. A
     * submission built by copying a list line leaves both null until they are set on their own.
     */
    private String USER_ID;
    private String STOCK_ID;
    private String LOT_UKID;
    private String LOT_NO;
    /**
     * This holds a status code as text, like the same-named field on a list line, so copying it
     * across needs no conversion.
     */
    private String QUALITY_TYPE;
    private String OWNER_ID;

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(String STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    /**
     * Returns the stored value unchanged. The list line's sample record shows an owner value may
     * be an empty string.
     */
    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }
}
