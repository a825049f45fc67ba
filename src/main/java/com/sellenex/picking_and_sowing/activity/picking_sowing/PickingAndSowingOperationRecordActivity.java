/*
 * Shows picking progress for a batch as SKU and product "finished/total" counters. The batch ukid
 * comes from the bundle and is posted to the server on creation (request code 0). The first record
 * of the reply fills the two text views.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingOperateRecordItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PickingAndSowingOperationRecordActivity extends BaseTitleActivity {

    /**
     * Batch id read from the bundle and sent as it is, so it stays null if the bundle lacks it.
     */
    private String pickingBatchUkid;

    private TextView tvSkuProgress, tvProductProgress;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_operation_record;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("拣选记录");
        Bundle bundle = getBundle();
        if(bundle != null) {
            pickingBatchUkid = bundle.getString("pickingBatchUkid");
        }

        tvSkuProgress = (TextView) view.findViewById(R.id.tv_sku_progress);
        tvProductProgress = (TextView) view.findViewById(R.id.tv_product_progress);

        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pickingBatchUkid", pickingBatchUkid);

        httpPost("SePackageWeb", "GetPickingSumQtyOrSumSkuCount", map, 0, true);
    }

    @Override
    protected void onSucceed(String s, int requestCode) {
        super.onSucceed(s, requestCode);
        if(requestCode == 0) {
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<PickingAndSowingOperateRecordItem>>>() {}.getType();
                ResponseBean<ArrayList<PickingAndSowingOperateRecordItem>> responseBean = mGson.fromJson(s, type);
                if(responseBean.getCode() == 0) {
                    if(EmptyUtils.notEmpty(responseBean.getData())) {
                        //仅获取第一条结果即可
                        PickingAndSowingOperateRecordItem item = responseBean.getData().get(0);
                        // With FINISH_SKUCOUNT 4 and SUM_SKUCOUNT 9 this reads "4/9"; the product
                        // line below uses the same format.
                        tvSkuProgress.setText(item.getFINISH_SKUCOUNT() + "/" + item.getSUM_SKUCOUNT());
                        tvProductProgress.setText(item.getFINISH_PICKINGQTY() + "/" + item.getSUM_PLANQTY());
                    }
                } else {
                    // A server error only shows its message; the counters keep their layout text.
                    if(EmptyUtils.notEmpty(responseBean.getMsg())) {
                        toast(responseBean.getMsg());
                    }
                }
            } catch (Exception e) {
                // A malformed reply is logged and the views are left unchanged.
                e.printStackTrace();
            }
        }
    }
}
