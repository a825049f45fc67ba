/*
 * Shows every storage rule returned by the "GetRuleList" call, opening the update screen for a
 * tapped rule and the create screen from the bottom button. The list loads on start and reloads
 * whenever a ProductStorageRulesRefreshEvent arrives, which the update screen posts after a
 * successful update or delete.
 */
package com.sellenex.product_storage_rules.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.adapter.ProductStorageRulesListAdapter;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesDetailItem;
import com.sellenex.product_storage_rules.event.ProductStorageRulesRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ProductStorageRules/ProductStorageRulesListActivity")
public class ProductStorageRulesListActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private BottomOneItemView bottomOneItemView;
    /**
     * Shared by reference with the adapter, so it is refilled in place and the adapter is then
     * notified.
     */
    private ArrayList<ProductStorageRulesDetailItem> dataList;
    private ProductStorageRulesListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_list;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("商品储存规则");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        bottomOneItemView = contentView.findViewById(R.id.bottom_one_item);
        // Registered so onCategoryRefresh can reload the list when another screen posts a refresh
        // event.
        EventBus.getDefault().register(this);
        dataList = new ArrayList<>();
        adapter = new ProductStorageRulesListAdapter(R.layout.layout_product_storage_rule_list_item, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The position maps straight into dataList because the adapter shows that same
                // list; the rule travels as "data", and the update screen copies it before
                // editing.
                ProductStorageRulesDetailItem item = dataList.get(i);

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                startActivity(ProductStorageRulesItemUpdateActivity.class, bundle, false);
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                startActivity(ProductStorageRulesItemCreateActivity.class, null, false);
            }
        });
        requestRulesList();
    }

    private void requestRulesList() {
        HashMap<String, Object> map = new HashMap<>();
        // No filter parameters are sent, so the server decides which rules come back; the reply
        // reaches onSucceed with code 0.
        httpPost("SwPickingNewAndroidWeb", "GetRuleList", map, 0, true);
    }

    @Override
    protected void onSucceed(String result, int code) {
        super.onSucceed(result, code);
        if (code == 0) {
            try {
                // The TypeToken keeps the generic list type that Gson would otherwise lose, so
                // each entry becomes a ProductStorageRulesDetailItem.
                ResponseBean<ArrayList<ProductStorageRulesDetailItem>> data = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<ProductStorageRulesDetailItem>>>() {
                }.getType());
                if (data.getCode() == 0) {
                    // Clearing first makes a reload replace the rows instead of appending; on an
                    // empty reply the adapter is still notified, so old rows disappear and a
                    // notice is shown.
                    dataList.clear();
                    if (EmptyUtils.notEmpty(data.getData())) {
                        dataList.addAll(data.getData());
                    } else {
                        toast("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the server's message and leaves the current rows in
                    // place.
                    toast(data.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryRefresh(ProductStorageRulesRefreshEvent event) {
        if (event != null) {
            requestRulesList();
        }
    }
}
