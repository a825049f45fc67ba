/*
 * Shows the storage locations that hold one product. It reads the owner, product code, quality and
 * zero-stock flag from the launching bundle, then posts a location-list request. The request goes
 * to the owner-specific method when an owner id is given. onSucceed fills the shared listData for
 * request code 1, and QuickAdapter renders each row from that same list. The sort button flips asc
 * and re-sorts listData in place by quantity. Tapping the underlined code reopens the summary
 * screen with the same bundle, and the two bottom buttons route to other screens.
 */
package com.sellenex.integrated_query.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.ProductsInfo;
import com.sellenex.integrated_query.bean.ProductsLocationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ProductLocationProductDetailActivity extends BaseTitleActivity {

    private String ownerId;
    private String productCode;
    private String qualityId;
    private Long locationInventoryUkid;
    private TextView tvProductName;
    private RecyclerView mRecyclerView;
    private ArrayList<ProductsLocationInfo> listData;
    private TextView productCodeTextView;
    private QuickAdapter mAdapter;
    private  Boolean  ckZero;
    /**
     * Starts false, and sortClick flips it before sorting, so the first tap sorts ascending and
     * each later tap reverses the order.
     */
    private boolean asc = false;
    private BottomTwoItemView bottomTwoItemView;
    @Override
    protected int getContentLayoutId() {
        return R.layout.product_location_detail_activity;
    }

    @Override
    protected void sortClick(View view) {
        super.sortClick(view);
        asc = !asc;
        Collections.sort(listData, new Comparator<ProductsLocationInfo>() {
            @Override
            public int compare(ProductsLocationInfo o1, ProductsLocationInfo o2) {
                // Comparing o2 to o1 gives descending order: for QTY 5 and 3 with o1 = 5,
                // Integer.compare(3, 5) is -1, so 5 sorts first; asc negates this to ascending.
                int result = Integer.compare(o2.getQTY(), o1.getQTY());
                return asc ? result * -1 : result;
            }
        });
        // The check runs after sorting, so an empty list still shows the empty state on each tap
        // instead of refreshing an adapter with nothing to draw.
        if (listData == null || listData.size() == 0){
            mStateLayout.showEmptyLayout("暂无数据", -1);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initContentView(View view) {
        Bundle bundle = getBundle();
        ownerId = bundle.getString("ownerId");
        productCode = bundle.getString("productCode");
        qualityId = bundle.getString("qualityId");
        // Bundle.getBoolean returns false when the key is absent, so the request then asks without
        // zero-stock rows; the query screen stores this value as a Serializable Boolean under the
        // same key.
        ckZero = bundle.getBoolean("ckZero");
        tvProductName = findViewById(R.id.tv_product_name);
        productCodeTextView = findViewById(R.id.product_code);
        mRecyclerView = findViewById(R.id.recycler_view);
        bottomTwoItemView = findViewById(R.id.bottom_tow_item_view);
        productCodeTextView.setText(Html.fromHtml("<u>" + "条码：" + productCode + "</u>"));
        productCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the exact bundle this screen received, so the summary screen sees the
                // same owner, code, quality and flag.
                startActivity(ProductLocationAbstractActivity.class,bundle,false);
            }
        });
        TextView tvTitle = findViewById(com.sellenex.base_business.R.id.title_text);
        tvTitle.setText("商品明细");
        hideSortBtn(false);
        listData = new ArrayList<ProductsLocationInfo>();
        // The adapter is built over listData itself, so onSucceed and sortClick only mutate that
        // list and call notifyDataSetChanged, never replacing the adapter.
        mAdapter = new QuickAdapter(R.layout.order_six_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        HashMap map = new HashMap<>();
        // The product code is sent wrapped in single quotes, and the zero flag is sent as the text
        // "true" or "false" rather than a boolean.
        map.put("productCode","'"+productCode+"'");
        map.put("QualityType",qualityId);
        map.put("ckZero",ckZero?"true":"false");

        // Only a non-null, non-empty owner id selects the owner-specific method; both calls use
        // message code 1, which onSucceed handles.
        if (ownerId != null && !ownerId.equals("")){
            map.put("ownerId",ownerId);
            httpPost("SyBaseInfoWeb", "GetOwnerIdLocationListByProductCodeNew", map, 1, true);
        }else{
            httpPost("SyBaseInfoWeb", "GetLocationListByProductCodeNew", map, 1, true);
        }
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                ARouter.getInstance().build("/warehouse_location_inventory/WarehouseLocationInventory").navigation();
            }

            @Override
            public void onClickRightBtn() {
                ARouter.getInstance().build("/Transfer/FrmMoveTaskDownShelves").navigation();
            }
        });
    }

    class QuickAdapter extends BaseQuickAdapter<ProductsLocationInfo, BaseViewHolder> {
        private View selectView;

        public QuickAdapter(int layoutResId, ArrayList<ProductsLocationInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductsLocationInfo item) {
            // Both codes must be at least 12 characters or substring throws. Example: start
            // "W10012AA0031" and end "W10012AA0052" give row "0012" → "12", sections "003" and
            // "005", level "1", so the text is "12行 003 ~ 005分1层".
            String startLocationCode = item.getSTART_LOCATION_CODE();
            String tempEndLocationCode =  item.getEND_LOCATION_CODE();
            String tl = remove0(startLocationCode.substring(2,6));
            String hangfenceng = "" + tl + "行 "+startLocationCode.substring(8,11)+" ~ " + tempEndLocationCode.substring(8,11) + "分" +startLocationCode.substring(11,12) + "层";
            helper.setText(R.id.item1, hangfenceng);
            helper.setText(R.id.item2,item.getBU_NAME());
            helper.setText(R.id.item3,"校期："+item.getDQRQ());
            helper.setText(R.id.item4,"锁定："+item.getQTY_LOCK());
            helper.setText(R.id.item5,"批次："+item.getLOT_NO());
            helper.setText(R.id.item6,"库位数："+item.getQTY());
        }
    }


    @Override
    protected void onSucceed(String result, int messageWhat) {
        super.onSucceed(result, messageWhat);
        if(messageWhat ==1){
        // Clearing first keeps a repeated response from appending duplicate rows to the list the
        // adapter shows.
        listData.clear();
        // The JSON is parsed without a try, so a malformed body throws here; a null data field
        // just leaves the list empty.
        ResponseBean<ArrayList<ProductsLocationInfo>> objectResponseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<ProductsLocationInfo>>>() {
        }.getType());
            ArrayList<ProductsLocationInfo>  listDatatemp =  objectResponseBean.getData();
            if (listDatatemp != null){
                for (ProductsLocationInfo productsLocationInfo:listDatatemp) {
                    listData.add(productsLocationInfo);
                }
            }
            if(listData == null || listData.size() == 0){
                mStateLayout.showEmptyLayout("暂无数据", -1);
            }else {
                // The header shows the product name of the first row only, taken after the rows
                // are copied in.
                tvProductName.setText(""+listData.get(0).getPRODUCT_NAME());
                mAdapter.notifyDataSetChanged();
            }
        }else if(messageWhat ==2){
                ResponseBean<ArrayList<ProductsInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<ProductsInfo>>>() {
                }.getType());
        }
    }

    // Strips leading zeros from a location code segment
    private String remove0(String code) {
        // An all-zero segment has no non-zero character, so the loop ends and it is returned
        // unchanged: "0000" stays "0000", while "0012" becomes "12".
        for(int i = 0 ; i < code.length(); i++){
            if(code.charAt(i) != '0'){
                return code.substring(i,code.length());
            }
        }
        return code;
    }


}
