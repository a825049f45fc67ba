/*
 * Shows the owners for the current stock and lets the user choose shops under each, returning
 * every choice to the caller. selectMap, keyed by owner BU_ID and read from the launching bundle,
 * carries earlier shop choices. When the GetOwnerIDList reply arrives, each owner found in the map
 * gets its saved shop list before it is added to the adapter's list. Tapping an owner opens
 * ChooseShopActivity with that owner's current shops. onActivityResult writes the returned
 * selectList into both the matching owner and selectMap, and the bottom button returns selectMap
 * and the owner list.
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
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.OwnerInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseOwnerActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private BottomOneItemView bottomOneItemView;

    private ArrayList<OwnerInfo> listData;
    private QuickAdapter mAdapter;

    /**
     * Maps owner BU_ID to the chosen shop list. It is the state returned to the caller, while each
     * owner's LIST_SHOP drives the count in its row.
     */
    private Map<Long, ArrayList> selectMap;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_owner_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("选择货主");

        listData = new ArrayList<OwnerInfo>();

        mRecyclerView = findViewById(R.id.recycler_view);
        bottomOneItemView = findViewById(R.id.bottom_one_item_view);
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // selectMap always holds a HashMap here, either from the bundle cast or from the
                // fallback, so this cast for putSerializable holds.
                bundle.putSerializable("selectMap", (HashMap) selectMap);
                bundle.putSerializable("ownerList", listData);
                Intent intent = new Intent(ChooseOwnerActivity.this, PickingRuleCreateActivity.class);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                ChooseOwnerActivity.this.finish();
            }
        });
        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getBundle();
        // Filled before the owner request is posted, so the reply can be matched against earlier
        // choices.
        selectMap = (HashMap<Long, ArrayList>) bundle.getSerializable("selectMap");
        if (selectMap == null) {
            selectMap = new HashMap<Long, ArrayList>();
        }

        Map<String, Object> requestMap = new HashMap<>();
        // The stock id comes from the shared CommonData singleton, not from the launching bundle.
        requestMap.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SmLocationCheckWeb", "GetOwnerIDList", requestMap, 0, true);

    }

    @Override
    protected void onSucceed(String response, int source) {
        super.onSucceed(response, source);
        Type fraContextComnTypeResponseBean = new TypeToken<ResponseBean<ArrayList<OwnerInfo>>>() {
        }.getType();
        ResponseBean responseBean = mGson.fromJson(response, fraContextComnTypeResponseBean);
        ArrayList<OwnerInfo> list = new ArrayList<OwnerInfo>();
        // The assignment inside the condition keeps the parsed list for the loop and runs only
        // when code is 0. For example, with selectMap {7 -> [a, b]}, the owner whose BU_ID is 7
        // gets LIST_SHOP [a, b] and its row shows "已选2个".
        if (responseBean.getCode() == 0 && (list = (ArrayList<OwnerInfo>) responseBean.getData()).size() > 0) {
            for (OwnerInfo owner : list) {
                if (selectMap.containsKey(owner.getBU_ID())) {
                    owner.setLIST_SHOP(selectMap.get(owner.getBU_ID()));
                }
                listData.add(owner);
            }

        }
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the shop screen finishes without setting a result, leaves
        // everything as it was.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        for (OwnerInfo owner : listData) {
            // getBU_ID returns an object, so equals against the autoboxed long compares values; a
            // missing buId reads as 0.
            if (owner.getBU_ID().equals(bundle.getLong("buId"))) {
                ArrayList list = (ArrayList) bundle.getSerializable("selectList");
                owner.setLIST_SHOP(list);
                // The map is updated alongside the owner, so the choice is included in what the
                // bottom button returns.
                selectMap.put(bundle.getLong("buId"), list);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    class QuickAdapter extends BaseQuickAdapter<OwnerInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable ArrayList<OwnerInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OwnerInfo item) {
            helper.setText(R.id.label1, item.getFULL_NAME());
            // A null shop list counts as 0; for example, three chosen shops show "已选3个" ("3
            // chosen").
            helper.setText(R.id.label2, "已选" + (item.getLIST_SHOP() == null ? 0 : String.valueOf(item.getLIST_SHOP().size())) + "个");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("buId", item.getBU_ID());
                    bundle.putSerializable("selectList", (ArrayList) item.getLIST_SHOP());
                    Intent intent = new Intent(ChooseOwnerActivity.this, ChooseShopActivity.class);
                    intent.putExtras(bundle);
                    // Request code 0 is not checked in onActivityResult, which finds the owner by
                    // the returned buId instead.
                    startActivityForResult(intent, 0);
                }
            });

        }
    }

}
