/*
 * Binds BaTransporter rows to a BaseQuickAdapter list, writing each transporter's name into the
 * row's text_tra view, so the layout resource given to the constructor must define that id.
 */
package com.sellenex.pr_receipt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.bean.BaTransporter;

import java.util.List;

public class ChooseTrasporterAdatper extends BaseQuickAdapter<BaTransporter, BaseViewHolder> {
    public ChooseTrasporterAdatper(int layoutResId, List<BaTransporter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaTransporter item) {
        // TRANSPORTER_ID is carried on the bean but not displayed.
        helper.setText(R.id.text_tra, item.getTRANSPORTER_NAME());
    }
}
