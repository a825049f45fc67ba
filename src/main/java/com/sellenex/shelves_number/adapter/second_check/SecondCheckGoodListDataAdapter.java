/*
 * Lists second-check products with name, code and checked-versus-required quantity, and shows a
 * status label once the two match. Unlike the scan adapter it sets no selection background.
 */
package com.sellenex.shelves_number.adapter.second_check;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;

import java.util.List;

public class SecondCheckGoodListDataAdapter extends BaseQuickAdapter<SecondCheckProductItem, BaseViewHolder> {
    private Context context;
    public SecondCheckGoodListDataAdapter(int layoutResId, @Nullable List<SecondCheckProductItem> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCheckProductItem item) {
        helper.setText(R.id.tv_product_name,item.getPRODUCT_NAME());
        helper.setText(R.id.tv_product_code,item.getPRODUCT_CODE());
        // LOCATION_QTY 3, QTY 5 and unit "pcs" give "3/5pcs"; an empty unit is dropped.
        String number =item.getLOCATION_QTY()+"/"+item.getQTY()+(EmptyUtils.isEmpty(item.getUNIT_OF_MEASURE())?"":item.getUNIT_OF_MEASURE());
        helper.setText(R.id.tv_number,number);
        //核实完成?
        if (item.getLOCATION_QTY()==item.getQTY()){
            helper.setVisible(R.id.tv_status,true);
        }else{
            helper.setVisible(R.id.tv_status,false);
        }
    }
}
