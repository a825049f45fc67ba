/*
 * Binds each StockBean to a row that shows its stock name and a check mark for the selected entry
 * only.
 */
package com.sellenex.base_business.choose_stock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.R;

import java.util.List;

public class ChooseStockAdapter extends BaseQuickAdapter<StockBean, BaseViewHolder> {


    public ChooseStockAdapter(int layoutResId, List<StockBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockBean item) {

        helper.setText(R.id.tv_text, item.getStockName());

        // setGone with false keeps the view visible, so a selected item shows iv_selected and all
        // others hide it.
        if(item.isSelected()){
            helper.setGone(R.id.iv_selected, false);
        }else{
            helper.setGone(R.id.iv_selected, true);
        }

    }
}
