/*
 * Start screen for single-product packing, where a scanned or typed tracking number is looked up
 * on the server. Each finished input posts GetDpPackageList with request code 0. onSucceed then
 * opens one follow-up screen for the returned package, chosen by its exception counts, and passes
 * it the item and the tracking number. A rejected lookup clears the input and shows the server's
 * message.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.util.HashMap;
import java.util.List;

/**
 * description： 单品包装开始页面
 */
@Route(path = "/SinglePacking/SingleProductPackagingStartActivity")
public class SingleProductPackagingStartActivity extends BaseScanCodeActivity {

    /**
     * This input is returned from getCodeInputView and receives the scanned or typed tracking
     * number.
     */
    private CodeInputView etScanCode;
    private SingleRowTextView tvExpressCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_product_packaging;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("单品包装");
        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvExpressCode = contentView.findViewById(R.id.tv_express_code);
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String text, int index) {
                // Each completed input starts a new lookup with the entered text.
                requestData(text);
                return false;
            }
        });
    }

    /**
     * 调用扫描快递
     * @param keyWords
     */
    private void requestData(String keyWords) {
        HashMap<String, String> map = new HashMap<>();
        // The tracking number is sent as "outsid" together with the current user id and an empty
        // message.
        map.put("outsid", keyWords);
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("message","");
        httpPost("SwPickingNewAndroidWeb", "GetDpPackageList", map, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode==0){
            try {
                ResponseBean<PublicResponseItemBean<ScanExpressResponseItem, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ScanExpressResponseItem, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() ==0){
                    if (bean.getData().getValue() !=null){
                        ScanExpressResponseItem item = bean.getData().getValue();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",item);
                        // The tracking number is read again from the input at reply time and
                        // handed on as "outSid" for the detail screen's express row.
                        bundle.putString("outSid",etScanCode.getInputText());
                        // The first positive count wins, in the order shortage, lock, cancel; for
                        // example OUTOFSTOCK 0, LOCK 2, ERROR 1 opens the lock screen. Only when
                        // all three are zero does the detail screen open.
                        if (item.getPACKAGE_OUTOFSTOCK_NUM()>0){
                            startActivity(SingleProductPickingLessSubmitActivity.class,bundle,true);
                        }else if (item.getPACKAGE_LOCK_NUM()>0){
                            startActivity(SingleProductLockSubmitActivity.class,bundle,true);
                        }else if (item.getPACKAGE_ERROR_NUM()>0){
                            startActivity(SingleProductCancelSubmitActivity.class,bundle,true);
                        }else {
                            startActivity(SingleProductPackagingDetailActivity.class,bundle,true);
                        }
                    }else {
                        // Clearing the input lets the next scan start fresh after a rejected
                        // lookup.
                        etScanCode.clearText();
                        showWaringDialog(bean.getData().getOthervalue().getMessage());
                    }
                }else {
                    etScanCode.clearText();
                    showWaringDialog(bean.getMsg());
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
