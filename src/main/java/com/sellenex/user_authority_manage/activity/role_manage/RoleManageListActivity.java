/*
 * Lists the roles of the current stock and leads to editing or adding them. initContentView wires
 * the list and the bottom button, registers for events and calls requestData, which sends
 * role.getRoles with the stock id; onSucceed loads the reply into the adapter. Tapping a row opens
 * RoleManageChangeActivity with that row's bean, and the bottom button opens
 * RoleManageNewAddActivity. Each RoleAddSuccessEvent triggers a fresh request, so the list
 * reflects edits, status changes and deletions.
 */
package com.sellenex.user_authority_manage.activity.role_manage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.adapter.RoleManageListAdapter;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;
import com.sellenex.user_authority_manage.event.RoleAddSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 角色管理列表页
 */
@Route(path = "/UserAuthorityManage/RoleManageListActivity")
public class RoleManageListActivity extends BaseTitleActivity {

   private RecyclerView recyclerView;
   private RoleManageListAdapter adapter;
   private BottomOneItemView oneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_role_manage_list;
    }

    @Override
    protected void initContentView(View parentView) {
        mTitleText.setText("角色管理");
        recyclerView = parentView.findViewById(R.id.recycler_view);
        // Starts with no data; rows appear only once the role.getRoles reply arrives.
        adapter = new RoleManageListAdapter(R.layout.layout_role_manager_list_item,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked bean is passed whole under "itemBean", the key
                // RoleManageChangeActivity reads.
                RoleManageListItemBean itemBean = (RoleManageListItemBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemBean", itemBean);
                startActivity(RoleManageChangeActivity.class, bundle, false);
            }
        });

        oneItemView = parentView.findViewById(R.id.bottom_one_item);
        oneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                startActivity(RoleManageNewAddActivity.class,null,false);
            }
        });

        // Registered before the first request so onAddFinish can catch events posted by the
        // screens opened from here.
        EventBus.getDefault().register(this);
        requestData();
    }

    private void requestData() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("stockId", CommonData.getInstance().getStockId());
        httpRequest("role.getRoles",params,0,true);
    }

    @Override
    protected void onSucceed(String result, int flag) {
        super.onSucceed(result, flag);

        if (flag == 0) {
            try {
                ResponseBean<ArrayList<RoleManageListItemBean>> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<ArrayList<RoleManageListItemBean>>>() {
                        }.getType());
                // Only code 0 touches the adapter; other codes show the server message and keep
                // the current rows.
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<RoleManageListItemBean> list = responseBean.getData();
                        adapter.setNewInstance(list);
                    } else {
                        // An empty or missing list installs an empty list, which clears rows left
                        // from an earlier load, for example after the last role is deleted.
                        adapter.setNewInstance(new ArrayList<>());
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread; it ignores the event's content and reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFinish(RoleAddSuccessEvent event) {
        requestData();
    }
}
