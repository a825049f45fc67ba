/*
 * Lets the user pick one picking area from a list fetched from the server and hands the choice
 * back to the starting activity. initContentView reads the currently chosen area from the intent,
 * binds the adapter over an empty list and sends the request. onSucceed fills that same list and
 * flags the area that matches the incoming one. A row tap marks only that row, returns it under
 * the "data" extra with result code 1026 and closes the screen.
 */
package com.sellenex.product_storage_rules.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.adapter.ProductStorageRulesChooseAreaAdapter;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesAreaItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductStorageRulesChooseAreaActivity extends BaseTitleActivity {


    private RecyclerView recyclerView;
    /**
     * Area passed in under the "data" extra; when it is null, no row starts selected.
     */
    private ProductStorageRulesAreaItem data;
    private ArrayList<ProductStorageRulesAreaItem> dataList;
    private ProductStorageRulesChooseAreaAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_choose_area;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选储存区域");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        data = (ProductStorageRulesAreaItem) getIntent().getSerializableExtra("data");
        dataList = new ArrayList<>();
        // The adapter is built over dataList, so later code fills this instance in place instead
        // of replacing it.
        adapter = new ProductStorageRulesChooseAreaAdapter(R.layout.layout_product_storage_rule_choose_owner_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every other flag so exactly one item carries select=true, even if a
                // different item was preselected from the response.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setSelect(true);
                    } else {
                        dataList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("data", dataList.get(position));
                setResult(1026, intent);
                finishActivity();
            }
        });
        requestAreaList();
    }

    private void requestAreaList() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; 0 is the request ID that onSucceed checks to route this response.
        httpPost("SwPickingNewAndroidWeb", "GetPickingArea", params, 0, true);
    }

    @Override
    protected void onSucceed(String data, int requestID) {
        super.onSucceed(data, requestID);
        if (requestID == 0) {
            try {
                ResponseBean<ArrayList<ProductStorageRulesAreaItem>> responseBean = mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ProductStorageRulesAreaItem>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    ArrayList<ProductStorageRulesAreaItem> list = responseBean.getData();
                    if (EmptyUtils.notEmpty(list)) {
                        // Preselects by matching PICKING_AREA_UKID: with a response of [A1, A2,
                        // A3] and an incoming A2, only the second item is flagged, and the break
                        // stops at the first match.
                        if (this.data != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (this.data.getPICKING_AREA_UKID().equals(list.get(i).getPICKING_AREA_UKID())) {
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        // Appended to the adapter's backing list; an empty or null list leaves the
                        // screen unchanged and shows no message.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A nonzero code leaves the list unchanged and shows the server message; parse
                    // failures are only logged by the catch below.
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
