/*
 * Lists the administrators of the current stock and routes to the add and edit screens.
 * requestData fetches auth.getManagerList on start and again whenever an AdminAddSuccessEvent
 * arrives, which both the add screen and the change screen post. onSucceed parses the reply with
 * Gson into a ResponseBean and replaces the adapter's data. Tapping a row passes that
 * AdminManageListItem as "item" to AdminManagerChangeActivity, and the bottom button opens
 * AdminManagerNewAddActivity with no extras.
 */
package com.sellenex.user_authority_manage.activity.setting_manage;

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
import com.sellenex.user_authority_manage.adapter.AdminManagerListAdapter;
import com.sellenex.user_authority_manage.bean.AdminManageListItem;
import com.sellenex.user_authority_manage.event.AdminAddSuccessEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets ARouter open this screen by its path string.
 */
@Route(path = "/UserAuthorityManage/AdminManagerListActivity")
public class AdminManagerListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private BottomOneItemView oneItemView;

    private AdminManagerListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_admin_manager_list;
    }

    @Override
    protected void initContentView(View inflate) {

        mTitleText.setText("管理员管理");

        recyclerView = inflate.findViewById(R.id.recycler_view);
        oneItemView = inflate.findViewById(R.id.bottom_one_item);

        // Starts with no data; rows appear once the first reply is handled.
        adapter = new AdminManagerListAdapter(R.layout.layout_admin_manager_list_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Reads the row from the adapter's current data, so after a refresh the tapped
                // position maps to the newest list.
                AdminManageListItem item = (AdminManageListItem) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                startActivity(AdminManagerChangeActivity.class, bundle, false);
            }
        });

        oneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                //添加管理员
                startActivity(AdminManagerNewAddActivity.class, null, false);
            }
        });
        // The first load happens here; every later load comes from onAdminAddSuccess.
        requestData();

        // Registration lets the list reload after changes made on the screens it opens.
        EventBus.getDefault().register(this);
    }

    private void requestData() {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("stockId", CommonData.getInstance().getStockId());
        httpRequest("auth.getManagerList", maps, 0, true);
    }

    @Override
    protected void onSucceed(String data, int action) {
        super.onSucceed(data, action);
        if (action == 0) {

            try {
                // The TypeToken keeps the generic element type, so Gson builds AdminManageListItem
                // objects instead of maps.
                Type type = new TypeToken<ResponseBean<ArrayList<AdminManageListItem>>>() {
                }.getType();
                ResponseBean<ArrayList<AdminManageListItem>> responseBean = mGson.fromJson(data, type);
                if (responseBean.getCode() == 0) {

                    // A null or empty list still replaces the old rows with an empty list, so
                    // deleting the last administrator clears the screen.
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<AdminManageListItem> list = responseBean.getData();
                        adapter.setNewInstance(list);
                    } else {
                        adapter.setNewInstance(new ArrayList<>());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code keeps the previous rows and shows the server's msg.
                    toast(responseBean.getMsg());
                }

            } catch (Exception e) {
                // Parse failures are logged and leave the list unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the add and the change screens post this event, and each post triggers one new list
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminAddSuccess(AdminAddSuccessEvent event) {
        //管理员新增或删除后刷新列表
        requestData();
    }
}
