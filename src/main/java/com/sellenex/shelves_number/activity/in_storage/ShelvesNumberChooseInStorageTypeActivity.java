/*
 * Lets the user pick one receipt-type code from a server list and hands the pick back to the
 * screen that opened this one. initContentView reads any earlier pick from the "data" extra, binds
 * an empty list to the adapter and sends the request. onSucceed fills that same list and marks the
 * entry whose code equals the earlier pick. A tap marks only the tapped row, returns it as the
 * "data" extra with result code 1026 and closes the screen. The list object is created once and
 * shared with the adapter, so updates go through addAll and a refresh rather than a new list.
 */
package com.sellenex.shelves_number.activity.in_storage;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberChooseInStorageTypeAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberInStorageTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 选择入库单类型
 */
public class ShelvesNumberChooseInStorageTypeActivity extends BaseTitleActivity {

    /**
     * Earlier pick passed in by the caller, or null; it is only used to preselect a matching row
     * once the list arrives.
     */
    private ShelvesNumberInStorageTypeItem data;
    private RecyclerView recyclerView;
    private ShelvesNumberChooseInStorageTypeAdapter adapter;
    /**
     * Backing list owned jointly with the adapter; it stays empty until a response parses with a
     * non-empty list.
     */
    private ArrayList<ShelvesNumberInStorageTypeItem> dataList;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_in_storage_type;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选类型");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // The extra must hold a ShelvesNumberInStorageTypeItem or this cast throws; a missing
        // extra just leaves data null.
        data=(ShelvesNumberInStorageTypeItem)getIntent().getSerializableExtra("data");
        dataList=new ArrayList<>();
        adapter=new ShelvesNumberChooseInStorageTypeAdapter(R.layout.layout_shelves_number_choose_owner_item,dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every flag except the tapped one, so exactly one row ends up marked even
                // if a different row was preselected.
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
                // The caller gets 1026 as the result code in onActivityResult, with the chosen
                // item under the key "data".
                setResult(1026,intent);
                finishActivity();
            }
        });

        requestList();

    }

    private void requestList() {
        HashMap<String,Object> params=new HashMap<>();
        // Request id 0 passed below is the value onSucceed checks to recognise this reply.
        params.put("definedCodeType","ReceiptTypeNew");
        httpPost("SmLocationCheckWeb","GetBaDefinedCodeList",params,0,true);
    }

    @Override
    protected void onSucceed(String data, int type) {
        super.onSucceed(data, type);
        if(type==0){
            try {
                // The parameter data shadows the field, hence this.data below; any exception while
                // parsing or matching is caught and printed, and because addAll comes after
                // matching, the list then stays empty.
                ResponseBean<ArrayList<ShelvesNumberInStorageTypeItem>> response=mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ShelvesNumberInStorageTypeItem>>>(){}.getType());
                if(response.getCode()==0){
                    ArrayList<ShelvesNumberInStorageTypeItem> list=response.getData();
                    if(EmptyUtils.notEmpty(list)){
                        if(this.data!=null){
                            for(int i=0;i<list.size();i++){
                                // Stops at the first equal code, so at most one row is preselected
                                // even if codes repeat; a null or empty server list skips all of
                                // this and the screen stays blank.
                                if(this.data.getDEFINED_CODE().equals((list.get(i).getDEFINED_CODE()))){
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-zero code shows the server message and adds nothing to the list.
                    toast(response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
