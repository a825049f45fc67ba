/*
 * Holds one owner (BU) record, with its id, short name and full name, plus a local select flag
 * that the owner choice adapter reads. The adapter shows BU_NAME, so FULL_NAME is carried here but
 * is not shown in that row.
 */
package com.sellenex.product_storage_rules.bean;

import java.io.Serializable;

/**
 * 用于： 货主信息（bu）
 *
 */
public class ProductStorageRulesOwnerInfoItem implements Serializable {

    /**
     * BU_ID : 100
     */

    private String BU_ID;
    private String BU_NAME;
    private String FULL_NAME;
    //本地参数
    private boolean select;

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

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    /**
     * False by default, so no owner starts out chosen.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
