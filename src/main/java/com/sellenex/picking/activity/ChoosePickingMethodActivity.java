/*
 * Shows the defined codes of one type and returns the one the user picks. The launching bundle
 * supplies both the screen title and the definedCodeType sent to GetBaDefinedCodeList. A reply
 * with code 0 appends the codes to the list the adapter shares. Tapping a row returns its code and
 * name as defineCode and defineName in a RESULT_OK intent and finishes.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.DefinedCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoosePickingMethodActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;

    private ArrayList<DefinedCode> listData;
    private QuickAdapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_single_item_activity;
    }

    @Override
    protected void initContentView(View view) {
        Bundle bundle = getBundle();
        // Both bundle values here are read through toString, so the caller must pass activityTitle
        // and definedCodeType or this line throws.
        mTitleText.setText(bundle.getSerializable("activityTitle").toString());
        listData = new ArrayList<DefinedCode>();

        mRecyclerView = findViewById(R.id.recycler_view);
        // The platform's one-line list layout is used, which is why convert fills
        // android.R.id.text1.
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("definedCodeType", bundle.getSerializable("definedCodeType").toString());
        httpPost("SmLocationCheckWeb", "GetBaDefinedCodeList", requestMap, 0, true);
    }

    @Override
    protected void onSucceed(String response, int source) {
        super.onSucceed(response, source);
        if (source == 0) {
            Type fraContextComnTypeResponseBean = new TypeToken<ResponseBean<ArrayList<DefinedCode>>>() {
            }.getType();
            ResponseBean responseBean = mGson.fromJson(response, fraContextComnTypeResponseBean);
            // Only code 0 fills the list. Other replies leave it empty, and no empty-state message
            // is shown.
            if (responseBean.getCode() == 0) {
                listData.addAll((ArrayList<DefinedCode>) responseBean.getData());
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    class QuickAdapter extends BaseQuickAdapter<DefinedCode, BaseViewHolder> {
        public QuickAdapter(int layoutResId, @Nullable ArrayList<DefinedCode> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DefinedCode item) {
            helper.setText(android.R.id.text1, item.getDEFINED_NAME());

            // A listener is set on each bind, so a recycled row returns the item it currently
            // shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The explicit class only labels the result intent; setResult delivers it to
                    // whichever activity started this one.
                    Intent intent = new Intent(ChoosePickingMethodActivity.this, PickingRuleActivity.class);
                    intent.putExtra("defineCode", item.getDEFINED_CODE());
                    intent.putExtra("defineName", item.getDEFINED_NAME());
                    setResult(RESULT_OK, intent);
                    ChoosePickingMethodActivity.this.finish();
                }
            });

        }
    }

}
