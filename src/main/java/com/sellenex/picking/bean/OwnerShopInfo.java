/*
 * Links a new picking type ID to an owner ID and a shop ID, forming one flat entry of
 * BmNewPickingShopType's owner list. SHOP_ID is a String while the other two IDs are Longs, so
 * comparisons between them need different handling.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class OwnerShopInfo  implements Serializable {
    private Long NEW_PICKING_TYPE_UKID;
    private Long OWNER_ID;
    private String SHOP_ID;


    public Long getNEW_PICKING_TYPE_UKID() {
        return NEW_PICKING_TYPE_UKID;
    }

    public void setNEW_PICKING_TYPE_UKID(Long NEW_PICKING_TYPE_UKID) {
        this.NEW_PICKING_TYPE_UKID = NEW_PICKING_TYPE_UKID;
    }

    public Long getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(Long OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }
}
