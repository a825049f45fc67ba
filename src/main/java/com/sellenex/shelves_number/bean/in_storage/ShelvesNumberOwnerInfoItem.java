/*
 * Serializable bean for one entry with BU_ID, BU_NAME and FULL_NAME plus a selection flag. It has
 * the same fields as ShelvesNumberSupplierInfoItem, minus IS_SELLER and OWNER_STOCK.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberOwnerInfoItem implements Serializable {

    private String BU_ID;
    private String BU_NAME;
    private String FULL_NAME;
    /**
     * Starts false and changes only through setSelect; nothing here ties it to other instances.
     */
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
