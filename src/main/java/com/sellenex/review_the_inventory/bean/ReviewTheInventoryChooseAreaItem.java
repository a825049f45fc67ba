package com.sellenex.review_the_inventory.bean;

import java.io.Serializable;

/**
 * A picking area of the stock (SePackageWeb/GetStockPickingAreaCountList), with the chooser's selection state.
 */
public class ReviewTheInventoryChooseAreaItem implements Serializable {

    private String PICKING_AREA_UKID;
    private String AREA_NAME;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }
}
