/*
 * Serializable shop entry with an id, a display name and a selection flag, accessed only through
 * getters and setters.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberShopInfoItem implements Serializable {

    private String SHOP_ID;
    private String SHOP_NAME;
    /**
     * Starts false; nothing in this class limits how many instances in a list can be selected at
     * once.
     */
    private boolean select;

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
