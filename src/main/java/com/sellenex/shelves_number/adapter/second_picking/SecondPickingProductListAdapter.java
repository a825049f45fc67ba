/*
 * Fills one list row per SecondCheckProductItem with the product name under a fixed label, the
 * product code, and a picked-over-total figure with its unit.
 */
package com.sellenex.shelves_number.adapter.second_picking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;

import java.util.List;

public class SecondPickingProductListAdapter extends BaseQuickAdapter<SecondCheckProductItem, BaseViewHolder> {

    public SecondPickingProductListAdapter(int layoutResId, List<SecondCheckProductItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCheckProductItem item) {
        helper.setText(R.id.tv_product_name, "商品名称：" + item.getPRODUCT_NAME());
        helper.setText(R.id.tv_product_code, "" + item.getPRODUCT_CODE());
        // Shows the second-picking quantity, a slash, SHOW_NUM and the unit, so 3, 10 and "pcs"
        // give "3/10pcs". The unit is appended with no emptiness check, unlike the location
        // adapter.
        helper.setText(R.id.tv_number, item.getSECOND_PICKING_QTY() + "/" + item.getSHOW_NUM() + item.getUNIT_OF_MEASURE());
    }

}
