/*
 * Lists the employees who have picking rules assigned and opens the detail screen for the one
 * tapped. initContentView binds an empty list to the adapter and posts GetlistUser with no
 * parameters. onSucceed appends the returned employees to that list. Tapping a row passes USER_ID
 * and USER_NAME under "employeeId" and "employeeName", the keys
 * PickingRuleDistributedDetailActivity reads.
 */
package com.sellenex.picking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.EmployeeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * @Describe 分拣规则
 */
public class PickingRuleDistributedListActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<Object> dataList;
    private QuickAdapter mAdapter;
    private ArrayList<EmployeeInfo> listData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.picking_rule_destributed_list_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("已分配人员");
        listData = new ArrayList<EmployeeInfo>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);                                            // 通过 id 找到控件
        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);                                                                    // 绑定适配器
        // This is the screen's only request, so onSucceed does not branch on the request code.
        httpPost("SwPickingNewAndroidWeb", "GetlistUser", null, 0, true);
    }

    @Override
    protected void onSucceed(String result, int method, HashMap<String, Object> map) {
        super.onSucceed(result, method, map);
        // Every reply is parsed as a list of employees, because GetlistUser is the only request
        // sent.
        ResponseBean<ArrayList<EmployeeInfo>> json = mGson.fromJson(
                result, new TypeToken<ResponseBean<ArrayList<EmployeeInfo>>>() {
                }.getType());
        if (json!=null){
            // Rows are appended to the list the adapter was built with, then the adapter is told
            // to redraw.
            listData.addAll(json.getData());
            mAdapter.notifyDataSetChanged();
        }

    }

    class QuickAdapter extends BaseQuickAdapter<EmployeeInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<EmployeeInfo> mlist) {
            super(layoutResId, mlist);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EmployeeInfo item) {
            helper.setText(R.id.label1, item.getUSER_NAME());
            // The rule count gets a measure-word suffix. For example, TYPE_NUM 3 shows as "3个".
            helper.setText(R.id.label2,  item.getTYPE_NUM().toString() + "个");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // These keys must match the ones read by
                    // PickingRuleDistributedDetailActivity.initContentView.
                    bundle.putLong("employeeId",  item.getUSER_ID());
                    bundle.putString("employeeName",  item.getUSER_NAME());
                    startActivity(PickingRuleDistributedDetailActivity.class, bundle, false);
                }
            });
        }
    }
}
