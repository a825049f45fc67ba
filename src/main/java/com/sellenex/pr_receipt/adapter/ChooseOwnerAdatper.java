/*
 * Binds a list of OwnerBean rows to a BaseQuickAdapter, filling each row's text_tra view from the
 * owner's BU_NAME, so the row layout passed in must define that id.
 */
package com.sellenex.pr_receipt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.bean.OwnerBean;

import java.util.List;

public class ChooseOwnerAdatper extends BaseQuickAdapter<OwnerBean, BaseViewHolder> {
    public ChooseOwnerAdatper(int layoutResId, List<OwnerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerBean item) {
        // Only BU_NAME is shown; BU_ID and FULL_NAME are not rendered.
        helper.setText(R.id.text_tra, item.getBU_NAME());
    }
}
