/*
 * Binds each FinishedDetailUnfoldBean to one row of the given layout, putting its left text into
 * tv_left and its right text into tv_right.
 */
package com.sellenex.base_business.finishActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.R;

import java.util.List;

/**
 * 流程完成结果展开详情页adapter
 */
public class FinishedDetailAdapter extends BaseQuickAdapter<FinishedActivityParam.FinishedDetailUnfoldBean,BaseViewHolder> {
    /**
     * FinishedDetailActivity supplies the row layout and the row's unfold list.
     */
    public FinishedDetailAdapter(int layoutId, List<FinishedActivityParam.FinishedDetailUnfoldBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedActivityParam.FinishedDetailUnfoldBean item) {
        helper.setText(R.id.tv_left,item.getLeftText());
        helper.setText(R.id.tv_right,item.getRightText());
    }
}
