/*
 * Serializable supplier entry with the same BU_ID, BU_NAME, FULL_NAME and select fields as
 * ShelvesNumberOwnerInfoItem, plus IS_SELLER and OWNER_STOCK. It holds data only, with no logic
 * beyond field access.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberSupplierInfoItem implements Serializable {

    private String BU_ID;
    private String BU_NAME;
    private String FULL_NAME;
    /**
     * IS_SELLER and OWNER_STOCK are held as raw Strings, not booleans; this class neither parses
     * nor checks their values.
     */
    private String IS_SELLER;
    private String OWNER_STOCK;
    /**
     * Primitive boolean that starts false and changes only through setSelect.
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

    public String getIS_SELLER() {
        return IS_SELLER;
    }

    public void setIS_SELLER(String IS_SELLER) {
        this.IS_SELLER = IS_SELLER;
    }

    public String getOWNER_STOCK() {
        return OWNER_STOCK;
    }

    public void setOWNER_STOCK(String OWNER_STOCK) {
        this.OWNER_STOCK = OWNER_STOCK;
    }
}
