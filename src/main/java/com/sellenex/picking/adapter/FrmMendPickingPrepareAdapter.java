/*
 * Shows each container bean as a row with its position sequence and container ID, and paints the
 * row grey when the bean is marked selected or white otherwise.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwMendPickingContainerBean;

import java.util.List;

public class FrmMendPickingPrepareAdapter extends BaseQuickAdapter<SwMendPickingContainerBean, BaseViewHolder> {
    public FrmMendPickingPrepareAdapter(int layoutResId, List<SwMendPickingContainerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwMendPickingContainerBean item) {
        // setGone with false makes the index view visible on every bind.
        helper.setGone(R.id.tv_index,false);
        // Building a string keeps this call on the CharSequence overload of setText, because the
        // library's int overload would read the number as a string resource id.
        helper.setText(R.id.tv_index, ""+item.getPOSITION_SEQ());
        helper.setText(R.id.tv_container_id, item.getCONTAINER_ID());
        // Both branches set a colour because rows are recycled, so a grey background from a
        // selected item must be reset to white for an unselected one.
        if (item.isSelected()) {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_c6c6cf));
        } else {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.color_ffffff));
        }
    }

}
