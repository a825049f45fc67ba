/*
 * Shows each pre-commit bean as a row with its position sequence, container ID and out SID, and
 * paints the row grey when the bean is selected or white otherwise.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwPickingPreCommitBean;

import java.util.List;

public class FrmPickingContainerAdapter extends BaseQuickAdapter<SwPickingPreCommitBean, BaseViewHolder> {
    public FrmPickingContainerAdapter(int layoutResId, List<SwPickingPreCommitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwPickingPreCommitBean item) {
        // Turning the sequence into a string keeps setText on its CharSequence overload instead of
        // the int overload, which treats the value as a resource id.
        helper.setText(R.id.tv_index, ""+item.getPositionSEQ());
        helper.setText(R.id.tv_containerId, item.getContainerID());
        helper.setText(R.id.tv_outSid, item.getOutSID());
        // Each bind sets one of the two colours, so a recycled row never keeps the background of
        // the item it showed before.
        if (item.isSelected()) {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_c6c6cf));
        } else {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_ffffff));
        }
    }

}
