/*
 * Describes one owner, with its full name, business unit and the shops under it, and forms the
 * upper level of the owner list in BmNewPickingType. The IDs are Long wrappers that read null
 * until set. LIST_SHOP is stored and returned as the same list reference, so changes made through
 * the getter alter this object.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;
import java.util.List;

public class OwnerInfo implements Serializable {
    private Long OWNER_ID;
    private String FULL_NAME;
    private String BU_NAME;
    private Long BU_ID;
    private List<ShopInfo> LIST_SHOP;


    public Long getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(Long OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public List<ShopInfo> getLIST_SHOP() {
        return LIST_SHOP;
    }

    public void setLIST_SHOP(List<ShopInfo> LIST_SHOP) {
        this.LIST_SHOP = LIST_SHOP;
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

    public Long getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(Long BU_ID) {
        this.BU_ID = BU_ID;
    }
}
