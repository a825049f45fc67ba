/*
 * Binds location inventory items to rows with product code, lot number and adjust quantity, and
 * gives the row a separate background color when the item is flagged as selected.
 */
package com.sellenex.location_arrange_warehouse.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.location_arrange_warehouse.R;
import com.sellenex.location_arrange_warehouse.bean.LocationInventoryListItemBean;

import java.util.List;

public class ScanProductAdapter extends BaseQuickAdapter<LocationInventoryListItemBean, BaseViewHolder> {

    public ScanProductAdapter(int layoutResId, @Nullable List<LocationInventoryListItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, LocationInventoryListItemBean item) {
        viewHolder.setText(R.id.tv_product_code, item.getPRODUCT_CODE());
        viewHolder.setText(R.id.tv_lot_no, item.getLOT_NO());
        // ADJUST_QTY is a String, so it is shown exactly as stored, with no number formatting.
        viewHolder.setText(R.id.tv_product_number, item.getADJUST_QTY());

        // Both branches set a color because rows are recycled; setting only the selected color
        // would leave it on reused rows of unselected items.
        if (item.isSelect()) {
            viewHolder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFebecee"));
        } else {
            viewHolder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFFFFF"));
        }
    }
}
