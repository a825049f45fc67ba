/*
 * Scans an inbound container code, checks it, and asks the server for the container's current
 * contents. A finished input goes to scanContainerCode, which posts the request with message code
 * 0. onSucceed parses the reply, and when the code is 0 with rows present it opens the detail
 * screen with those rows. A non-zero code shows the server's message, and any parse failure shows
 * a generic warning.
 */
package com.sellenex.integrated_query.activity.in_storage_container;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.InStorageContainerQueryContainerItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/IntegratedQuery/InStorageContainerQueryScanContainerActivity")
public class InStorageContainerQueryScanContainerActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null because this screen has a single scan field, returned by getCodeInputView.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_in_storage_container_query_scan_container;
    }

    @Override
    protected void initContentView(View view) {

        mTitleText.setText("入库容器查询");
        etScanCode = view.findViewById(R.id.et_scan_code);
        tvContainerCode = view.findViewById(R.id.tv_container_code);

        // Sets the keyboard action to Done for the scan field.
        etScanCode.getEt_code().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int textLength) {
                scanContainerCode(input);
                return false;
            }
        });

    }

    private void scanContainerCode(String scanCode) {

        // Empty input is dropped silently, with no request and no dialog.
        if(EmptyUtils.isEmpty(scanCode)){
            return;
        }

        // Codes longer than 30 characters are rejected before any request; exactly 30 is sent.
        if(scanCode.length() > 30){
            showWaringDialog("请输入正确的容器号");
            return;
        }

        Map params = new HashMap<>();
        params.put("containerId", scanCode);
        // The message parameter is always sent as an empty string.
        params.put("message", "");
        // Message code 0 ties this request to case 0 in onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetNowContainerStatus", params, 0, false);
    }

    @Override
    protected void onSucceed(String result, int messageWhat) {
        super.onSucceed(result, messageWhat);

        switch (messageWhat){
            case 0:{
                try{
                    ResponseBean<ArrayList<InStorageContainerQueryContainerItemBean>> responseBean =
                            mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<InStorageContainerQueryContainerItemBean>>>() {
                            }.getType());

                    int code = responseBean.getCode();
                    // A zero code with no rows does nothing, so the user stays on this screen
                    // without feedback.
                    if(code == 0){
                        if(EmptyUtils.notEmpty(responseBean.getData())){
                            //有商品
                            ArrayList<InStorageContainerQueryContainerItemBean> data = responseBean.getData();
                            //打开详情页面

                            Bundle bundle = new Bundle();
                            // The row list travels as a Serializable under "data", the key the
                            // detail screen reads.
                            bundle.putSerializable("data", data);
                            startActivity(InStorageContainerDetailActivity.class, bundle, false);

                        }

                    }else{
                        showWaringDialog(responseBean.getMsg());
                    }
                }catch (Exception ex){
                    // Any exception in this block, including a null parsed bean, ends up here and
                    // shows the parse-error warning.
                    ex.printStackTrace();
                    showWaringDialog("数据解析异常");
                }
                break;
            }
        }

    }
}
