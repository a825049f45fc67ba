/*
 * Outbound handover screen. A scanned express code is length-checked and sent to
 * HandOverGetPackageByOutSidByAndroid, and the package it returns is stored in expressInfo and
 * displayed. If the recorded weight is zero, a dialog offers the weight-entry screen and passes it
 * the package. Otherwise the handover is sent at once to HandOverByAndroid with the recorded
 * weight. Both calls go through httpPost and come back in onSucceed, where the request type picks
 * the response shape to parse. A PackageWeightEvent from the weight screen resets the scan field.
 */
package com.sellenex.single_packing.activity.delivery_and_handover;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.HandOverExpressInfo;
import com.sellenex.single_packing.event.PackageWeightEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//出库交接
@Route(path = "/SinglePacking/DeliveryAndHandoverDetailActivity")
public class DeliveryAndHandoverDetailActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private LinearLayout llExpressInfo;
    private SingleRowTextView tvExpressCode;
    private TextView tvPackageNumber;
    private TextView tvContainerCode;
    private TextView tvExpressNumber;
    private TextView tvWeight;

    /**
     * Set only by a successful lookup and replaced by each later one; initUiData,
     * confirmSubmitLess and checkAndSubmit all read it, so they run only after a lookup has filled
     * it.
     */
    private HandOverExpressInfo expressInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_delivery_and_handover_detail;
    }

    @Override
    protected void initContentView(View mContentView) {
        mTitleText.setText("出库交接");
        etScanCode = mContentView.findViewById(R.id.et_scan_code);
        llExpressInfo = mContentView.findViewById(R.id.ll_express_info);
        tvExpressCode = mContentView.findViewById(R.id.tv_express_code);
        tvPackageNumber = mContentView.findViewById(R.id.tv_package_number);
        tvContainerCode = mContentView.findViewById(R.id.tv_container_code);
        tvExpressNumber = mContentView.findViewById(R.id.tv_express_number);
        tvWeight = mContentView.findViewById(R.id.tv_weight);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputStr, int msg_id) {
                scanExpressCode(inputStr);
                return false;
            }
        });
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
    //请求类型
    private static final int REQUEST_TYPE_1 = 0;
    /**
     * Empty input is dropped silently. A code of 31 or more characters gets a warning and no
     * request, and a code of 30 or fewer goes to the lookup.
     */
    private void scanExpressCode(String code){
        if(EmptyUtils.isEmpty(code)){
            return;
        }
        if (code.length() > 30) {
            showWaringDialog("你输入的条码有误");
            return;
        }
        requestExpressInfo(code);
    }

    /**
     * message is always sent empty, and stockid is read from the CommonData singleton at the
     * moment of the call.
     */
    private void requestExpressInfo(String code) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("outsid", code);
        requestParams.put("message", "");
        requestParams.put("stockid", CommonData.getInstance().getStockId());
        httpPost("SwPickingNewAndroidWeb", "HandOverGetPackageByOutSidByAndroid", requestParams, REQUEST_TYPE_1, true);
    }

    /**
     * requestType tells the two calls apart: REQUEST_TYPE_1 (0) is parsed as package info,
     * REQUEST_TYPE_2 (1) as a Boolean handover result. Any exception while parsing or handling is
     * only printed, so the screen then shows nothing.
     */
    @Override
    protected void onSucceed(String result, int requestType) {
        super.onSucceed(result, requestType);
        try {
            if (requestType == REQUEST_TYPE_1){
                ResponseBean<PublicResponseItemBean<HandOverExpressInfo, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<HandOverExpressInfo, OtherValueMsg>>>(){}.getType());
                // Code 0 means the call went through. A null value then means no package was
                // found, and the server's othervalue message is shown if it has one. A nonzero
                // code shows msg instead.
                if(responseBean.getCode() == 0){
                    if(responseBean.getData() != null){
                        if(responseBean.getData().getValue() != null){
                            expressInfo = responseBean.getData().getValue();
                            initUiData();
                        }else if(EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())){
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                }else{
                    if(EmptyUtils.notEmpty(responseBean.getMsg())){
                        showWaringDialog(responseBean.getMsg());
                    }
                }
            }else if (requestType == REQUEST_TYPE_2){
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>(){}.getType());
                if(responseBean.getCode() == 0){
                    if(responseBean.getData() != null){
                        if(responseBean.getData().getValue()){
                            toast("交接成功");
                            // After a successful handover only the scan field and the express code
                            // row are reset for the next scan; the details panel stays visible
                            // with the previous package.
                            etScanCode.clearText();
                            tvExpressCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                        }else if(EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())){
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                }else{
                    if(EmptyUtils.notEmpty(responseBean.getMsg())){
                        showWaringDialog(responseBean.getMsg());
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the package details, copies the current scan text into the express code row and sets
     * its right type to 2. It then branches on weight: WEIGHT 0 opens the weight dialog, and any
     * other value is submitted straight away.
     */
    private void initUiData() {
        //赋值
        llExpressInfo.setVisibility(View.VISIBLE);
        tvPackageNumber.setText(expressInfo.getPACKAGE_NO());
        tvContainerCode.setText(expressInfo.getCONTAINER_ID());
        tvExpressNumber.setText(expressInfo.getOUT_SID());
        tvWeight.setText(expressInfo.getWEIGHT() + "g");
        tvExpressCode.setCoreText(etScanCode.getInputText());
        tvExpressCode.setRightType(2);
        //处理data
        if (expressInfo.getWEIGHT() == 0){
            //需要录入重量
            confirmSubmitLess();
        }else{
            checkAndSubmit();
        }
    }

    /**
     * Confirming closes the dialog and starts DeliveryAndHandoverInputWeightActivity with
     * expressInfo under the key "data", which that screen reads back. No handover request is sent
     * from this method.
     */
    private void confirmSubmitLess(){
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmDialog("无重量", "此包裹重量记录为0，是否现在录入重量", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", expressInfo);
                startActivity(DeliveryAndHandoverInputWeightActivity.class, bundle, false);
            }
        }, "录入重量");
    }

    /**
     * Sends the weight already recorded on the package, not a typed one, plus the user id from
     * CommonData; the reply arrives in onSucceed as REQUEST_TYPE_2.
     */
    private void checkAndSubmit(){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("outsid", expressInfo.getOUT_SID());
        requestParams.put("message", "");
        requestParams.put("stockid", CommonData.getInstance().getStockId());
        requestParams.put("userid", CommonData.getInstance().getUserId());
        requestParams.put("weight", "" + expressInfo.getWEIGHT());
        httpPost("SwPickingNewAndroidWeb", "HandOverByAndroid", requestParams, REQUEST_TYPE_2, true);
    }

    /**
     * Must stay different from REQUEST_TYPE_1 (0), because onSucceed picks its parser from this
     * value. A static final field can be used in code above its declaration.
     */
    private static final int REQUEST_TYPE_2 = 1;
    /**
     * Runs on the main thread when the weight screen posts the weight it submitted. An empty
     * weight is ignored; otherwise the shown weight is replaced and the scan row reset, while
     * expressInfo keeps its old weight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void packageWeight(PackageWeightEvent event) {
        if(event != null){
            String weight = event.getMsg();
            if(EmptyUtils.notEmpty(weight)){
                tvWeight.setText(weight + "g");
                etScanCode.clearText();
                tvExpressCode.setRightType(1);
                tvExpressCode.setCoreText("");
            }
        }
    }
}
