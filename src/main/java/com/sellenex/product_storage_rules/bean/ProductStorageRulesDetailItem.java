/*
 * Holds one storage rule as the rule list shows it: the rule's name and id, the owner (BU) id and
 * name, the category and area it points to, an SKU name, an up-shelf count and the id of the last
 * updating user. Only IS_START is an int, and every other field is a String, including counts and
 * ids that the sample shows as numbers. Unlike the choice items, it has no select flag.
 */
package com.sellenex.product_storage_rules.bean;

import java.io.Serializable;

/**
 * 用于： 详情
 *
 */
public class ProductStorageRulesDetailItem implements Serializable {

    /**
     * AREA_NAME : mv10
     * BU_ID : 100
     * CATEGORY_NAME : 课桌1
     * CATEGORY_UKID : 0ac85c7c0b7544aab1219274f0f8
     * IS_START : 0
     * PICKING_AREA_UKID : 77fd6caad9ee4a138964370ace9f
     * RECEIPT_PRODUCT_RULE_UKID : 0bacb3287ddf45049b0c49517800
     * UPSHELVES_ONCE_NUM : 2
     * USER_ID_UPDATED : 215
     */

    private String AREA_NAME;
    /**
     * Kept as a String even though the sample value is numeric, the same type as BU_ID in the
     * owner item.
     */
    private String BU_ID;
    private String BU_NAME;
    private String CATEGORY_NAME;
    private String CATEGORY_UKID;
    /**
     * The list adapter treats only 1 as started, and 0 or any other value is shown as not started.
     */
    private int IS_START;
    private String PICKING_AREA_UKID;
    private String RECEIPT_PRODUCT_RULE_NAME;
    private String RECEIPT_PRODUCT_RULE_UKID;
    private String SKU_NAME;
    /**
     * A String, so any arithmetic on it needs parsing first, and a null or non-numeric value would
     * fail at that step.
     */
    private String UPSHELVES_ONCE_NUM;
    private String USER_ID_UPDATED;

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public String getCATEGORY_UKID() {
        return CATEGORY_UKID;
    }

    public void setCATEGORY_UKID(String CATEGORY_UKID) {
        this.CATEGORY_UKID = CATEGORY_UKID;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    /**
     * Returns 0 when the field was never set, and the list adapter shows that as not started.
     */
    public int getIS_START() {
        return IS_START;
    }

    public void setIS_START(int IS_START) {
        this.IS_START = IS_START;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getRECEIPT_PRODUCT_RULE_NAME() {
        return RECEIPT_PRODUCT_RULE_NAME;
    }

    public void setRECEIPT_PRODUCT_RULE_NAME(String RECEIPT_PRODUCT_RULE_NAME) {
        this.RECEIPT_PRODUCT_RULE_NAME = RECEIPT_PRODUCT_RULE_NAME;
    }

    public String getRECEIPT_PRODUCT_RULE_UKID() {
        return RECEIPT_PRODUCT_RULE_UKID;
    }

    public void setRECEIPT_PRODUCT_RULE_UKID(String RECEIPT_PRODUCT_RULE_UKID) {
        this.RECEIPT_PRODUCT_RULE_UKID = RECEIPT_PRODUCT_RULE_UKID;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }

    public String getUPSHELVES_ONCE_NUM() {
        return UPSHELVES_ONCE_NUM;
    }

    public void setUPSHELVES_ONCE_NUM(String UPSHELVES_ONCE_NUM) {
        this.UPSHELVES_ONCE_NUM = UPSHELVES_ONCE_NUM;
    }

    public String getUSER_ID_UPDATED() {
        return USER_ID_UPDATED;
    }

    public void setUSER_ID_UPDATED(String USER_ID_UPDATED) {
        this.USER_ID_UPDATED = USER_ID_UPDATED;
    }
}
