/*
 * Shows the picking rules assigned to one employee and lets each rule be cancelled.
 * initContentView reads the employee's id and name from the launching bundle, shows them in the
 * header, binds an empty list to the adapter, then posts GetUserTypeList with request code 0.
 * onSucceed branches on the request code. Code 0 appends the returned rules. Any other code is the
 * CancelUserType reply sent by the adapter's button; when it succeeds, the rule whose id matches
 * the request's "typeUser" entry is removed from the list. listData is shared by the activity and
 * the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.sellenex.picking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * @Describe 分拣规则
 */
public class PickingRuleDistributedDetailActivity extends BaseTitleActivity {
    private TextView employeeNameTextView;
    private TextView employeeCodeTextView;
    private RecyclerView mRecyclerView;
    private ArrayList<Object> dataList;
    private QuickAdapter mAdapter;
    private ArrayList<BmNewPickingType> listData;
    private String employeeName;
    private Long employeeId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.picking_rule_destributed_detail_activity;
    }


    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("已分配规则");
        employeeNameTextView = findViewById(R.id.employee_name);
        employeeCodeTextView = findViewById(R.id.employee_code);
        final Bundle bundle = getBundle();
        // Bundle.getLong returns 0 when the key is missing, so a launch without "employeeId" loads
        // the rules for id 0.
        employeeId = bundle.getLong("employeeId");
        employeeName = bundle.getString("employeeName");
        employeeNameTextView.setText(employeeName);
        // The numeric employee id is what appears as the employee code.
        employeeCodeTextView.setText(employeeId.toString());
        listData = new ArrayList<BmNewPickingType>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);                                            // 通过 id 找到控件
        // The adapter is given listData itself. Later code only changes listData and then calls
        // notifyDataSetChanged, so it relies on the adapter reading this same list.
        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);                                                                    // 绑定适配器

        HashMap<String, Object> map = new HashMap();
        map.put("userid", employeeId);

        // Request code 0 routes the reply to the rule-list branch of onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetUserTypeList", map, 0, true);
    }

    @Override
    protected void onSucceed(String result, int method, HashMap<String, Object> map) {
        super.onSucceed(result, method, map);
        if (method == 0) {
            ResponseBean<ArrayList<BmNewPickingType>> json = mGson.fromJson(
                    result, new TypeToken<ResponseBean<ArrayList<BmNewPickingType>>>() {
                    }.getType());
            if (json != null) {
                // Results are appended, not replaced. The load runs once, from initContentView.
                listData.addAll(json.getData());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Reached for request code 1, the cancel request built in QuickAdapter.
            ResponseBean<CanDoItemBean> json = mGson.fromJson(
                    result, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
            if (json != null) {
                // Only a true value changes the list. A false reply leaves every row in place.
                if (json.getData().isValue()) {
                    showWaringDialog("取消成功");
                    for(BmNewPickingType listData1 : listData){
                        // map is expected to be the request map built in the adapter's click
                        // handler, whose "typeUser" entry holds the tapped rule's
                        // NEW_PICKING_TYPE_UKID and USER_ID.
                        HashMap<String, Object> map1 = (HashMap<String, Object>)map.get("typeUser");
                        // The stored id goes through toString and Long.valueOf, so the
                        // Long-to-Long equals works whatever boxed type it was put in as. For
                        // example, 42 becomes "42" and then 42L.
                        if(listData1.getNEW_PICKING_TYPE_UKID().equals(Long.valueOf(map1.get("NEW_PICKING_TYPE_UKID").toString()))){
                            listData.remove(listData1);
                            // Breaking right after remove stops the for-each before its iterator
                            // advances again, which would otherwise throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    class QuickAdapter extends BaseQuickAdapter<BmNewPickingType, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<BmNewPickingType> mlist) {
            super(layoutResId, mlist);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BmNewPickingType item) {
            helper.setText(R.id.label1, item.getNEW_PICKING_TYPE_NAME());
            // The cancel button is made visible on every bind of the two_label_item row.
            helper.getView(R.id.image_button).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This nested map carries the rule id and employee id that onSucceed reads
                    // back to find the row to remove.
                    HashMap<String, Object> typeUser = new HashMap<>();
                    typeUser.put("NEW_PICKING_TYPE_UKID", item.getNEW_PICKING_TYPE_UKID());
                    typeUser.put("USER_ID", employeeId);

                    HashMap<String, Object> map = new HashMap();
                    map.put("message","");
                    map.put("typeUser", typeUser);
                    // Request code 1 sends the reply to the cancel branch. The row is removed only
                    // after the server confirms.
                    httpPost("SwPickingNewAndroidWeb", "CancelUserType", map, 1, true);
                }
            });
        }
    }
}
