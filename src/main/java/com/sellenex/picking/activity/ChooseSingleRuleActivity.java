/*
 * Shows the picking rules for the current user and the "type" taken from the launch bundle as a
 * single-choice list. The rule passed in as "selectRuleId" is marked. Tapping any row checks it,
 * returns both that rule's UKID and the rule object with RESULT_OK, and closes the screen.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseSingleRuleActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private ArrayList<BmNewPickingType> listData;//整体列表
    /**
     * Read from the bundle with getLong, so it is 0 when the caller sends none. In that case no
     * row is pre-checked unless a rule's UKID is 0.
     */
    private Long selectRuleId;//已选择规则标识
    private Long buId;//货主标识

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_single_rule_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("拣选规则选用");

        listData = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycler_view);
        // Uses the platform simple_list_item_checked layout. Its root view is a CheckedTextView
        // with the id text1, which is why the click handler can cast the row view.
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_checked, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getBundle();
        selectRuleId = bundle.getLong("selectRuleId");

        //获取规则列表
        Map<String, Object> optionParam = new HashMap<>();
        optionParam.put("userid", CommonData.getInstance().getUserId());
        optionParam.put("type", bundle.getString("type"));
        // Unlike the multi-select rule screen, the request is scoped to the signed-in user's id
        // and the requested type.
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
        // Rows are appended only for code 0 with data. Otherwise listData stays empty, and the
        // empty layout is shown.
        if (ResponseBean.getCode() == 0 && ResponseBean.getData().size() > 0) {
            listData.addAll(ResponseBean.getData());
        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class QuickAdapter extends BaseQuickAdapter<BmNewPickingType, BaseViewHolder> {
        /**
         * Holds the check view bound for the pre-selected rule, so a tap can clear its checkmark
         * before the new one is set.
         */
        private CheckedTextView selectView;
        public QuickAdapter(int layoutResId, ArrayList<BmNewPickingType> listData) {
            super(layoutResId, listData);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BmNewPickingType item) {
            helper.setText(android.R.id.text1, item.getNEW_PICKING_TYPE_NAME());
            CheckedTextView ckText = helper.getView(android.R.id.text1);
            // A row is checked exactly when its UKID equals selectRuleId by Long.equals. For
            // example, with a selectRuleId of 12, only the rule whose UKID is 12 is checked.
            ckText.setChecked(item.getNEW_PICKING_TYPE_UKID().equals(selectRuleId));
            if(item.getNEW_PICKING_TYPE_UKID().equals(selectRuleId)){
                selectView = ckText;
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is null when no bound row matched selectRuleId, so there is no
                    // earlier checkmark to clear.
                    if(selectView != null) {
                        selectView.setChecked(false);
                    }
                    ((CheckedTextView) v).setChecked(true);

                    //返回到调用界面

                    Bundle bundle = new Bundle();
                    // Both the id and the full Serializable rule are returned, so the caller does
                    // not have to look the rule up again.
                    bundle.putLong("selectRuleId", item.getNEW_PICKING_TYPE_UKID());
                    bundle.putSerializable("selectRule", item);

                    Intent intent = new Intent(ChooseSingleRuleActivity.this, SingleSkuPickingTaskCollectActivity.class);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    // The screen closes right after one tap, so at most one result is set.
                    finish();
                }
            });
        }
    }
}
