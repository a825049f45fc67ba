/*
 * Shows scanned return-goods lines with product code, received-versus-planned quantity, a
 * highlight on the selected row and a status label once enough has been received. Colour lookups
 * go through the Context handed to the constructor.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberScanDataItem;

import java.util.List;

public class ShelvesNumberReturnGoodScanDataAdapter extends BaseQuickAdapter<ShelvesNumberScanDataItem, BaseViewHolder> {
    private Context context;
    public ShelvesNumberReturnGoodScanDataAdapter(int layoutResId, @Nullable List<ShelvesNumberScanDataItem> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberScanDataItem item) {
        helper.setText(R.id.tv_product_code,item.getPRODUCT_CODE());
        //收货数量已经计划收货数量
        String number =item.getRECEIPT_QTY()+"/"+item.getQTY()+(EmptyUtils.isEmpty(item.getUNIT_OF_MEASURE())?"":item.getUNIT_OF_MEASURE());
        helper.setText(R.id.tv_number,number);
        //设置单元的样式
        if (item.isSelect()){
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_90909b));
        }else{
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_ffffff));
        }
        //核实完成?
        if (item.getRECEIPT_QTY()>=item.getQTY()){
            helper.setVisible(R.id.tv_status,true);
        }else{
            helper.setVisible(R.id.tv_status,false);
        }
    }
}
