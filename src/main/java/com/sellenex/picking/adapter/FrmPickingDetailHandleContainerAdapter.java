/*
 * Lists each packing container with its position, container ID, picked-over-planned quantity and a
 * state label. The label reads OK only when the packing state is Finished and shows the unscanned
 * text in every other case.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.List;

public class FrmPickingDetailHandleContainerAdapter extends BaseQuickAdapter<SwPickingTaskDetailBean.ValueBean.PackingListBean, BaseViewHolder> {
    public FrmPickingDetailHandleContainerAdapter(int layoutResId, List<SwPickingTaskDetailBean.ValueBean.PackingListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwPickingTaskDetailBean.ValueBean.PackingListBean item) {
        helper.setText(R.id.tv_index, item.getPOSITION_SEQ()+"");
        helper.setText(R.id.tv_containerId, item.getCONTAINER_ID());
        String pickingQty = String.valueOf(item.getPICKING_QTY());
        String planQty = String.valueOf(item.getPLAN_QTY());
        // The two quantities are joined with a slash, so 3 picked against a plan of 5 shows as
        // "3/5".
        helper.setText(R.id.tv_qty, pickingQty + "/" + planQty);
        // The state is compared by identity with the Finished constant, so any other state, and a
        // null state, falls through to the unscanned label.
        if(item.getPackingState()== SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished){
            helper.setText(R.id.tv_state,"OK");
        }
        else{
            helper.setText(R.id.tv_state,"未扫");
        }
    }
}
