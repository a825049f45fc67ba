/*
 * Second-level permission picker for one group: it receives the group as the "data" extra, lists
 * that group's child permissions, and lets the user tick them one by one or all at once. The fetch
 * passes the group's authId as authParentId, and any child whose authId appears in the group's
 * incoming selectList starts out ticked. A header row toggles select-all, and its icon tracks
 * whether every child is ticked. On the back action, the ticked children are gathered into a new
 * list and returned with the group under result code 1204, which ChooseAuthorityActivity pairs
 * with request code 1203.
 */
package com.sellenex.base_business.choose_authority;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.adapter.ChooseAuthDetailAdapter;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;
import com.sellenex.base_business.bean.PublicAuthItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 权限详情(二级)
 */
public class ChooseAuthorityDetailActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private ChooseAuthDetailAdapter adapter;
    private ImageView ivSelect;
    private TextView tvName;
    private LinearLayout llItem;

    /**
     * The group passed in by the caller; the same object is sent back as the "data" extra.
     */
    private PublicAuthItemBean lastData;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_authority_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        // 接收上一级数据
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null){
            // The screen depends on this extra, since requestData reads lastData.getAuthId().
            lastData = (PublicAuthItemBean) extras.getSerializable("data");
            // An empty list is replaced as well as a null one, so the add and remove calls in the
            // row click handler always have a list to work on.
            if (EmptyUtils.isEmpty(lastData.getSelectList())){
                lastData.setSelectList(new ArrayList<PublicAuthDetailItemBean>());
            }
            mTitleText.setText(lastData.getAuthName());
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        ivSelect = (ImageView) contentView.findViewById(R.id.iv_select);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        llItem = (LinearLayout) contentView.findViewById(R.id.ll_item);

        adapter = new ChooseAuthDetailAdapter(R.layout.layout_choose_authority_detail_item,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                List<?> data = baseQuickAdapter.getData();
                PublicAuthDetailItemBean bean = (PublicAuthDetailItemBean) data.get(i);

                // Tapping a row flips its isSelect flag and adds the row to, or removes it from,
                // lastData's selectList. The list returned to the caller is rebuilt from the flags
                // in onCustomBackAction, not taken from selectList.
                boolean select1 = bean.isSelect();
                if (select1){
                    bean.setSelect(false);
                    lastData.getSelectList().remove(bean);
                }else {
                    bean.setSelect(true);
                    lastData.getSelectList().add(bean);
                }

                // 刷新全选图标
                int currentNum = 0;
                for (int j = 0; j < data.size(); j++) {
                    PublicAuthDetailItemBean bean1 = (PublicAuthDetailItemBean) data.get(j);
                    if (bean1.isSelect()){
                        currentNum ++;
                    }
                }
                if (currentNum == data.size()){
                    ivSelect.setImageResource(R.mipmap.selected_icon);
                }else {
                    ivSelect.setImageResource(R.mipmap.select_normal_icon);
                }

                adapter.notifyDataSetChanged();
            }
        });

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PublicAuthDetailItemBean> data = adapter.getData();

                // The count decides which way the toggle goes. With no rows loaded, count and size
                // are both 0, so the tap counts as all selected and only resets the icon.
                int currentNum = 0;
                for (int i = 0; i < data.size(); i++) {
                    PublicAuthDetailItemBean bean1 = data.get(i);
                    if (bean1.isSelect()){
                        currentNum ++;
                    }
                }
                // 是否全选, 是重置，否 全选
                if (currentNum == data.size()){// 是
                    ivSelect.setImageResource(R.mipmap.select_normal_icon);
                    // 取消全选
                    for (int i = 0; i < data.size(); i++) {
                        PublicAuthDetailItemBean bean1 = data.get(i);
                        bean1.setSelect(false);
                    }
                }else {// 否
                    // 全选
                    ivSelect.setImageResource(R.mipmap.selected_icon);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(true);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        requestData();

        // onCustomBackAction below is the only code here that sets result 1204 with the "data" and
        // "select" extras the caller reads.
        isCustomBackAction = true;
    }

    private void requestData() {
        HashMap<String,Object> map = new HashMap<>();
        // Children are fetched by the parent group's authId.
        map.put("authParentId",lastData.getAuthId());
        httpRequest("auth.getPublicAuth",map,0,false,"");
    }

    @Override
    protected void onSucceed(String response, int requestId) {
        super.onSucceed(response, requestId);
        if (requestId == 0){
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<PublicAuthDetailItemBean>>>(){}.getType();
                ResponseBean<ArrayList<PublicAuthDetailItemBean>> responseBean = mGson.fromJson(response, type);
                if (responseBean.getCode() == 0){
                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        ArrayList<PublicAuthDetailItemBean> data = responseBean.getData();
                        ArrayList<PublicAuthDetailItemBean> selectList = lastData.getSelectList();
                        // Ticks each fetched child whose authId matches any incoming choice. The
                        // inner loop has no break, so a duplicate match only sets the flag again,
                        // and unmatched children keep the flag parsed from the response.
                        if (EmptyUtils.notEmpty(selectList)){
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < selectList.size(); j++) {
                                    if (data.get(i).getAuthId().equals(selectList.get(j).getAuthId())){
                                        data.get(i).setSelect(true);
                                    }
                                }
                            }
                        }

                        // 数据显示
                        adapter.setNewInstance(data);
                        adapter.notifyDataSetChanged();

                        // 刷新全选图标
                        checkData();
                    }else {
                        // An empty child list shows the empty layout, a non-zero code shows the
                        // error layout, and exceptions are only printed.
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

    /**
     * Sets the select-all icon from the current flags; for example, after loading 4 children that
     * were all chosen before, it shows the selected icon.
     */
    private void checkData() {
        // 刷新全选图标
        List<PublicAuthDetailItemBean> data = adapter.getData();
        int currentNum = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()){
                currentNum ++;
            }
        }
        if (currentNum == data.size()){
            ivSelect.setImageResource(R.mipmap.selected_icon);
        }else {
            ivSelect.setImageResource(R.mipmap.select_normal_icon);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCustomBackAction() {
        super.onCustomBackAction();
        Intent intent = new Intent();
        intent.putExtra("data",lastData);
        List<PublicAuthDetailItemBean> data = adapter.getData();
        // Collects the ticked rows into a fresh list in display order. For example, 2 ticked out
        // of 6 return a 2-item "select", and none ticked returns an empty list, which the caller
        // treats as clearing the group.
        ArrayList<PublicAuthDetailItemBean> select = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()){
                select.add(data.get(i));
            }
        }
        intent.putExtra("select",select);
        // 1204 is the result code ChooseAuthorityActivity checks together with request code 1203.
        setResult(1204,intent);
        finishActivity();
    }
}
