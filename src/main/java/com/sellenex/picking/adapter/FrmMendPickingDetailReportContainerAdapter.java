/*
 * Binds each container ID string to the tv_container_id text of its own row, one row per list
 * entry.
 */
package com.sellenex.picking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking.R;

import java.util.List;

public class FrmMendPickingDetailReportContainerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FrmMendPickingDetailReportContainerAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Concatenating with an empty string turns a null item into the text "null" rather than
        // handing null to setText.
        helper.setText(R.id.tv_container_id, ""+item);
    }

}
