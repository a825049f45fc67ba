/*
 * Filters a category list received from the previous screen by text the user types, with no
 * network call. initContentView takes the list from the bundle, registers with EventBus and binds
 * an adapter over a separate resultList. The search button feeds non-empty input to searchString,
 * which rebuilds resultList. Tapping a result posts a ChooseCategoryEvent carrying that item,
 * rather than setting an activity result, and then finishes.
 */
package com.sellenex.product_storage_rules.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.adapter.ProductStorageRulesChooseCategoryAdapter;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesCategoryItem;
import com.sellenex.product_storage_rules.event.ChooseCategoryEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductStorageRulesChooseCategorySearchActivity extends BaseTitleActivity {


    private Button btnSearch;
    private CodeEditText etInput;
    /**
     * Full list from the bundle; it stays null without a bundle, and searchString then does
     * nothing.
     */
    private ArrayList<ProductStorageRulesCategoryItem> dataList;
    /**
     * Holds only the current matches; the adapter is built over this list, so it is cleared and
     * refilled in place.
     */
    private ArrayList<ProductStorageRulesCategoryItem> resultList;
    private RecyclerView recyclerView;
    private ProductStorageRulesChooseCategoryAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_choose_category_search;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            dataList = (ArrayList<ProductStorageRulesCategoryItem>) bundle.getSerializable("data");
        }
        mTitleText.setText("商品类别");
        EventBus.getDefault().register(this);
        etInput = contentView.findViewById(R.id.et_input);
        btnSearch = contentView.findViewById(R.id.btn_search);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        resultList = new ArrayList<>();
        adapter = new ProductStorageRulesChooseCategoryAdapter(R.layout.layout_product_storage_rule_choose_owner_item, resultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < resultList.size(); i++) {
                    if (i == position) {
                        resultList.get(i).setSelect(true);
                    } else {
                        resultList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // The choice travels through EventBus, and the category list screen finishes
                // itself on this same event.
                EventBus.getDefault().post(new ChooseCategoryEvent(resultList.get(position)));
                finishActivity();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etInput.getText().toString();
                // Empty input is ignored, which leaves the previous results on screen.
                if (EmptyUtils.notEmpty(input)) {
                    hideSoftKeyBoard(etInput);
                    searchString(input);
                }
            }
        });

    }

    private void searchString(String string) {
        if(EmptyUtils.notEmpty(dataList)){
            // Clearing happens before the loop, so a search with no match empties the list and
            // shows a message instead of keeping stale rows.
            resultList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                // An item matches when its name contains the input anywhere, case-sensitively:
                // typing "fru" keeps "Dried fruit" but not "Fruit".
                if (dataList.get(i).getCATEGORY_NAME().startsWith(string) || dataList.get(i).getCATEGORY_NAME().contains(string) || dataList.get(i).getCATEGORY_NAME().endsWith(string)) {
                    resultList.add(dataList.get(i));
                }
            }
            if(EmptyUtils.isEmpty(resultList)){
                toast("暂无数据");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChoose(ChooseCategoryEvent event) {

    }
}
