/*
 * Binds picking-rule rows, showing each rule's name and showing the choice arrow only on the
 * selected rule.
 */
package com.sellenex.picking_and_sowing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;

import java.util.List;

public class PickingAndSowingPickingRuleAdapter extends BaseQuickAdapter<PickingRuleItemInfo, BaseViewHolder> {
    public PickingAndSowingPickingRuleAdapter(int layoutResId, List<PickingRuleItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickingRuleItemInfo item) {
        helper.setText(R.id.tv_name, item.getNEW_PICKING_TYPE_NAME());
        if (item.isSelect()){//true时显示箭头，false时影藏
            // setGone(id, false) makes the arrow visible and true removes it from the layout.
            // Setting it in both branches stops recycled rows from keeping a stale arrow.
            helper.setGone(R.id.iv_choose, false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
