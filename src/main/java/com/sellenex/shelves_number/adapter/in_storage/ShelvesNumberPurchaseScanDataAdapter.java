/*
 * Shows scanned purchase lines as rows of product code and received quantity, shading a selected
 * row with color_90909b and any other row with color_ffffff. The Context given to the constructor
 * is kept only to resolve those colour resources.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberScanDataItem;

import java.util.List;

public class ShelvesNumberPurchaseScanDataAdapter extends BaseQuickAdapter<ShelvesNumberScanDataItem, BaseViewHolder> {
    /**
     * Used for resource lookups in convert, so it must be non-null before the first row binds.
     */
    private Context context;
    public ShelvesNumberPurchaseScanDataAdapter(int layoutResId, @Nullable List<ShelvesNumberScanDataItem> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberScanDataItem item) {
        helper.setText(R.id.tv_product_code,item.getPRODUCT_CODE());
        // Quantity and unit are joined with no separator, e.g. RECEIPT_QTY 3 and unit "pcs" give
        // "3pcs"; a unit that EmptyUtils deems empty adds nothing, leaving "3".
        String number = item.getRECEIPT_QTY()+(EmptyUtils.notEmpty(item.getUNIT_OF_MEASURE()) ? item.getUNIT_OF_MEASURE() : "");
        helper.setText(R.id.tv_number,number);
        //设置单元的样式
        if (item.isSelect()){
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_90909b));
        }else{
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_ffffff));
        }

    }
}
