/*
 * Turns a scanned location code into a list of delivery orders. The CodeInputView listener calls
 * scanInput, which checks the input and calls scanLocationCode. That method posts to
 * GetToBPackageListByLocation with request code 0, and onSucceed handles the reply. On success, a
 * server warning message wins over everything else. Otherwise a non-empty order list opens
 * SecondPickingChooseDeliveryOrderActivity, and an empty one toasts and clears the input so the
 * next code can be scanned.
 */
package com.sellenex.shelves_number.activity.second_picking;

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

/**
 * 补料：扫描集货位查询出库单
 */
@Route(path = "/ShelvesNumber/SecondPickingGetTaskActivity")
public class SecondPickingGetTaskActivity extends BaseScanCodeActivity {
    private CodeInputView etScanCode;
    private SingleRowTextView tvLocationCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_picking_get_task;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("补料");

        etScanCode = view.findViewById(R.id.et_scan_code);
        tvLocationCode = view.findViewById(R.id.tv_location_code);
        // Each finished code entry from the scan box goes through scanInput.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int num) {
                scanInput(code);
                return false;
            }
        });
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    private void scanInput(String code) {
        // Input is handled only while the location row reports right type 1. Any other value drops
        // the scan without a request.
        if (tvLocationCode.getRightType() == 1) {
            // Empty codes are dropped here, so no request is sent for a blank scan.
            if (EmptyUtils.isEmpty(code)) {
                return;
            }
            scanLocationCode(code);
        }
    }

    private void scanLocationCode(String code) {
        HashMap params = new HashMap<>();
        params.put("location", code);
        params.put("message", "");
        // The stock id comes from the shared CommonData singleton, so the query is scoped to the
        // current stock.
        params.put("stockID", CommonData.getInstance().getStockId());
        // The status is a fixed string, sent unchanged on every location query.
        params.put("status", "940");
        // Request code 0 routes the reply to the only branch handled in onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetToBPackageListByLocation", params, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        // The base class sees the response first, before this screen parses it.
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                ResponseBean<PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg>> listResponseBean =
                        mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg>>>() {
                        }.getType());
                // Code 0 means the call succeeded. Any other code shows the server's msg as a
                // toast.
                if (listResponseBean.getCode() == 0) {
                    if (listResponseBean.getData() != null) {
                        PublicResponseItemBean<ArrayList<SecondCheckDeliveryOrderItem>, OtherValueMsg> data = listResponseBean.getData();
                        // A non-empty message in othervalue is shown as a warning dialog, and the
                        // method returns. No navigation happens, even if value also holds orders.
                        if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                            showWaringDialog(data.getOthervalue().getMessage());
                            return;
                        }
                        if (EmptyUtils.notEmpty(data.getValue())) {
                            ArrayList<SecondCheckDeliveryOrderItem> dataList = data.getValue();
                            Bundle bundle = new Bundle();
                            // The whole order list goes under "data". The choose screen casts it
                            // back to an ArrayList.
                            bundle.putSerializable("data", dataList);
                            startActivity(SecondPickingChooseDeliveryOrderActivity.class, bundle, true);
                        } else {
                            toast("此集货位无出库单");
                            // Clearing the box lets the operator scan another location right away.
                            etScanCode.clearText();
                        }
                    }
                } else {
                    toast(listResponseBean.getMsg());
                }
            } catch (Exception e) {
                // Parse or null errors are only printed. The user sees nothing and the input is
                // left as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null. The single input view is supplied through getCodeInputView instead.
        return null;
    }
}
