/*
 * Lets the user pick one supplier for a given owner and returns it to the caller with result code
 * 1028. The owner id and any earlier supplier pick arrive as the "ownerId" and "data" extras. The
 * request adds the current user id from CommonData. When the reply arrives, the supplier whose
 * BU_ID equals the earlier pick is flagged, then the rows are appended to the list the adapter
 * holds. A tap sets the single selection, attaches that supplier to the result and finishes.
 */
package com.sellenex.shelves_number.activity.in_storage;

import android.content.Intent;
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
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberChooseSupplierAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberSupplierInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 选择供应商
 */
public class ShelvesNumberChooseSupplierActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private ShelvesNumberChooseSupplierAdapter adapter;
    /**
     * List instance shared with the adapter; it is filled in place so the adapter sees new rows
     * after notifyDataSetChanged.
     */
    private ArrayList<ShelvesNumberSupplierInfoItem> dataList;
    /**
     * Earlier supplier pick, or null when the caller passed none; used only for preselection.
     */
    private ShelvesNumberSupplierInfoItem data;
    /**
     * Owner whose suppliers are requested; sent as ownerID.
     */
    private String ownerId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_supplier;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选供应商");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        Intent intent=getIntent();
        data=(ShelvesNumberSupplierInfoItem)intent.getSerializableExtra("data");
        ownerId=intent.getStringExtra("ownerId");
        dataList=new ArrayList<>();
        // The row layout is the one used for owner items, and it is bound through the supplier
        // adapter.
        adapter=new ShelvesNumberChooseSupplierAdapter(R.layout.layout_shelves_number_choose_owner_item,dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every row is reset, and only the tapped one is set true, so a single supplier is
                // marked.
                for(int i=0;i<dataList.size();i++){
                    if(i==position){
                        dataList.get(i).setSelect(true);
                    }else {
                        dataList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Intent intent=new Intent();
                intent.putExtra("data",dataList.get(position));
                // Result code 1028 and the chosen supplier under "data" are delivered to the
                // caller's onActivityResult.
                setResult(1028,intent);
                finishActivity();
            }
        });

        requestList();
    }

    private void requestList() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("ownerID", ownerId);
        // The user id comes from the CommonData singleton alongside the owner id; reply id 0 leads
        // to onSucceed.
        params.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb","GetListSuplierId",params,0,true);
    }

    @Override
    protected void onSucceed(String data, int type) {
        super.onSucceed(data, type);
        if(type==0){
            try {
                // The parameter data is the raw reply, and the earlier pick is this.data; an
                // exception in parsing or matching is caught and printed before anything is added.
                ResponseBean<ArrayList<ShelvesNumberSupplierInfoItem>> response=mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ShelvesNumberSupplierInfoItem>>>(){}.getType());
                if(response.getCode()==0){
                    ArrayList<ShelvesNumberSupplierInfoItem> list =response.getData();
                    if(EmptyUtils.notEmpty(list)){
                        if(this.data!=null){
                            for(int i=0;i<list.size();i++){
                                // Compares BU_ID values and breaks at the first equal one, so
                                // repeated ids still give only one preselected row.
                                if(this.data.getBU_ID().equals((list.get(i).getBU_ID()))){
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        // Reached only for a non-empty list; a null or empty list leaves the
                        // screen blank.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // A code other than 0 shows the server message and adds no rows.
                    toast(response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
