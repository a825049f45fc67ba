/*
 * Binds location-range rows for a list. Each row shows a segment and floor description built from
 * its start and end location codes, plus its available quantity, and the selected row is shaded.
 */
package com.sellenex.picking_and_sowing.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingChangeLocationItem;

import java.util.List;

public class PickingAndSowingChangeLocationAdapter extends BaseQuickAdapter<PickingAndSowingChangeLocationItem, BaseViewHolder> {

    /**
     * Context used only to resolve the row background colors.
     */
    private Context context;

    public PickingAndSowingChangeLocationAdapter(int layoutResId, List<PickingAndSowingChangeLocationItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickingAndSowingChangeLocationItem item) {
        // The segment description comes from both the start and end codes, while the floor
        // description uses the start code alone.
        helper.setText(R.id.tv_outSid, LocationCodeUtils.getLocationCodeSegmentDes(item.getSTART_LOCATION_CODE(),item.getEND_LOCATION_CODE())+"分 "+LocationCodeUtils.getFloorDes(item.getSTART_LOCATION_CODE()));
        helper.setText(R.id.tv_containerId, "可用数：" + item.getQTY_AVAILABLE());

        // Both branches set the background so a recycled row never keeps the previous item's
        // shading.
        if (item.isSelect()){
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ebecee));
        }else{
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }
    }
}
