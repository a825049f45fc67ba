/*
 * Holds one shop entry as an ID, a name and a selection flag that starts false.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    private String SHOP_ID; // 货主编码
    private String SHOP_NAME; // 货主编码名称
    private Boolean isSelect = false; //是否选择

    /**
     * The accessors drop the is prefix; setSelect(null) stores null, so this getter can return
     * null despite the false default.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }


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


}
