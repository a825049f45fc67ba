/*
 * Lets the user pick one shop belonging to a given owner and sends the pick back with result code
 * 1030. The caller supplies both the owner id ("ownerId") and any earlier shop pick ("data") as
 * intent extras. The request asks for that owner's shops in the without-order mode, and onSucceed
 * fills the adapter's shared list, flagging the shop whose SHOP_ID matches the earlier pick. A tap
 * flags only that shop, returns it and closes.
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
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberChooseShopAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberShopInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 选店铺
 */
public class ShelvesNumberChooseShopActivity extends BaseTitleActivity {

    /**
     * Previously chosen shop, or null; only used to mark the matching row after loading.
     */
    private ShelvesNumberShopInfoItem data;
    private RecyclerView recyclerView;
    private ShelvesNumberChooseShopAdapter adapter;
    private ArrayList<ShelvesNumberShopInfoItem> dataList;
    /**
     * Owner whose shops are listed; it is sent to the server as buId.
     */
    private String ownerId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_shop;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选店铺");
        Intent intent=getIntent();
        // A missing extra gives null, which is put into the request params unchanged.
        ownerId=intent.getStringExtra("ownerId");
        data=(ShelvesNumberShopInfoItem)intent.getSerializableExtra("data");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        dataList=new ArrayList<>();
        adapter=new ShelvesNumberChooseShopAdapter(R.layout.layout_shelves_number_choose_shop_item,dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Leaves exactly one row selected: true at the tapped position and false
                // everywhere else.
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
                // The chosen shop reaches the caller's onActivityResult under "data" with result
                // code 1030.
                setResult(1030,intent);
                finishActivity();
            }
        });

        requestList();

    }

    private void requestList() {
        HashMap<String,Object> params=new HashMap<>();
        // buId carries the owner id, and isWithoutOrder is sent as the string "1"; reply id 0 is
        // what onSucceed matches.
        params.put("buId",ownerId);
        params.put("isWithoutOrder","1");
        httpPost("SyBaseInfoWeb","GetShopListByBuidWithoutOrder",params,0,true);
    }

    @Override
    protected void onSucceed(String data, int type) {
        super.onSucceed(data, type);
        if(type==0){
            try {
                // The field is reached as this.data because the parameter data holds the reply
                // text; any parse or matching exception is caught and printed, and nothing is
                // added.
                ResponseBean<ArrayList<ShelvesNumberShopInfoItem>> response=mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ShelvesNumberShopInfoItem>>>(){}.getType());
                if(response.getCode()==0){
                    ArrayList<ShelvesNumberShopInfoItem> list =response.getData();
                    if(EmptyUtils.notEmpty(list)){
                        if(this.data!=null){
                            for(int i=0;i<list.size();i++){
                                // Matching is by SHOP_ID and stops at the first hit, so one shop
                                // at most starts flagged.
                                if(this.data.getSHOP_ID().equals((list.get(i).getSHOP_ID()))){
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        // The list is only filled when the server returns at least one shop;
                        // otherwise the screen stays empty.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // For a non-zero code the server message is shown and the list is left
                    // untouched.
                    toast(response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
