/*
 * Lets the user choose several picking rules from the list that the GetPickingTypeNewList service
 * returns, and hands the chosen rules back to the calling screen. The earlier choice arrives in
 * the launch bundle as "selectList". When the list loads, each row whose UKID matches one of those
 * entries is shown checked. The row checkboxes and the select-all box both change each row's
 * select flag and the shared selectList. The bottom button returns that list with RESULT_OK.
 * selectList is assigned before the request is sent, so the response handler can always read it.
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
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：选择要分配的规则
 */
public class ChooseRuleActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private CheckBox selectAllCheckbox;
    private BottomOneItemView bottomOneItemView;
    private ArrayList<BmNewPickingType> listData;//整体列表
    /**
     * Can hold objects restored from the bundle as well as rows of listData added by reference, so
     * entries are matched by UKID rather than by identity.
     */
    private ArrayList<BmNewPickingType> selectList;//已选择列表
    private Long buId;//货主标识

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_rule_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择要分配的规则");
        selectAllCheckbox = findViewById(R.id.select_all_checkbox);
        bottomOneItemView = findViewById(R.id.bottom_one_item_view);
        listData = new ArrayList<>();
        selectAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking marks every loaded row and appends to selectList the rows of listData
                // whose UKID it does not hold yet.
                // Unchecking empties selectList completely, including entries that are not in
                // listData.
                for (BmNewPickingType item : listData) {
                    // The flags are set first so that the notifyDataSetChanged call at the end
                    // redraws every row with its new state.
                    item.setSelect(isChecked);
                }
                if(isChecked){
                    for (BmNewPickingType item : listData) {
                        // Only rows with no UKID match are appended. For example, if selectList
                        // already holds UKID 5 from the bundle and the loaded rows are 5 and 6,
                        // only row 6 is added.
                        boolean found = false;
                        for (BmNewPickingType item2 : selectList) {
                            if (item2.getNEW_PICKING_TYPE_UKID().equals(item.getNEW_PICKING_TYPE_UKID())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            selectList.add(item);
                        }
                    }
                }else{
                    selectList.clear();
                }
                // convert removes each row's listener before calling setChecked, so this redraw
                // does not run the per-row handlers again.
                mAdapter.notifyDataSetChanged();
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // The list is passed as a Serializable extra, so the caller gets it back through
                // the result Intent.
                bundle.putSerializable("selectList", selectList);
                Intent intent = new Intent(ChooseRuleActivity.this, PickingRuleDistributionActivity.class);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // The adapter keeps the same listData reference, so onSucceed only needs to call addAll
        // and then notify.
        mAdapter = new QuickAdapter(R.layout.choose_shop_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getBundle();
        selectList = (ArrayList<BmNewPickingType>) bundle.getSerializable("selectList");
        // An absent "selectList" key starts the screen with nothing selected.
        if(selectList == null){
            selectList = new ArrayList<>();
        }

        //获取规则列表
        Map<String, Object> optionParam = new HashMap<>();
        optionParam.put("userid", 0);
        optionParam.put("type", "");
        // Request code 0 is the actionType that reaches onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetPickingTypeNewList", optionParam, 0, true);
    }

    /**
     * GetPickingTypeNewList webservice接口调用
     */
    @Override
    protected void onSucceed(String jsonString, int actionType) {
        super.onSucceed(jsonString, actionType);
        ResponseBean<ArrayList<BmNewPickingType>> ResponseBean = mGson.fromJson(jsonString, new TypeToken<ResponseBean<ArrayList<BmNewPickingType>>>() {
        }.getType());
        ArrayList<BmNewPickingType> result = new ArrayList<>();
        // Rows are appended only for response code 0 with a non-empty data list. Any other
        // response leaves listData empty, and the empty layout is shown.
        if (ResponseBean.getCode() == 0 && ResponseBean.getData().size() > 0) {
            listData.addAll(ResponseBean.getData());
        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            //回填
            for(BmNewPickingType item1:listData){
                for(BmNewPickingType item2:selectList){
                    if(item1.getNEW_PICKING_TYPE_UKID().equals(item2.getNEW_PICKING_TYPE_UKID())){
                        item1.setSelect(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    class QuickAdapter extends BaseQuickAdapter<BmNewPickingType, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<BmNewPickingType> listData) {
            super(layoutResId, listData);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BmNewPickingType item) {
            helper.setText(R.id.label2, item.getDEFINED_NAME());
            helper.setVisible(R.id.label2, true);
            CheckBox shopNameChk = helper.getView(R.id.shop_id);
            // The listener is cleared first because a recycled view still carries the listener of
            // the row it showed before. Without this, setChecked would change that other row's
            // selection.
            shopNameChk.setOnCheckedChangeListener(null);
            shopNameChk.setText(item.getNEW_PICKING_TYPE_NAME());
            shopNameChk.setChecked(item.getSelect());
            shopNameChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking removes the first selectList entry with the same UKID. Checking
                    // appends this row object itself.
                    item.setSelect(isChecked);
                    if(!isChecked){
                        for(BmNewPickingType item1:selectList){
                            if(item1.getNEW_PICKING_TYPE_UKID().equals(item.getNEW_PICKING_TYPE_UKID())){
                                selectList.remove(item1);
                                // The loop stops right after remove, because continuing a for-each
                                // over a list that was just modified throws
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }else{
                        selectList.add(item);
                    }
                }
            });
        }
    }
}
