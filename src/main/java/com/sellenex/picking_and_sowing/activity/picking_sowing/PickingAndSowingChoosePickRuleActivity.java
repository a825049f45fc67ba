/*
 * Lets the user pick one picking rule from a server list and returns it to the caller. The
 * previous choice, if passed in as "data", is matched by NEW_PICKING_TYPE_UKID against the reply
 * to mark it in advance. A tap marks just that row, then finishes with result code 1023 and the
 * chosen rule as "data"; there is no separate confirm step.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingPickingRuleAdapter;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PickingAndSowingChoosePickRuleActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private PickingAndSowingPickingRuleAdapter adapter;

    /**
     * Rules from the last successful reply; the tap handler indexes it by adapter position.
     */
    private ArrayList<PickingRuleItemInfo> itemInfos;
    /**
     * Rule chosen last time, used only to pre-select the matching row; may be null.
     */
    private PickingRuleItemInfo lastItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_choose_pick_rule;
    }

    @Override
    protected void initContentView(View view) {
        Intent intent = getIntent();
        if(intent != null) {
            lastItem = (PickingRuleItemInfo) intent.getSerializableExtra("data");
        }

        mTitleText.setText("拣选规则选用");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new PickingAndSowingPickingRuleAdapter(R.layout.layout_picking_and_sowing_pick_rule_item,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Marks only the tapped row and clears every other one.
                for(int i = 0; i < itemInfos.size(); i++) {
                    if(position == i) {
                        itemInfos.get(i).setSelect(true);
                    } else {
                        itemInfos.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                PickingRuleItemInfo info = itemInfos.get(position);
                //设置回传信息
                Intent intent = new Intent();
                intent.putExtra("data", info);
                // Result code 1023 is used rather than RESULT_OK, so the caller must check for
                // this value.
                setResult(1023, intent);
                finishActivity();
            }
        });
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the current user's id and the fixed type "D"; request code 0 is matched in
        // onSucceed.
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("type", "D");

        httpPost("SwPickingNewAndroidWeb", "GetPickingTypeNewList", map, 0, true);
    }

    @Override
    protected void onSucceed(String s, int requestCode) {
        super.onSucceed(s, requestCode);
        if(requestCode == 0) {
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<PickingRuleItemInfo>>>() {}.getType();
                ResponseBean<ArrayList<PickingRuleItemInfo>> responseBean = mGson.fromJson(s, type);
                if(responseBean.getCode() == 0) {
                    if(EmptyUtils.notEmpty(responseBean.getData())) {
                        itemInfos = responseBean.getData();
                        //设置选中
                        if(lastItem != null && EmptyUtils.notEmpty(lastItem.getNEW_PICKING_TYPE_UKID())) {
                            for(int i = 0; i < itemInfos.size(); i++) {
                                if(lastItem.getNEW_PICKING_TYPE_UKID().equals(itemInfos.get(i).getNEW_PICKING_TYPE_UKID())) {
                                    itemInfos.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        adapter.setNewInstance(itemInfos);
                    } else {
                        // An empty list shows the shared empty state with no text and no image.
                        mStateLayout.showEmptyLayout("", 0);
                    }
                } else {
                    // On a non-zero code the server message, if there is one, is shown.
                    if(EmptyUtils.notEmpty(responseBean.getMsg())) {
                        toast(responseBean.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
