/*
 * Shows the delivery orders handed in under the bundle key "data" as a list. Tapping a row packs
 * that single order under the same key and opens SecondPickingProductListActivity.
 */
package com.sellenex.shelves_number.activity.second_picking;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_check.SecondCheckChooseDeliveryOrderAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;

import java.util.ArrayList;

/**
 * 选择少料出库单
 */
public class SecondPickingChooseDeliveryOrderActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SecondCheckChooseDeliveryOrderAdapter adapter;
    /**
     * This is the same list that is given to the adapter, so a click position indexes straight
     * into it.
     */
    private ArrayList<SecondCheckDeliveryOrderItem> data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_picking_choose_delivery_order;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("选择少料出库单");

        Bundle bundle = getBundle();
        if (bundle != null) {
            // The cast is unchecked. The list comes from SecondPickingGetTaskActivity, which
            // stores an ArrayList of orders under "data". If there is no bundle, the field stays
            // null.
            data = (ArrayList<SecondCheckDeliveryOrderItem>) bundle.getSerializable("data");
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new SecondCheckChooseDeliveryOrderAdapter(R.layout.layout_second_check_delivery_order_list_item, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position maps directly onto data because the adapter was built from this
                // exact list.
                SecondCheckDeliveryOrderItem item = data.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                // Only the tapped order is passed on. The product screen reads it back under
                // "data" and uses its PACKAGE_UKID to load products.
                startActivity(SecondPickingProductListActivity.class, bundle, true);
            }
        });
    }

}
