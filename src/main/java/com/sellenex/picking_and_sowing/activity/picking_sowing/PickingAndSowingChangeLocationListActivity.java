/*
 * Lists the locations a pick item can be switched to and returns the user's choice to the caller.
 * The intent supplies the picking area ukid and the pick item. The item's location group, product
 * code and quality type are posted together with the area (request code 0), and the reply fills
 * locationItems and the adapter. Tapping a row keeps at most one item selected, and checkBtnEnable
 * enables the right button only while one is. Both bottom buttons finish with RESULT_OK: the left
 * returns type "1" alone, and the right returns type "2" plus the selected location as "data".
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
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.LoadingStateLayout;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingChangeLocationAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingChangeLocationItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PickingAndSowingChangeLocationListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private LoadingStateLayout loadStateLayout;
    private BottomTwoItemView bottomTwoItemView;
    private PickingAndSowingChangeLocationAdapter adapter;
    /**
     * Rows from the last successful reply; null until then. The select flag on each item holds the
     * single choice.
     */
    private ArrayList<PickingAndSowingChangeLocationItem> locationItems;

    private String pickingAreaUkid;
    /**
     * Pick item whose location choices are listed; without it no request is made and the list
     * stays empty.
     */
    private PickingListItemBean data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_change_location_list;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("换位列表");

        Intent intent = getIntent();
        if(intent != null) {
            pickingAreaUkid = intent.getStringExtra("pickingAreaUkid");
            data = (PickingListItemBean) intent.getSerializableExtra("data");
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadStateLayout = (LoadingStateLayout) view.findViewById(R.id.load_state_layout);
        bottomTwoItemView = (BottomTwoItemView) view.findViewById(R.id.bottom_two_item);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; rows are set once the server replies.
        adapter = new PickingAndSowingChangeLocationAdapter(R.layout.layout_picking_and_sowing_change_location_item,null,this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a row that is already selected deselects it, so the user can end up with
                // no selection.
                locationItems.get(position).setSelect(!locationItems.get(position).isSelect());
                //清空其他选中项
                for(int i = 0; i < locationItems.size(); i++) {
                    if(i != position) {
                        locationItems.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                checkBtnEnable();
            }
        });

        //禁用右边按钮
        bottomTwoItemView.getB_rightBtn().setEnabled(false);

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                Intent intent = new Intent();
                // Type "1" tells the caller that no location was picked; no data extra is added.
                intent.putExtra("type", "1");
                setResult(RESULT_OK, intent);
                finishActivity();
            }

            @Override
            public void onClickRightBtn() {
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                //获取选中项数据
                for(int i = 0; i < locationItems.size(); i++) {
                    if(locationItems.get(i).isSelect()) {
                        // Only the first selected item is sent; the tap handler keeps at most one
                        // selected anyway.
                        intent.putExtra("data", locationItems.get(i));
                        break;
                    }
                }
                // This handler can run only while checkBtnEnable has found a selection, so the
                // data extra has been set.
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
        if(data != null) {
            requestData();
        }
    }

    /**
     * Scans for any selected row and sets the right button's enabled state to match; runs after
     * every tap.
     */
    private void checkBtnEnable() {
        boolean enable = false;
        for(int i = 0; i < locationItems.size(); i++) {
            if(locationItems.get(i).isSelect()) {
                enable = true;
                break;
            }
        }
        if(enable) {
            bottomTwoItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_rightBtn().setEnabled(false);
        }
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // The three item keys come from the pick item passed in; pickingAreaUkid stays null if the
        // intent lacked it.
        map.put("locationGroupUkid", data.getLOCATION_GROUP_UKID());
        map.put("pickingAreaUkid", pickingAreaUkid);
        map.put("productCodeUkid", data.getPRODUCT_CODE_UKID());
        map.put("qualityType", data.getQUALITY_TYPE());

        httpPost("SwPickingNewAndroidWeb", "GetPickingListLocation", map, 0, true);
    }

    @Override
    protected void onSucceed(String s, int requestCode) {
        super.onSucceed(s, requestCode);
        if(requestCode == 0) {
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<PickingAndSowingChangeLocationItem>>>() {}.getType();
                ResponseBean<ArrayList<PickingAndSowingChangeLocationItem>> responseBean = mGson.fromJson(s, type);
                if(responseBean.getCode() == 0) {
                    if(EmptyUtils.notEmpty(responseBean.getData())) {
                        locationItems = responseBean.getData();
                        // locationItems is the list handed to the adapter, so the click handlers
                        // index it by adapter position.
                        adapter.setNewInstance(locationItems);
                    } else {
                        // An empty reply replaces the list with the empty-state layout.
                        loadStateLayout.setVisibility(View.VISIBLE);
                        loadStateLayout.showEmptyLayout("暂无数据", R.mipmap.icon_error_nothing_bg_white);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-zero code the server message, if there is one, is shown and the
                    // list is left as it is.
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
