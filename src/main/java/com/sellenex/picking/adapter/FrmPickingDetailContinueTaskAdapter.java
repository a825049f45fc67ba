/*
 * Renders each packing detail as a row of position, container, product code and picked quantity
 * while a task is continued. It shows the OK label in place of the quantity once both product and
 * container are scanned, and greys the row while only the product is scanned.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.List;

public class FrmPickingDetailContinueTaskAdapter extends BaseQuickAdapter<SwPickingTaskDetailBean.ValueBean.PackingDetailBean, BaseViewHolder> {
    public FrmPickingDetailContinueTaskAdapter(int layoutResId, List<SwPickingTaskDetailBean.ValueBean.PackingDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwPickingTaskDetailBean.ValueBean.PackingDetailBean item) {
        helper.setText(R.id.tv_index, item.getPOSITION_SEQ()+"");
        helper.setText(R.id.tv_containerId, "容器: " + item.getCONTAINER_ID());
        helper.setText(R.id.tv_productCode, "商品: " + item.getPRODUCT_CODE());
        helper.setText(R.id.tv_qty, item.getPICKING_QTY()+"件");
        // Both flags true shows the OK label and hides the quantity; any other combination hides
        // the label and shows the quantity again.
        if (item.isScanProduct() && item.isScanContainer()) {
            helper.setGone(R.id.tv_status_ok, false);
            helper.setGone(R.id.tv_qty, true);
        } else {
            helper.setGone(R.id.tv_status_ok, true);
            helper.setGone(R.id.tv_qty, false);
        }
        // Grey marks the half-done step: for example product true and container false gives grey,
        // while product false and container true gives white.
        if (item.isScanProduct() && !item.isScanContainer()) {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_c6c6cf));
        } else {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_ffffff));
        }
    }
}
