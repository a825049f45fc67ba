/*
 * Lists the owners for the current stock and returns the one the user taps to the calling
 * activity. initContentView reads the currently chosen owner from the intent, binds the adapter
 * over an empty list and sends the request with the stock ID from CommonData. onSucceed appends
 * the parsed owners and flags the one matching the incoming owner. A tap leaves only that row
 * selected, returns it under "data" with result code 1024 and finishes.
 */
package com.sellenex.product_storage_rules.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.adapter.ProductStorageRulesChooseOwnerAdapter;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesOwnerInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductStorageRulesChooseOwnerActivity extends BaseTitleActivity {


    private RecyclerView recyclerView;
    private ArrayList<ProductStorageRulesOwnerInfoItem> dataList;
    /**
     * Owner passed in under the "data" extra; null means no row starts selected.
     */
    private ProductStorageRulesOwnerInfoItem data;
    private ProductStorageRulesChooseOwnerAdapter adapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_choose_owner;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选货主");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        data = (ProductStorageRulesOwnerInfoItem) getIntent().getSerializableExtra("data");
        dataList = new ArrayList<>();
        adapter = new ProductStorageRulesChooseOwnerAdapter(R.layout.layout_product_storage_rule_choose_owner_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Resets every flag except the tapped one, overriding any preselection made when
                // the list loaded.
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
                setResult(1024, intent);
                finishActivity();
            }
        });
        requestOwnerList();
    }

    private void requestOwnerList() {
        HashMap<String, String> params = new HashMap<>();
        // The stock ID is read from the shared CommonData instance at request time, so it is
        // whatever stock is current when the screen opens.
        params.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SmLocationCheckWeb", "GetOwnerIDList", params, 0, true);
    }

    @Override
    protected void onSucceed(String data, int requestID) {
        super.onSucceed(data, requestID);
        if (requestID == 0) {
            try {
                ResponseBean<ArrayList<ProductStorageRulesOwnerInfoItem>> responseBean = mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ProductStorageRulesOwnerInfoItem>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    ArrayList<ProductStorageRulesOwnerInfoItem> list = responseBean.getData();
                    if (EmptyUtils.notEmpty(list)) {
                        // Matches on BU_ID: for an incoming B7 and a response of [B3, B7], only
                        // the second owner is flagged, and the loop stops at the first match.
                        if (this.data != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (this.data.getBU_ID().equals(list.get(i).getBU_ID())) {
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        // Appended in place because the adapter was built over dataList; an empty
                        // or null list leaves the screen unchanged.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A nonzero code shows the server message and leaves the list empty.
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                // Parse failures are only logged, so the list stays empty with no message to the
                // user.
                e.printStackTrace();
            }
        }
    }
}
