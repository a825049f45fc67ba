/*
 * Entry screen of the second check, opened by its route path. A scanned collection-area code is
 * sent to GetToBPackageListByLocation together with the warehouse id and a fixed status filter. A
 * non-empty list of delivery orders in the reply is passed on, with the code from the input field,
 * to SecondCheckChooseDeliveryOrderActivity. A server message or an empty list keeps the user on
 * this screen.
 */
package com.sellenex.shelves_number.activity.second_check;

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
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：二次核对获取出库单
 */
@Route(path = "/ShelvesNumber/SecondCheckGetTaskActivity")
public class SecondCheckGetTaskActivity extends BaseScanCodeActivity {
    private CodeInputView etScanCode;
    private SingleRowTextView tvLocationCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_check_get_task;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("复核");
        etScanCode = (CodeInputView) contentView.findViewById(R.id.et_scan_code);
        tvLocationCode = (SingleRowTextView) contentView.findViewById(R.id.tv_location_code);
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int view_id) {
                // Every finished input goes through scanInput, which decides whether it is used.
                scanInput(code);
                return false;
            }
        });
    }

    private void scanInput(String code) {
        // Scans are acted on only when the location row's right type is 1; any other value ignores
        // the input.
        if (tvLocationCode.getRightType() == 1) {
            // An empty code sends no request.
            if (EmptyUtils.isEmpty(code)) return;
            scanLocationCode(code);//获取集货区下的出库单
        }
    }

    //获取集货区下的出库单
    private void scanLocationCode(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("location", code);
        map.put("message", "");
        map.put("stockID", CommonData.getInstance().getStockId());//仓库ID
        // The same fixed status value is sent with every lookup.
        map.put("status", "400");//出库单状态
        // Request id 0 routes the reply to the what == 0 branch of onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetToBPackageListByLocation", map, 0, true);

    }


    @Override
    protected void onSucceed(String jsonData, int what) {
        super.onSucceed(jsonData, what);
        if (what == 0) {
            try {
                ResponseBean<PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg>> result =
                        mGson.fromJson(jsonData, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg>>>() {
                        }.getType());
                if (result.getCode() == 0) {
                    if (result.getData() != null) {

                        PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg> responseItemBean = result.getData();
                        // A non-empty server message wins over the list and is shown as a warning;
                        // no navigation follows.
                        if (EmptyUtils.notEmpty(responseItemBean.getOthervalue().getMessage())) {
                            showWaringDialog(responseItemBean.getOthervalue().getMessage());
                        } else {
                            // A null or empty list falls to the "no delivery order" toast instead
                            // of opening the chooser.
                            if (EmptyUtils.notEmpty(responseItemBean.getValue())) {
                                ArrayList<SecondCheckDeliveryOrderItem> data = responseItemBean.getValue();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", data);
                                // The location code is read from the input field when the reply
                                // arrives, not taken from the code that was sent.
                                bundle.putString("locationCode", etScanCode.getInputText());
                                startActivity(SecondCheckChooseDeliveryOrderActivity.class, bundle, true);
                            } else {
                                toast("此集货位无出库单");
                            }
                        }
                    }
                } else {
                    // A non-zero code shows the server's msg as a toast.
                    toast(result.getMsg());
                }
            } catch (Exception e) {
                // Any parse or null error is only printed; the user can scan again.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // This screen has a single scan field, returned here for the base scan activity.
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // There is no list of scan fields; null is returned.
        return null;
    }
}
