/*
 * Turns a list of container item beans into RecyclerView rows through the BaseQuickAdapter
 * library. The caller supplies the row layout and the list, and the library calls convert for each
 * row it binds to fill that row's four text views.
 */
package com.sellenex.integrated_query.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.InStorageContainerQueryContainerItemBean;

import java.util.List;

public class InStorageContainerQueryProductAdapter extends BaseQuickAdapter<InStorageContainerQueryContainerItemBean, BaseViewHolder> {

    public InStorageContainerQueryProductAdapter(int layoutResId, List<InStorageContainerQueryContainerItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InStorageContainerQueryContainerItemBean item) {
        helper.setText(R.id.tv_product_name, item.getPRODUCT_NAME());
        helper.setText(R.id.tv_product_code, item.getPRODUCT_CODE());
        helper.setText(R.id.tv_sku, item.getSKU_ID());
        // String concatenation puts the quantity text after the label unchanged, so a null QTY
        // shows as the word null.
        helper.setText(R.id.tv_number, "数量："+item.getQTY());
    }
}
