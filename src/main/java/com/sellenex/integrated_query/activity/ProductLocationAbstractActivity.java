/*
 * Shows a product summary built from two separate requests that are sent together when the screen
 * opens. Request 0 fetches product details, using the owner-specific endpoint when an ownerId was
 * passed and the generic one otherwise. Request 1 fetches the product's real codes, with ownerID
 * fixed to "0". onSucceed looks up the summary views on each reply and branches on requestId, so
 * each reply fills only its own views and neither depends on the other arriving first.
 */
package com.sellenex.integrated_query.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_view.textView.AutoRowTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.ProductsInfo;
import com.sellenex.integrated_query.bean.RealCodes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductLocationAbstractActivity extends BaseTitleActivity {

    /**
     * Both values come from the launching Bundle. productCode goes into both requests, while
     * ownerId only decides which product endpoint is called.
     */
    private String ownerId;
    private String productCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_location_abstract_activity;
    }

    @Override
    protected void initContentView(View view) {

        Bundle bundle = this.getBundle();

        ownerId = bundle.getString("ownerId");
        productCode= bundle.getString("productCode");
        TextView mTitleText=findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("商品摘要");

        HashMap<String, String> map = new HashMap<>();

        map.put("product", productCode);

        // A null or empty ownerId falls back to GetProductInfo, which is sent without an ownerId
        // entry.
        if(ownerId != null && !ownerId.equals("")){
            map.put("ownerId",ownerId);
            httpPost("SyBaseInfoWeb", "GetOwnerIdProductInfo", map, 0, true);
        }else {
            httpPost("SyBaseInfoWeb", "GetProductInfo", map, 0, true);
        }



        //2.查实码
        HashMap<String, String> map2 = new HashMap<>();
        // This is the second request, with id 1; onSucceed tells its reply apart from request 0 by
        // that id.
        map2.put("productCode", productCode);
        map2.put("ownerID", "0");
        //执行http请求数据
        httpPost("SyBaseInfoWeb", "QueryByRealCodesBySystemCode", map2, 1, true);

    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        SingleRowTextView skuName=findViewById(R.id.sku_name);
        SingleRowTextView productCode=findViewById(R.id.product_code);
        SingleRowTextView buName=findViewById(R.id.bu_name);
        SingleRowTextView unitSellPrice=findViewById(R.id.unit_sell_price);
        SingleRowTextView unitWeight=findViewById(R.id.unit_weight);
        AutoRowTextView skuDetailName=findViewById(R.id.product_name);
        AutoRowTextView realCode=findViewById(R.id.real_code);
        // Request id 0 is the product query; every other id is handled as the real-code reply.
        if(requestId==0){
            Type type = new TypeToken<ResponseBean<ArrayList<ProductsInfo>>>() {
            }.getType();
            ResponseBean<ArrayList<ProductsInfo>> responseModel = mGson.fromJson(result, type);
            // Only the first product of a non-empty list is shown; a null or empty list leaves the
            // views as they are in the layout.
            if(responseModel.getData()!=null&&responseModel.getData().size()>0){
                ProductsInfo productsInfo=responseModel.getData().get(0);
                skuName.setCoreText(productsInfo.getSKU_NAME());
                productCode.setCoreText(productsInfo.getPRODUCT_CODE());
                buName.setCoreText(productsInfo.getBU_NAME());
                unitSellPrice.setCoreText(productsInfo.getUNIT_SELL_PRICE());
                unitWeight.setCoreText(productsInfo.getUNIT_WEIGHT());
                skuDetailName.setCoreText(productsInfo.getPRODUCT_NAME());
            }
        }else {
            Type type1 = new TypeToken<ResponseBean<ArrayList<RealCodes>>>() {
            }.getType();
            ResponseBean<ArrayList<RealCodes>> responseRealCodeList = mGson.fromJson(result, type1);
            List<RealCodes> list=responseRealCodeList.getData();
            // The real codes are joined with commas, so codes A1 and B2 become "A1,B2". A null or
            // empty list leaves the field unchanged.
            if(list!=null&&list.size()>0){
                List<String> realCodes=new ArrayList<>();
                for(RealCodes curData:list){
                    realCodes.add(curData.getREAL_CODE());
                }
                realCode.setCoreText(TextUtils.join(",", realCodes));
            }

        }


    }
}
