/*
 * Binds delivery orders to rows of a choose list, showing package number, labelled shop and owner
 * names, container id and creation time.
 */
package com.sellenex.shelves_number.adapter.second_check;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;

import java.util.List;

public class SecondCheckChooseDeliveryOrderAdapter extends BaseQuickAdapter<SecondCheckDeliveryOrderItem, BaseViewHolder> {
    public SecondCheckChooseDeliveryOrderAdapter(int layoutResId, @Nullable List<SecondCheckDeliveryOrderItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCheckDeliveryOrderItem item) {
        // The empty-string prefix turns the package number into text whatever getPACKAGE_NO
        // returns; the container id line does the same.
        helper.setText(R.id.tv_package_num,""+item.getPACKAGE_NO());
        // Shop and owner names carry fixed Chinese labels, e.g. "店铺：" followed by SHOP_NAME.
        helper.setText(R.id.tv_shop_name,"店铺："+item.getSHOP_NAME());
        helper.setText(R.id.tv_owner_name,"货主："+item.getBU_NAME());
        helper.setText(R.id.tv_container_id,""+item.getCONTAINER_ID());
        helper.setText(R.id.tv_time, TimerUtils.replaceStringT(item.getCREATE_DATE()));
    }
}
