/*
 * Binds shop items to choose-list rows, putting SHOP_NAME into the shared name view and toggling
 * the check icon from each item's select flag.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberShopInfoItem;

import java.util.List;

public class ShelvesNumberChooseShopAdapter extends BaseQuickAdapter<ShelvesNumberShopInfoItem, BaseViewHolder> {
    public ShelvesNumberChooseShopAdapter(int layoutResId, @Nullable List<ShelvesNumberShopInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberShopInfoItem item) {
        helper.setText(R.id.tv_owner_name,item.getSHOP_NAME());
        // Passing false to setGone leaves the icon visible, so only selected shops show a check
        // mark; both branches set it because rows are recycled.
        if (item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else{
            helper.setGone(R.id.iv_choose,true);
        }

    }
}
