/*
 * Binds supplier items to choose-list rows; like the owner list it shows BU_NAME, and the check
 * icon appears only on a selected supplier.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberSupplierInfoItem;

import java.util.List;

public class ShelvesNumberChooseSupplierAdapter extends BaseQuickAdapter<ShelvesNumberSupplierInfoItem, BaseViewHolder> {
    public ShelvesNumberChooseSupplierAdapter(int layoutResId, @Nullable List<ShelvesNumberSupplierInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberSupplierInfoItem item) {
        helper.setText(R.id.tv_owner_name,item.getBU_NAME());
        // Both branches set the icon state because a recycled row may still carry the previous
        // item's visibility.
        if (item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else{
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
