/*
 * Lets the user choose several shops belonging to the owner passed in as "buId", using the list
 * that the GetShopListByBuid service returns. The earlier choice arrives as "selectList". Unlike
 * the rule screen, this one restores checked state each time a row is bound, not once after
 * loading. Row checkboxes and the select-all box edit the row flags and the shared selectList. The
 * selection and buId go back to the caller only when the user leaves through onCustomBackAction.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.ShopInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：选择店铺界面
 */
public class ChooseShopActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private CheckBox selectAllCheckbox;
    private ArrayList<ShopInfo> listData;//整体列表
    private ArrayList<ShopInfo> selectList;//已选择列表
    private Long buId;//货主标识

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_shop_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        isCustomBackAction = true;
        mTitleText.setText("选择店铺");
        selectAllCheckbox = findViewById(R.id.select_all_checkbox);
        listData = new ArrayList<>();
        // Checking adds every loaded shop whose SHOP_ID is not yet in selectList.
        selectAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (ShopInfo item : listData) {
                    item.setSelect(isChecked);
                }
                if(isChecked){
                    for (ShopInfo item : listData) {
                        boolean found = false;
                        for (ShopInfo item2 : selectList) {
                            if (item.getSHOP_ID().equals(item2.getSHOP_ID())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            selectList.add(item);
                        }
                    }
                }else{
                    // Unchecking removes the entries that equal a loaded row under
                    // ShopInfo.equals. Shops chosen for other owners stay in the list.
                    selectList.removeAll(listData);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // The adapter shares listData, so the rows appended in onSucceed appear after
        // notifyDataSetChanged.
        mAdapter = new QuickAdapter(R.layout.choose_shop_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getBundle();
        // Bundle.getLong returns 0 when the key is absent, so buId is never null here. That 0 is
        // then sent as the owner id.
        buId = bundle.getLong("buId");
        selectList = (ArrayList<ShopInfo>) bundle.getSerializable("selectList");
        if(selectList == null){
            selectList = new ArrayList<>();
        }

        //获取货主下的店铺列表
        Map<String, Object> optionParam = new HashMap<>();
        optionParam.put("buId", buId);
        httpPost("SyBaseInfoWeb", "GetShopListByBuid", optionParam, 0, true);
    }

    /**
     * GetShopListByBuid webservice接口调用
     */
    @Override
    protected void onSucceed(String jsonString, int actionType) {
        super.onSucceed(jsonString, actionType);
        ResponseBean<ArrayList<ShopInfo>> ResponseBean = mGson.fromJson(jsonString, new TypeToken<ResponseBean<ArrayList<ShopInfo>>>() {
        }.getType());
        ArrayList<ShopInfo> result = new ArrayList<>();
        // Only a code 0 response with data adds rows. Otherwise the empty layout is shown below.
        if (ResponseBean.getCode() == 0 && ResponseBean.getData().size() > 0) {
            listData.addAll(ResponseBean.getData());
        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCustomBackAction() {
        super.onCustomBackAction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectList", selectList);
        // buId is sent back with the selection so the caller knows which owner the shops belong
        // to.
        bundle.putLong("buId", buId);

        // The Intent names ChooseOwnerActivity, but setResult delivers it to whichever activity
        // started this one for a result.
        Intent intent = new Intent(ChooseShopActivity.this, ChooseOwnerActivity.class);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
        super.onCustomBackAction();
    }

    class QuickAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<ShopInfo> listData) {
            super(layoutResId, listData);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShopInfo item) {
            CheckBox shopNameChk = helper.getView(R.id.shop_id);
            shopNameChk.setText(item.getSHOP_NAME());
            //回填
            for(ShopInfo item2:selectList){
                if(item.getSHOP_ID().equals(item2.getSHOP_ID())){
                    item.setSelect(true);
                }
            }
            // The old listener is removed before setChecked so that binding does not trigger a
            // selection change for a recycled row.
            shopNameChk.setOnCheckedChangeListener(null);
            shopNameChk.setChecked(item.getSelect());

            shopNameChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelect(isChecked);
                    if(!isChecked){
                        // Uncheck removes the first entry with the same SHOP_ID and stops there,
                        // which avoids a ConcurrentModificationException. Check appends the row
                        // object.
                        for(ShopInfo item1:selectList){
                            if(item1.getSHOP_ID().equals(item.getSHOP_ID())){
                                selectList.remove(item1);
                                break;
                            }
                        }
                    }
                    else{
                        selectList.add(item);
                    }
                }
            });
        }
    }
}
