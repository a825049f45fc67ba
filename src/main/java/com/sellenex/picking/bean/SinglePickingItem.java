package com.sellenex.picking.bean;

import java.util.ArrayList;

/**
 * 单次拣选商品明细
 */

public class SinglePickingItem {
    /**
     * AISLE_X    巷道号
     * AISLE_Y    排号
     * CONTAINER_ID    货箱
     * CONTAINER_UKID   货箱ukid
     * END_LOCATION_CODE   库位名称(原库位)
     * LOT_NO
     * OWNER_ID
     * PASSCOUNT
     * PICKING_BATCH_NO
     * PICKING_BATCH_UKID
     * PICKING_DETAIL_UKID
     * PLAN_QTY
     * PRODUCT_CODE   商品编码
     * PRODUCT_CODE_UKID
     * PRODUCT_ID
     * PRODUCT_NAME   商品名称
     * QUALITY_TYPE
     * SKU_NAME
     * START_LOCATION_CODE    拣选库位名称(新库位)
     */
    private ArrayList<PickingDetailInfo> Table;

    /**
     * Both lists start null, and the getters return the stored list itself. Changes a caller makes
     * to that list change this item too, so check for null before iterating.
     */
    private ArrayList<PickingDetailInfo> PackingList;

    public ArrayList<PickingDetailInfo> getTable() {
        return Table;
    }

    public void setTable(ArrayList<PickingDetailInfo> table) {
        Table = table;
    }

    public ArrayList<PickingDetailInfo> getPackingList() {
        return PackingList;
    }

    public void setPackingList(ArrayList<PickingDetailInfo> packingList) {
        PackingList = packingList;
    }
}
