package com.sellenex.shelves_number.bean.second_check;

import java.io.Serializable;

/**
 * Serializable so an instance can be put into a Bundle or Intent. No serialVersionUID is declared,
 * so the id is computed from the class shape. Adding or renaming a field stops older serialized
 * copies from being read.
 */
public class SecondCheckDeliveryOrderItem implements Serializable {
    /**
     * Field names keep their exact upper-case spelling. Name-matching JSON mappers such as Gson
     * bind by field name, so a renamed field silently stays null.
     */
    private String BU_ID;
    private String BU_NAME;
    private String CREATE_DATE;
    private String PACKAGE_NO;
    private String PACKAGE_UKID;
    private String SHOP_ID;
    private String SHOP_NAME;
    //托盘代码
    private String CONTAINER_ID;

    /**
     * Get value
     * @return BU_ID
     */
    public String getBU_ID() {
        return BU_ID;
    }

    /**
     *Set value
     * @param BU_ID
     */
    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    /**
     * Get value
     * @return BU_NAME
     */
    public String getBU_NAME() {
        return BU_NAME;
    }

    /**
     *Set value
     * @param BU_NAME
     */
    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    /**
     * Get value
     * @return CREATE_DATE
     */
    public String getCREATE_DATE() {
        // CREATE_DATE is held as plain text; nothing here parses or checks its format.
        return CREATE_DATE;
    }

    /**
     *Set value
     * @param CREATE_DATE
     */
    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    /**
     * Get value
     * @return PACKAGE_NO
     */
    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    /**
     *Set value
     * @param PACKAGE_NO
     */
    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    /**
     * Get value
     * @return PACKAGE_UKID
     */
    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    /**
     *Set value
     * @param PACKAGE_UKID
     */
    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    /**
     * Get value
     * @return SHOP_ID
     */
    public String getSHOP_ID() {
        return SHOP_ID;
    }

    /**
     *Set value
     * @param SHOP_ID
     */
    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    /**
     * Get value
     * @return SHOP_NAME
     */
    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    /**
     *Set value
     * @param SHOP_NAME
     */
    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }
}
