/*
 * Wraps two lists that travel together: pick-list rows in Table and packing rows in PackingList.
 * Both are null until set, and each getter returns the stored list itself, so adding to it changes
 * this object.
 */
package com.sellenex.picking_and_sowing.bean;

import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReData implements Serializable {
    private ArrayList<PickingListItemBean> Table;
    private ArrayList<PackingListItemBean> PackingList;

    public ArrayList<PackingListItemBean> getPackingList() {
        return PackingList;
    }

    public void setPackingList(ArrayList<PackingListItemBean> packingList) {
        PackingList = packingList;
    }

    public ArrayList<PickingListItemBean> getTable() {
        return Table;
    }

    public void setTable(ArrayList<PickingListItemBean> table) {
        Table = table;
    }
}
