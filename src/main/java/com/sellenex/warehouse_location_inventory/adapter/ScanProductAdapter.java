/*
 * Lists checked items by product code, lot number and counted quantity, one
 * WarehouseLocationCheckItem per row.
 */
package com.sellenex.warehouse_location_inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.warehouse_location_inventory.R;
import com.sellenex.warehouse_location_inventory.bean.WarehouseLocationCheckItem;

import java.util.List;

public class ScanProductAdapter extends BaseQuickAdapter<WarehouseLocationCheckItem, BaseViewHolder> {

    public ScanProductAdapter(int layoutResId, List<WarehouseLocationCheckItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseLocationCheckItem item) {
        helper.setText(R.id.tv_product_code,item.getPRODUCT_CODE());
        helper.setText(R.id.tv_lot_no,item.getLOT_NO());
        // The int is turned into text first, because the int overload of setText treats its
        // argument as a string resource id; a count of 5 shows as "5".
        helper.setText(R.id.tv_product_number, String.valueOf(item.getCHECK_QTY()));
    }
}
