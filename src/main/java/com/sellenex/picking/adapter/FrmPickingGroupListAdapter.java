/*
 * Shows each picking location as a row with its start-to-end location range, available quantity
 * and check-frozen quantity, plus a change button whose visibility follows the bean.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwPickingLocationBean;

import java.util.List;

public class FrmPickingGroupListAdapter extends BaseQuickAdapter<SwPickingLocationBean, BaseViewHolder> {
    public FrmPickingGroupListAdapter(int layoutResId, List<SwPickingLocationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwPickingLocationBean item) {
        // The range is the start code, a spaced dash and the end code, so A01 and A05 show as "A01
        // - A05".
        helper.setText(R.id.tv_location_code, item.getSTART_LOCATION_CODE() + " - " + item.getEND_LOCATION_CODE());
        helper.setText(R.id.tv_qty_available, "数量: " + item.getQTY_AVAILABLE());
        helper.setText(R.id.tv_qty_check_frozen, "盘冻数: " + item.getQTY_CHECK_FROZEN());
        // isHideBtn true hides the change button and false shows it; setting it on every bind
        // stops a recycled row from keeping the previous item's visibility.
        helper.setGone(R.id.b_change,item.isHideBtn());
    }

}
