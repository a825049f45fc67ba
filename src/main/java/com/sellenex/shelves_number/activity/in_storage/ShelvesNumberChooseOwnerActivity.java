/*
 * Lets the user choose one owner for the current stock and returns the choice to the opening
 * screen with result code 1024. The stock id comes from the shared CommonData singleton, and the
 * request is sent as soon as the view is set up. When the reply arrives, the row whose BU_ID
 * matches the owner passed in as "data" is flagged before the rows are shown. A tap leaves only
 * that row flagged, puts it in the result intent and finishes the screen.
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
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberChooseOwnerAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberOwnerInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 选择货主
 */
public class ShelvesNumberChooseOwnerActivity extends BaseTitleActivity {

    /**
     * Owner chosen earlier, read from the "data" extra; null means no row is preselected.
     */
    private ShelvesNumberOwnerInfoItem data;
    private RecyclerView recyclerView;
    private ShelvesNumberChooseOwnerAdapter adapter;
    /**
     * Same list instance the adapter renders, so filling it and calling notifyDataSetChanged is
     * what makes rows appear.
     */
    private ArrayList<ShelvesNumberOwnerInfoItem> dataList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_owner;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选货主");
        recyclerView = contentView.findViewById(R.id.recycler_view);
        data=(ShelvesNumberOwnerInfoItem)getIntent().getSerializableExtra("data");
        dataList=new ArrayList<>();
        adapter=new ShelvesNumberChooseOwnerAdapter(R.layout.layout_shelves_number_choose_owner_item,dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single-choice rule: the tapped index becomes true and every other index false.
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
                // Result code 1024 reaches the caller's onActivityResult along with the chosen
                // owner item.
                setResult(1024,intent);
                finishActivity();
            }
        });

        requestOwnerList();

    }

    private void requestOwnerList() {
        HashMap<String,Object> params=new HashMap<>();
        // The owner list is scoped to the stock currently held in CommonData; reply id 0 routes it
        // to onSucceed.
        params.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SmLocationCheckWeb","GetOwnerIDList",params,0,true);

    }

    @Override
    protected void onSucceed(String data, int type) {
        super.onSucceed(data, type);
        if(type==0){
            try {
                // this.data below is the field; the parameter data is the raw reply text. Parse or
                // matching failures are caught and printed, leaving the list unfilled.
                ResponseBean<ArrayList<ShelvesNumberOwnerInfoItem>> response=mGson.fromJson(data, new TypeToken<ResponseBean<ArrayList<ShelvesNumberOwnerInfoItem>>>(){}.getType());
                if(response.getCode()==0){
                    ArrayList<ShelvesNumberOwnerInfoItem> list=response.getData();
                    if(EmptyUtils.notEmpty(list)){
                        if(this.data!=null){
                            for(int i=0;i<list.size();i++){
                                // Compares by BU_ID, and break means only the first match is
                                // flagged; with no match nothing is preselected.
                                if(this.data.getBU_ID().equals((list.get(i).getBU_ID()))){
                                    list.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        // Rows are appended, so a second successful reply would add duplicates
                        // after the first set.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // When the code is not 0, the server's message is shown and the list stays as
                    // it was.
                    toast(response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
