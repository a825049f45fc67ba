/*
 * Binds each delivery-order list bean to one row of a RecyclerView through BaseQuickAdapter, which
 * calls convert with a holder for the row layout and the bean at that position.
 */
package com.sellenex.print_delivery_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.print_delivery_order.R;
import com.sellenex.print_delivery_order.bean.PrintDeliveryOrderListItemBean;

import java.util.List;

public class PrintDeliveryOrderChooseOrderAdapter extends BaseQuickAdapter<PrintDeliveryOrderListItemBean, BaseViewHolder> {
    public PrintDeliveryOrderChooseOrderAdapter(int layoutResId, List<PrintDeliveryOrderListItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintDeliveryOrderListItemBean item) {
        // String concatenation turns a null name into the text "null" after the label prefix, so a
        // missing value still fills the row rather than leaving it blank.
        helper.setText(R.id.tv_shop_name, "店铺：" + item.getSHOP_NAME());
        helper.setText(R.id.tv_owner_name, "货主：" + item.getBU_NAME());
        helper.setText(R.id.tv_time, TimerUtils.replaceStringT(item.getCREATE_DATE()));
    }
}
