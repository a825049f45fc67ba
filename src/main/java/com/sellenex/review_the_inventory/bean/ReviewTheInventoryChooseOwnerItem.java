/*
 * Holds one owner choice for a selection list: an id, a short name and a full name as strings,
 * plus a select flag that the owner adapter reads to show or hide its marker.
 */
package com.sellenex.review_the_inventory.bean;

import java.io.Serializable;

public class ReviewTheInventoryChooseOwnerItem implements Serializable {

    private String BU_ID;
    private String BU_NAME;
    private String FULL_NAME;
    /**
     * Starts false, so new items show as unselected.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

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
}
