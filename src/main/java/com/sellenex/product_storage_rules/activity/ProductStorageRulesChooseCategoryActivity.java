/*
 * Shows the product categories of one owner for single selection and returns the pick to the
 * caller, with a local search screen as a second route. initContentView reads ownerId from the
 * bundle, registers with EventBus, binds the adapter and requests the list; onSucceed then appends
 * the parsed items. Tapping a row returns it with result code 1028 and finishes. The search button
 * opens the search activity with the loaded list. When that screen posts a ChooseCategoryEvent,
 * this activity finishes too, so both screens close after a search pick.
 */
package com.sellenex.product_storage_rules.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.sellenex.product_storage_rules.adapter.ProductStorageRulesChooseCategoryAdapter;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesCategoryItem;
import com.sellenex.product_storage_rules.event.ChooseCategoryEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductStorageRulesChooseCategoryActivity extends BaseTitleActivity {


    private RecyclerView recyclerView;
    private ArrayList<ProductStorageRulesCategoryItem> dataList;
    private ProductStorageRulesChooseCategoryAdapter adapter;
    /**
     * Null when no bundle was passed; it is then sent as a null parameter value.
     */
    private String ownerId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_choose_category;
    }

    @Override
    protected void initContentView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);

        Bundle bundle = getBundle();
        if (bundle != null) {
            ownerId = bundle.getString("ownerId");
        }

        mTitleText.setText("商品类别");
        // Registration is what lets onCategoryChoose receive the event posted by the search
        // screen.
        EventBus.getDefault().register(this);
        hideSearchBtn(false);
        dataList = new ArrayList<>();
        adapter = new ProductStorageRulesChooseCategoryAdapter(R.layout.layout_product_storage_rule_choose_owner_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setSelect(true);
                    } else {
                        dataList.get(i).setSelect(false);
                    }
                }
                // Only the tapped row keeps select=true before it is returned under the "data"
                // extra.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("data", dataList.get(position));
                setResult(1028, intent);
                finishActivity();
            }
        });
        requestCategoryList();
    }

    @Override
    protected void searchClick(View view) {
        super.searchClick(view);
        // Skipped while nothing has loaded, because the search screen filters only the list handed
        // to it and makes no request of its own.
        if (EmptyUtils.notEmpty(dataList)) {
            Bundle bundle = new Bundle();
            // The whole loaded list goes under the "data" key, and the search activity casts it
            // back to an ArrayList.
            bundle.putSerializable("data", dataList);
            startActivity(ProductStorageRulesChooseCategorySearchActivity.class, bundle, false);
        }
    }

    private void requestCategoryList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ownerId", ownerId);
        // The 0 request ID is what onSucceed checks to route this response.
        httpPost("SwPickingNewAndroidWeb", "GetCategoryList", params, 0, true);
    }

    @Override
    protected void onSucceed(String data, int requestID) {
        super.onSucceed(data, requestID);
        if (requestID == 0) {
            try {
                ResponseBean<ArrayList<ProductStorageRulesCategoryItem>> responseBean = mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ProductStorageRulesCategoryItem>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    ArrayList<ProductStorageRulesCategoryItem> list = responseBean.getData();
                    if (EmptyUtils.notEmpty(list)) {
                        // Items are appended to the adapter's backing list; an empty or null list
                        // leaves the screen unchanged with no message.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A nonzero code shows the server message and loads nothing; parse failures
                    // are only logged below.
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread because it finishes the activity; the event's item is not read here,
     * so no activity result is set on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChoose(ChooseCategoryEvent event) {
        finishActivity();
    }
}
