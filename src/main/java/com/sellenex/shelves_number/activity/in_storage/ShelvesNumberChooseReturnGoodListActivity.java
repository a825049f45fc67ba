/*
 * Lists the returns for one owner in the current stock and opens the scanning screen for the one
 * the user taps. The last-scan data comes in through the bundle, and its owner id together with
 * the CommonData stock id forms the request. Unlike the other pickers, nothing is preselected and
 * no result is set. A tap forwards both the original scan data and the chosen return item to
 * ShelvesNumberReturnGoodScanNumberActivity.
 */
package com.sellenex.shelves_number.activity.in_storage;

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
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberReturnGoodAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberLastScanData;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberReturnGoodInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 选择退货单
 */
public class ShelvesNumberChooseReturnGoodListActivity extends BaseTitleActivity{

    private RecyclerView recyclerView;
    private ArrayList<ShelvesNumberReturnGoodInfoItem> dataList;
    private ShelvesNumberReturnGoodAdapter adapter;
    /**
     * Scan data received from the previous screen; its OWNER_ID drives the request and it is
     * passed on unchanged to the next screen.
     */
    private ShelvesNumberLastScanData data;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_return_good_list;
    }

    @Override
    protected void initContentView(View contentView) {
        // The bundle may be absent, in which case data stays null; requestList reads data without
        // a null check.
        Bundle bundle=getBundle();
        if(bundle!=null){
            data=(ShelvesNumberLastScanData) bundle.getSerializable("data");
        }

        mTitleText.setText("选择退货单");

        recyclerView = contentView.findViewById(R.id.recycler_view);
        dataList=new ArrayList<>();
        adapter=new ShelvesNumberReturnGoodAdapter(R.layout.layout_shelves_number_return_good_item,dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped return is paired with the scan data under the keys "data" and
                // "returnGoodInfoItem", which the scanning screen receives.
                ShelvesNumberReturnGoodInfoItem item=dataList.get(position);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",data);
                bundle.putSerializable("returnGoodInfoItem",item);
                startActivity(ShelvesNumberReturnGoodScanNumberActivity.class,bundle,true);
            }
        });

        requestList();
    }

    private void requestList() {
        HashMap<String,Object> params=new HashMap<>();
        // Owner id from the incoming scan data and stock id from CommonData; the reply comes back
        // to onSucceed as id 0.
        params.put("ownerID", data.getOWNER_ID());
        params.put("stockID",CommonData.getInstance().getStockId());
        httpPost("SwPickingNewAndroidWeb","GetReturnListToB",params,0,true);
    }

    @Override
    protected void onSucceed(String data, int type) {
        super.onSucceed(data, type);
        if(type==0){
            try {
                // Any exception while parsing is caught and printed, leaving the list empty.
                ResponseBean<ArrayList<ShelvesNumberReturnGoodInfoItem>> response=mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ShelvesNumberReturnGoodInfoItem>>>(){}.getType());
                if(response.getCode()==0){
                    // An empty or null list leaves the screen blank without a message; only a
                    // non-zero code produces a toast.
                    if(EmptyUtils.notEmpty(response.getData())){
                        ArrayList<ShelvesNumberReturnGoodInfoItem> list=response.getData();
                        // Appended rows are shown after the refresh; there is no selection flag to
                        // set on this screen.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    toast(response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
