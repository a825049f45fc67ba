/*
 * Binds each SecondPickingProductLocationItem to one list row. BaseQuickAdapter keeps the layout
 * id and backing list passed to the constructor and calls convert for each row it shows. convert
 * writes a location-range text with a floor suffix and the available quantity with an optional
 * unit.
 */
package com.sellenex.shelves_number.adapter.second_picking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.second_picking.SecondPickingProductLocationItem;

import java.util.List;

public class SecondPickingLocationListAdapter extends BaseQuickAdapter<SecondPickingProductLocationItem, BaseViewHolder> {

    public SecondPickingLocationListAdapter(int layoutResId, List<SecondPickingProductLocationItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondPickingProductLocationItem item) {
        // The location text is the segment description built from the start and end codes, then
        // two spaces, then a floor description taken from the start code only.
        helper.setText(R.id.tv_location_code, LocationCodeUtils.getLocationCodeSegmentDes(item.getSTART_LOCATION_CODE(),
                item.getEND_LOCATION_CODE()) + "  " + LocationCodeUtils.getFloorDes(item.getSTART_LOCATION_CODE()));
        // The leading "" makes the expression a String, so the quantity is joined as text. The
        // unit is appended only when EmptyUtils.notEmpty accepts it: quantity 5 with unit "pcs"
        // shows "5pcs", and with no unit it shows "5".
        helper.setText(R.id.tv_number, "" + item.getQTY_AVAILABLE() + (EmptyUtils.notEmpty(item.getUNIT_OF_MEASURE()) ? item.getUNIT_OF_MEASURE() : ""));
    }

}
