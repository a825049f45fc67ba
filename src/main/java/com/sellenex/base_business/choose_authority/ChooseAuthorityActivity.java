/*
 * First-level permission picker: it fetches the top-level permission groups, lets the user open
 * each group to pick detail permissions, and hands the combined result back through EventBus.
 * Earlier choices may arrive in the launching Bundle under "data". Once the fetch returns, each
 * fetched group whose authId matches an earlier choice takes that choice's selectList, with
 * selectNum set to its size. Tapping a group starts ChooseAuthorityDetailActivity with request
 * code 1203, and a result code of 1204 writes the returned selection onto the matching group. The
 * bottom button collects the groups that have selections, posts ChooseAuthorityFinishEvent and
 * closes the screen.
 */
package com.sellenex.base_business.choose_authority;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.adapter.ChooseAuthAdapter;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;
import com.sellenex.base_business.bean.PublicAuthItemBean;
import com.sellenex.base_business.event.ChooseAuthorityFinishEvent;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 权限选择（一级）
 */
public class ChooseAuthorityActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private ChooseAuthAdapter adapter;
    /**
     * Holds the selections received at launch, which are merged into the fetched groups; on
     * confirm the same list object is cleared, refilled and posted.
     */
    private ArrayList<PublicAuthItemBean> selectList;
    private BottomOneItemView oneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_authority;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择权限");
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        oneItemView = (BottomOneItemView) contentView.findViewById(R.id.bottom_one_item);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // This is an unchecked cast. A missing key and an empty list both fall through to a
            // fresh empty list below, so selectList is non-null from here on.
            selectList = (ArrayList<PublicAuthItemBean>) bundle.getSerializable("data");
        }
        if (EmptyUtils.isEmpty(selectList)) {
            selectList = new ArrayList<>();
        }

        // The adapter starts with no data, and rows appear only once onSucceed calls
        // setNewInstance.
        adapter = new ChooseAuthAdapter(R.layout.layout_choose_authority_list_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                List<?> data = baseQuickAdapter.getData();
                PublicAuthItemBean publicAuthItemBean = (PublicAuthItemBean) data.get(i);
                Intent intent = new Intent(ChooseAuthorityActivity.this, ChooseAuthorityDetailActivity.class);
                // The group goes out as an Intent extra, so the detail screen works on a separate
                // instance, and its changes come back only through onActivityResult.
                intent.putExtra("data",publicAuthItemBean);
                startActivityForResult(intent,1203);
            }
        });

        oneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // A group is kept only if selectNum is above 0 and its selectList is non-empty, so
                // a group with selectNum 2 but an empty list is dropped.
                selectList.clear();

                List<PublicAuthItemBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getSelectNum() > 0){
                        if (EmptyUtils.notEmpty(data.get(i).getSelectList())){
                            selectList.add(data.get(i));
                        }
                    }
                }
                EventBus.getDefault().post(new ChooseAuthorityFinishEvent(selectList));
                finishActivity();
            }
        });

        EventBus.getDefault().register(this);

        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // authParentId "0" requests the top-level groups; the detail screen calls the same
        // endpoint with a group's authId to get its children.
        map.put("authParentId","0");
        httpRequest("auth.getPublicAuth",map,0,false,"");
    }

    @Override
    protected void onSucceed(String response, int requestId) {
        super.onSucceed(response, requestId);
        if (requestId == 0){
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<PublicAuthItemBean>>>(){}.getType();
                ResponseBean<ArrayList<PublicAuthItemBean>> responseBean = mGson.fromJson(response, type);
                if (responseBean.getCode() == 0){
                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        ArrayList<PublicAuthItemBean> data = responseBean.getData();

                        // Restores earlier choices by authId. For example, if the incoming choice
                        // for group A holds 3 detail items, the fetched group A gets that list and
                        // selectNum 3. The inner loop stops at the first match, and unmatched
                        // groups keep their parsed values.
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < selectList.size(); j++) {
                                if (data.get(i).getAuthId().equals(selectList.get(j).getAuthId())){
                                    data.get(i).setSelectList(selectList.get(j).getSelectList());
                                    data.get(i).setSelectNum(selectList.get(j).getSelectList().size());
                                    break;
                                }
                            }
                        }

                        adapter.setNewInstance(data);
                        adapter.notifyDataSetChanged();
                    }else {
                        // A successful response with no groups shows the empty layout. A non-zero
                        // code shows the error layout, and an exception is only printed, which
                        // leaves the list as it was.
                        mStateLayout.showEmptyLayout("",0);
                    }
                }else {
                    mStateLayout.showSystemErrorLayout("",0,null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's result is handled: request 1203 together with result 1204, the
        // code that screen's back action sets.
        if (requestCode == 1203 && resultCode == 1204){
            Bundle extras = data.getExtras();
            if (extras != null) {
                PublicAuthItemBean bean = (PublicAuthItemBean) extras.getSerializable("data");
                ArrayList<PublicAuthDetailItemBean> select = (ArrayList<PublicAuthDetailItemBean>) extras.getSerializable("select");
                if (EmptyUtils.isEmpty(select)){
                    List<PublicAuthItemBean> auth = adapter.getData();
                    for (int i = 0; i < auth.size(); i++) {
                        // Groups are matched by authId rather than by reference, because the bean
                        // returned through the Intent is a different instance from the adapter's
                        // row.
                        if (bean.getAuthId().equals(auth.get(i).getAuthId())){
                            // A missing or empty returned selection resets the group to selectNum
                            // 0 and a new empty list, so the confirm button skips it.
                            auth.get(i).setSelectNum(0);
                            auth.get(i).setSelectList(new ArrayList<PublicAuthDetailItemBean>());
                            break;
                        }
                    }
                }else {
                    // Otherwise the group takes the returned list and its size; for example, 2
                    // chosen items give selectNum 2.
                    List<PublicAuthItemBean> auth = adapter.getData();
                    for (int i = 0; i < auth.size(); i++) {
                        if (bean.getAuthId().equals(auth.get(i).getAuthId())){
                            auth.get(i).setSelectNum(select.size());
                            auth.get(i).setSelectList(select);
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent){}

}
