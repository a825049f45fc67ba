/*
 * Renders each storage rule as a row with its rule name and styles the row by IS_START: a value of
 * exactly 1 hides the status label and uses one text color, while any other value, such as 0,
 * shows the label and uses the other color.
 */
package com.sellenex.product_storage_rules.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesDetailItem;

import java.util.List;

/**
 * 用于： 列表适配器
 *
 */
public class ProductStorageRulesListAdapter extends BaseQuickAdapter<ProductStorageRulesDetailItem, BaseViewHolder> {


  /**
   * Held only to look up color resources in convert.
   */
  private Context context;
  public ProductStorageRulesListAdapter(int layoutResId, List<ProductStorageRulesDetailItem> data,Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductStorageRulesDetailItem item) {
    helper.setText(R.id.tv_owner_name,item.getRECEIPT_PRODUCT_RULE_NAME());
    if(1 == item.getIS_START()){
      helper.setGone(R.id.tv_status,true);
      helper.setTextColor(R.id.tv_owner_name,context.getResources().getColor(R.color.color_030423));
    }else {
      helper.setTextColor(R.id.tv_owner_name, context.getResources().getColor(R.color.color_90909b));
      helper.setGone(R.id.tv_status,false);
    }
  }
}
