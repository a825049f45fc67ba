/*
 * Shows the packages of one print batch filtered by a status picked from the launch extras, using
 * OrderLessOrLockAdapter rows. The item under "data" supplies the batch id, and the "type" string
 * decides both the title and the PACKAGE_STATUS sent. Setup builds an empty list and requests data
 * only when an item is present. The ListPackageByStatus reply comes back through onSucceed with
 * tag 0 and replaces the list contents.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.OrderLessOrLockAdapter;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckOrderLessOrLockActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private OrderLessOrLockAdapter adapter;
    /**
     * Passed-in batch record; when absent the screen stays empty because requestData is never
     * called.
     */
    private ScanExpressResponseItem item;
    /**
     * Mode string; only "less", "lock" and "cancel" change the title or add a status to the
     * request.
     */
    private String type;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_check_order_less_or_cancel;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
            type = bundle.getString("type");
            if ("less".equals(type)) {
                mTitleText.setText("拣选少料订单");
            } else if ("lock".equals(type)) {
                mTitleText.setText("锁定订单");
            } else if ("cancel".equals(type)) {
                mTitleText.setText("作废订单");
            }
        }
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; onSucceed fills it through setNewInstance.
        adapter = new OrderLessOrLockAdapter(R.layout.layout_order_or_cancel_item, null);
        recyclerView.setAdapter(adapter);
        if (item != null) {
            requestData();
        }
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PRINT_BATCH_UKID", item.getPRINT_BATCH_UKID());
        // For example, type "lock" sends PACKAGE_STATUS "900", "less" sends "940" and "cancel"
        // sends "990"; any other type omits the key.
        if ("less".equals(type)) {
            map.put("PACKAGE_STATUS", "940");
        } else if ("cancel".equals(type)) {
            map.put("PACKAGE_STATUS", "990");
        } else if ("lock".equals(type)) {
            map.put("PACKAGE_STATUS", "900");
        }
        map.put("isDJ", "false");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", map, 0, true);
    }

    @Override
    protected void onSucceed(String data, int tag) {
        super.onSucceed(data, tag);
        if (tag == 0) {
            try {
                // The local Type hides the type field for the rest of this block.
                Type type = new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>() {}.getType();
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> responseBean = mGson.fromJson(data, type);
                // Only code 0 fills the list; an empty data list toasts a no-data notice, and a
                // non-zero code toasts the server message.
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        adapter.setNewInstance(responseBean.getData());
                    } else {
                        toast("暂无数据");
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
