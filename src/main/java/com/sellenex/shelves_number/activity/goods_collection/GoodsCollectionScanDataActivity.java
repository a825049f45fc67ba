/*
 * Runs a two-step scan screen. A waybill code is scanned first, and the package key the server
 * returns is then sent with a scanned location code. Each scan from the input goes through
 * scanInputText, which picks the step from whichever of the two rows has right type 1. Requests
 * carry codes 0 and 1. onSucceed parses each reply with its own generic type, shows any server
 * message in a dialog, and otherwise advances or resets the screen. packageUkid is the state
 * shared across the two steps.
 */
package com.sellenex.shelves_number.activity.goods_collection;

import com.alibaba.android.arouter.facade.annotation.Route;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   :  2B集货扫描集货位界面
 * </pre>
 */
@Route(path = "/ShelvesNumber/GoodsCollectionScanDataActivity")
public class GoodsCollectionScanDataActivity extends BaseScanCodeActivity {

    private SingleRowTextView tvExpressCode, tvLocationsCode;
    private CodeInputView etScanCode;
    private String packageUkid;

    /**
     * Returns null if called before initContentView assigns etScanCode.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_goods_collection_scan_data;
    }

    @Override
    protected void initContentView(View content) {
        mTitleText.setText("2B集货");
        etScanCode = content.findViewById(R.id.et_scan_code);
        tvExpressCode = content.findViewById(R.id.tv_express_code);
        tvLocationsCode = content.findViewById(R.id.tv_location_code);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int index) {
                // Every finished input is passed on, including empty text, and scanInputText
                // discards empty text.
                scanInputText(inputText);
                return false;
            }
        });
    }

    private void scanInputText(String inputText) {

        // The waybill row is checked first, so while it is at type 1 every scan is treated as a
        // waybill. If neither row is at type 1, the scan is ignored.
        if (tvExpressCode.getRightType() == 1) {
            //请求服务器(扫描面单号)
            if (EmptyUtils.isEmpty(inputText)) {
                return;
            }
            scanExpressCode(inputText);
        } else if (tvLocationsCode.getRightType() == 1) {
            //请求服务器(扫描集货位)
            if (EmptyUtils.isEmpty(inputText)) {
                return;
            }
            scanLocationsCode(inputText);
        }
    }

    /**
     * 请求服务器(扫描集货位)
     */
    private void scanLocationsCode(String locationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("locationCode", locationCode);
        map.put("message", ""); //验证集货位和扫描面单号
        // Sends the key stored by the waybill step. Before any waybill succeeds this is null, and
        // after a completed collection it is "0".
        map.put("PACKAGE_UKID", packageUkid); //包裹UKID
        map.put("stockID", CommonData.getInstance().getStockId());
        // Request code 1 routes the reply to the location branch of onSucceed.
        httpPost("SwPickingNewAndroidWeb", "ScanLocation", map, 1, true);
    }

    /**
     * 请求服务器(扫描面单号)
     */
    private void scanExpressCode(String outSid) {
        Map<String, Object> map = new HashMap<>();
        map.put("outSid", outSid);
        map.put("message", "");//验证集货位和扫描面单号
        // Request code 0 routes the reply to the waybill branch. Unlike the location request, no
        // package key or stock id is sent.
        httpPost("SwPickingNewAndroidWeb", "ScanPackageByLocation", map, 0, true);
    }

    @Override
    protected void onSucceed(String response, int requestCode) {
        super.onSucceed(response, requestCode);

        try {
            if (requestCode == 0) {
                // 请求服务器(扫描面单号)
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> baseResponse = mGson.fromJson(response,
                        new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                        }.getType());
                // Any code other than 0 shows the server's msg as a toast and leaves the screen
                // and packageUkid unchanged.
                if (baseResponse.getCode() == 0) {
                    if (baseResponse.getData() != null) {
                        PublicResponseItemBean<String, OtherValueMsg> responseItemBean = baseResponse.getData();
                        // A non-empty othervalue message takes priority: it appears in a dialog
                        // and the step does not advance.
                        if (EmptyUtils.notEmpty(responseItemBean.getOthervalue().getMessage())) {
                            showWaringDialog(responseItemBean.getOthervalue().getMessage());
                        } else {
                            // A value of "0" is treated as failure, so packageUkid keeps its
                            // previous value and the screen stays on the waybill step.
                            if ("0".equals(responseItemBean.getValue())){
                                toast("扫面单号失败");
                                return;
                            }
                            packageUkid = responseItemBean.getValue();
                            // The row shows the text still in the input, which is the scanned
                            // waybill. Setting type 2 sends the next scan to the location step,
                            // and the input is cleared and re-hinted for it.
                            tvExpressCode.setCoreText(etScanCode.getInputText());
                            tvExpressCode.setRightType(2);
                            etScanCode.clearText();
                            etScanCode.setHint("集货位");
                        }
                    }
                } else {
                    toast(baseResponse.getMsg());
                }
            } else if (requestCode == 1) {
                // 请求服务器(扫描集货位)
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> baseResponse = mGson.fromJson(response,
                        new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                        }.getType());
                if (baseResponse.getCode() == 0) {
                    if (baseResponse.getData() != null) {
                        PublicResponseItemBean<Boolean, OtherValueMsg> responseItemBean = baseResponse.getData();
                        if (EmptyUtils.notEmpty(responseItemBean.getOthervalue().getMessage())) {
                            showWaringDialog(responseItemBean.getOthervalue().getMessage());
                        } else {
                            // Only true completes collection. False with no message changes
                            // nothing, so another location can be scanned for the same package.
                            if (responseItemBean.getValue()){
                                toast("集货完成");
                                // Resetting the waybill row to type 1 and packageUkid to "0"
                                // returns the screen to its first step for the next package.
                                tvExpressCode.setCoreText("");
                                tvExpressCode.setRightType(1);
                                etScanCode.clearText();
                                etScanCode.setHint("面单号");
                                packageUkid = "0";
                            }
                        }
                    }
                } else {
                    toast(baseResponse.getMsg());
                }
            }
        } catch (Exception e) {
            // Any parse or access failure is only printed, so the user gets no feedback and the
            // screen keeps its current step.
            e.printStackTrace();
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // This screen supplies no list of input views; scanning uses the single view from
        // getCodeInputView.
        return null;
    }
}
