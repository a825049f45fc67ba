/*
 * Binds scan-data rows showing position, container ID and out ID, and highlights the selected row.
 */
package com.sellenex.picking_and_sowing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanDataItem;

import java.util.List;

public class PickingAndSowingScanDataAdapter extends BaseQuickAdapter<PickingAndSowingScanDataItem, BaseViewHolder> {
    public PickingAndSowingScanDataAdapter(int layoutResId, List<PickingAndSowingScanDataItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickingAndSowingScanDataItem item) {
        // Appending "" turns the position into a string before it is passed to setText.
        helper.setText(R.id.tv_index, item.getPOSITIONSEQ()+"");
        helper.setText(R.id.tv_containerId, item.getCONTAINER_ID());
        helper.setText(R.id.tv_outSid, item.getOUT_SID());
        if (item.isSelect()){
            // Colors come from the adapter's own getContext(), because this adapter keeps no
            // context field. Both branches set the background so a reused row loses any old
            // selection.
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_c6c6cf));
        }else{
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_ffffff));
        }
    }
}
