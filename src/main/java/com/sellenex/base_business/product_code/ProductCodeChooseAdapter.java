/*
 * Binds each CutProductBean in the chooser list to one row. Each row shows the product's name,
 * system code, physical code and owner with fixed labels, and BaseQuickAdapter calls convert for
 * every bound row.
 */
package com.sellenex.base_business.product_code;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.R;

import java.util.List;

public class ProductCodeChooseAdapter extends BaseQuickAdapter<CutProductBean, BaseViewHolder> {

    public ProductCodeChooseAdapter(int layoutResId, List<CutProductBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutProductBean item) {
        // String concatenation turns a null field into the text "null" on screen.
        helper.setText(R.id.tv_product_name,"商品名称: "+item.getPRODUCT_NAME());
        helper.setText(R.id.tv_productCode,"系统条码: "+item.getPRODUCT_CODE());
        helper.setText(R.id.tv_realProductCode,"实物条码: "+item.getREAL_CODE());
        helper.setText(R.id.tv_buName,"货主: "+item.getBU_NAME());
    }
}
