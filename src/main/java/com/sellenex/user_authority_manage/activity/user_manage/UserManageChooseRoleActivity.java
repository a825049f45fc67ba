/*
 * Lets the user pick roles from the list that the "role.getRoles" request returns, starting from
 * the roles passed in under the "data" key. Each adapter row carries a select flag, and lastData
 * holds the chosen beans. Every click handler changes both, so they stay in step, and then redraws
 * the list. Tapping a row toggles one role, the tv_status child view drops a row, and the ll_item
 * header selects or clears all rows. The bottom button posts a ChooseRoleFinishEvent built from
 * lastData and closes the screen.
 */
package com.sellenex.user_authority_manage.activity.user_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.adapter.ChooseRoleListAdapter;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;
import com.sellenex.user_authority_manage.event.ChooseRoleFinishEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserManageChooseRoleActivity extends BaseTitleActivity {

    private LinearLayout llItem;
    private ImageView ivSelect;
    private RecyclerView recyclerView;
    private ChooseRoleListAdapter adapter;
    private BottomOneItemView bottomOneItemView;

    /**
     * Not null once initContentView has run. Entries are matched to rows by roleId, so a passed-in
     * bean and a loaded bean with the same roleId count as the same role.
     */
    private ArrayList<RoleManageListItemBean> lastData;//已选中角色

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manage_choose_role;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择所属的角色");

        Bundle bundle = getBundle();
        if (bundle != null){
            // This is an unchecked cast, so the sender must have stored an ArrayList under "data".
            lastData = (ArrayList<RoleManageListItemBean>) bundle.getSerializable("data");
        }
        // A missing or empty extra is replaced by a new list, so the later add, remove and clear
        // calls never run on null.
        if (EmptyUtils.isEmpty(lastData)){
            lastData = new ArrayList<>();
        }

        recyclerView = findViewById(R.id.recycler_view);
        ivSelect = contentView.findViewById(R.id.iv_select);
        llItem = contentView.findViewById(R.id.ll_item);
        bottomOneItemView = contentView.findViewById(R.id.bottom_one_item);


        // The adapter starts with no rows; rows are set only in onSucceed through setNewInstance.
        adapter = new ChooseRoleListAdapter(R.layout.layout_choose_role_list_item,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List data = adapter.getData();
                RoleManageListItemBean roleManageListItemBean = (RoleManageListItemBean) data.get(position);
                // Deselecting removes the first lastData entry with the same roleId, and selecting
                // appends the row bean itself. For example, tapping a selected row with roleId "7"
                // removes only the lastData item whose roleId is "7".
                if (roleManageListItemBean.isSelect()){
                    roleManageListItemBean.setSelect(false);
                    for (int i = 0; i < lastData.size(); i++) {
                        if (roleManageListItemBean.getRoleId().equals(lastData.get(i).getRoleId())){
                            lastData.remove(i);
                            break;
                        }
                    }
                } else {
                    roleManageListItemBean.setSelect(true);
                    lastData.add(roleManageListItemBean);
                }
                // The selected rows are counted again after each toggle. With 4 rows all selected
                // the header shows the selected icon; one deselect leaves 3 of 4 and the normal
                // icon.
                int selectCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (((RoleManageListItemBean) data.get(i)).isSelect()){
                        selectCount++;
                    }
                }
                if (selectCount == data.size()){
                    ivSelect.setImageResource(com.sellenex.base_business.R.mipmap.selected_icon);
                }else {
                    ivSelect.setImageResource(com.sellenex.base_business.R.mipmap.select_normal_icon);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Child clicks reach the listener only for view ids registered here, so tv_status has to
        // be added for the handler below to fire.
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_status){
                    List data = adapter.getData();
                    RoleManageListItemBean itemBean = (RoleManageListItemBean) data.get(position);
                    // The row leaves the shown list and its roleId leaves lastData, so the removed
                    // role is not part of the result posted later.
                    data.remove(position);

                    for (int i = 0; i < lastData.size(); i++) {
                        if (lastData.get(i).getRoleId().equals(itemBean.getRoleId())){
                            lastData.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header works as a select-all toggle: when every row is selected it clears
                // them all, otherwise it selects them all.
                List data = adapter.getData();
                int selectCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (((RoleManageListItemBean) data.get(i)).isSelect()){
                        selectCount++;
                    }
                }
                // With no rows, 0 equals 0, so this branch runs and simply empties lastData.
                if (selectCount == data.size()){
                    //全部取消
                    ivSelect.setImageResource(R.mipmap.select_normal_icon);
                    for (int i = 0; i < data.size(); i++) {
                        ((RoleManageListItemBean) data.get(i)).setSelect(false);
                    }
                    lastData.clear();
                }else {
                    //选中全部
                    ivSelect.setImageResource(R.mipmap.selected_icon);
                    for (int i = 0; i < data.size(); i++) {
                        ((RoleManageListItemBean) data.get(i)).setSelect(true);
                    }
                    lastData.clear();
                    // lastData is rebuilt from the shown rows and replaces whatever it held
                    // before.
                    lastData.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // Any EventBus subscriber receives the roles in lastData at the moment of the tap,
                // and then the screen finishes.
                EventBus.getDefault().post(new ChooseRoleFinishEvent(lastData));
                finishActivity();
            }
        });
        requestData();
    }

    /**
     * The request asks for the roles of the current stockId. The what value 0 sends the reply to
     * the matching branch of onSucceed.
     */
    private void requestData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("stockId", CommonData.getInstance().getStockId());
        httpRequest("role.getRoles",map,0,true);
    }

    @Override
    protected void onSucceed(String result, int what) {
        super.onSucceed(result, what);

        if (what==0){
            try {
                ResponseBean<ArrayList<RoleManageListItemBean>> responseBean =
                        mGson.fromJson(result,new TypeToken<ResponseBean<ArrayList<RoleManageListItemBean>>>(){}.getType());
                // A code of 0 counts as success; any other code shows the server's msg in a toast.
                if (responseBean.getCode() == 0){

                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        ArrayList<RoleManageListItemBean> datas = responseBean.getData();
                        // Each passed-in role marks the first loaded role with the same roleId as
                        // selected, and disables it if its roleStatus is "1". For example,
                        // lastData ids [A, B] and loaded ids [A, C] mark only A.
                        if (EmptyUtils.notEmpty(lastData)){
                            for (int i = 0; i < lastData.size(); i++) {//lastData中每一项
                                for (int j = 0; j < datas.size(); j++) {//responseBean中每一项比较id
                                    if (lastData.get(i).getRoleId().equals(datas.get(j).getRoleId())){
                                        datas.get(j).setSelect(true);
                                        if ("1".equals(datas.get(j).getRoleStatus())){//是无效
                                            datas.get(j).setEnable(false);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        //只显示设置为有效和 已选中的角色
                        ArrayList<RoleManageListItemBean> realData = new ArrayList<>();
                        // Rows with roleStatus "0" are always kept; other rows are kept only if
                        // the step above marked them. For example, statuses "0", "1", "1" with
                        // only the third one selected give two rows.
                        for (int j = 0; j < datas.size(); j++) {
                            if (datas.get(j).getRoleStatus().equals("0")){
                                realData.add(datas.get(j));
                            } else if (datas.get(j).isSelect()){
                                realData.add(datas.get(j));
                            }
                        }
                        // The adapter's data becomes realData, so later getData calls in the click
                        // handlers see this filtered list.
                        adapter.setNewInstance(realData);
                        // Compares the selected rows with the rows shown. For example, 3 rows
                        // shown and all 3 selected gives the selected icon.
                        int selectCount = 0;
                        for (int j = 0; j < realData.size(); j++) {
                            if (realData.get(j).isSelect()){
                                selectCount++;
                            }
                        }
                        if (selectCount == realData.size()){
                            ivSelect.setImageResource(R.mipmap.selected_icon);
                        } else {
                            ivSelect.setImageResource(R.mipmap.select_normal_icon);
                        }
                    } else {
                        // An empty response clears the list and leaves the header icon as it was.
                        adapter.setNewInstance(new ArrayList<RoleManageListItemBean>());
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    toast(responseBean.getMsg());
                }

            } catch (Exception e){
                // A parse failure is only logged, and the list keeps its previous rows.
                e.printStackTrace();
            }
        }
    }


}
