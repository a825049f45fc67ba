/*
 * Binds OutSidBean rows to a BaseQuickAdapter, showing each entry's OUT_SID and STATUS in the
 * text_tra and text_status views, so the row layout needs both ids.
 */
package com.sellenex.pr_receipt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.bean.OutSidBean;

import java.util.List;

public class FrmSeOrderReturnAdatper extends BaseQuickAdapter<OutSidBean, BaseViewHolder> {
    public FrmSeOrderReturnAdatper(int layoutResId, List<OutSidBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutSidBean item) {
        helper.setText(R.id.text_tra, item.getOUT_SID());
        // STATUS is shown as the raw string held by the bean.
        helper.setText(R.id.text_status, item.getSTATUS());
    }
}
