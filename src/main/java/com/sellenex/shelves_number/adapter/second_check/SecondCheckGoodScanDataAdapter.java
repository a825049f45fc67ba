/*
 * Shows scanned second-check products as rows of code and checked-versus-required quantity, shades
 * the selected row using colours resolved through the stored Context, and flags rows whose counts
 * match.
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

public class SecondCheckGoodScanDataAdapter extends BaseQuickAdapter<SecondCheckProductItem, BaseViewHolder> {
    private Context context;
    public SecondCheckGoodScanDataAdapter(int layoutResId, @Nullable List<SecondCheckProductItem> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCheckProductItem item) {
        helper.setText(R.id.tv_product_code,item.getPRODUCT_CODE());
        // Builds the same quantity text as the product list, e.g. "3/5pcs", with no unit appended
        // when it is empty.
        String number =item.getLOCATION_QTY()+"/"+item.getQTY()+(EmptyUtils.isEmpty(item.getUNIT_OF_MEASURE())?"":item.getUNIT_OF_MEASURE());
        helper.setText(R.id.tv_number,number);
        //设置单元的样式
        if (item.isSelect()){
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_90909b));
        }else{
            helper.setBackgroundColor(R.id.rl_item,context.getResources().getColor(R.color.color_ffffff));
        }
        //核实完成?
        if (item.getLOCATION_QTY()==item.getQTY()){
            helper.setVisible(R.id.tv_status,true);
        }else{
            helper.setVisible(R.id.tv_status,false);
        }
    }
}
