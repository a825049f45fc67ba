/*
 * Runs a two-scan pallet move: the operator scans a source location, then a target location, the
 * server checks each one, and then the operator submits the move. Every scan goes through
 * scanInputCode, which acts on the first SingleRowTextView row whose rightType is 1 and tags its
 * server check with method id 0 for the source or 1 for the target. submitData sends method id 2.
 * onSucceed dispatches on that id, stores the returned location group id and sets the row's
 * rightType to 2. checkRightBtnEnable enables submitting only when both rows are 2. After a
 * successful move, both rows and both ids are reset so the next cycle can start.
 */
package com.sellenex.whole_storage.activity.move_all;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.whole_storage.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Transfer/MoveAllProductActivity")
public class MoveAllProductActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView downLocationCode, upLocationCode;
    private BottomTwoItemView bottomTwoItemView;
    /**
     * Filled from the server's reply to the source check (method 0) and sent as
     * SLocationGroupUkid.
     */
    private String sLocationGroupUkid;//源库位
    /**
     * Filled from the server's reply to the target check (method 1) and sent as
     * ELocationGroupUkid.
     */
    private String eLocationGroupUkid;//目标标库位


    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_move_all_product;
    }

    @Override
    protected void initContentView(View v) {
        mTitleText.setText("整托移库");
        etScanCode = (CodeInputView) v.findViewById(R.id.et_scan_code);
        downLocationCode = (SingleRowTextView) v.findViewById(R.id.down_location_code);
        upLocationCode = (SingleRowTextView) v.findViewById(R.id.up_location_code);
        bottomTwoItemView = (BottomTwoItemView) v.findViewById(R.id.bottom);
        // Each completed scan is passed to scanInputCode, which decides from the rows' state
        // whether it is the source or the target.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String barcode, int barcodeViewId) {
                scanInputCode(barcode);
                return false;
            }
        });
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // The left button opens the route "/Transfer/CustomMoveStorageActivity" with no
                // extras.
                startActivity("/Transfer/CustomMoveStorageActivity", null, false);
            }

            @Override
            public void onClickRightBtn() {
                submitData();
            }
        });
        // Runs once at start so that the submit button matches the rows' initial rightType before
        // any scan.
        checkRightBtnEnable();
        etScanCode.setHint("下架库位");
    }

    /**
     * Sends both location group ids together with the stock and user ids from CommonData. Method
     * id 2 sends the reply to the move-result branch of onSucceed. The button is enabled only
     * after both rows reach 2, and onSucceed stores each id before setting its row to 2.
     */
    private void submitData() {
        Map<String, Object> par = new HashMap<>();
        par.put("ELocationGroupUkid", eLocationGroupUkid);
        par.put("SLocationGroupUkid", sLocationGroupUkid);
        par.put("message", "");
        par.put("stockID", CommonData.getInstance().getStockId());
        par.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "LocationTra", par, 2, false);
    }

    /**
     * A row reaches rightType 2 only after the server accepts its location, so both rows at 2
     * enables submit and every other combination disables it.
     */
    private void checkRightBtnEnable() {
        if (downLocationCode.getRightType() == 2 && upLocationCode.getRightType() == 2) {
            bottomTwoItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_rightBtn().setEnabled(false);
        }
    }

    private void scanInputCode(String barcode) {
        // The source comes first: while its row is 1, every scan is checked as a source, and scans
        // are checked as the target only after that. When neither row is 1, the scan is ignored.
        if (downLocationCode.getRightType() == 1) {
            // A code must be exactly 12 characters long. Anything else is rejected locally with a
            // warning, and the field is cleared and refocused without calling the server.
            if (barcode.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            Map<String, Object> par = new HashMap<>();
            par.put("locationCode", barcode);
            // Method id 0 marks this as the source check, so onSucceed stores its result in
            // sLocationGroupUkid.
            httpPost("SwPickingNewAndroidWeb", "IsLocationCanTra", par, 0, false);
        } else if (upLocationCode.getRightType() == 1) {
            if (barcode.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            Map<String, Object> par = new HashMap<>();
            par.put("locationCode", barcode);
            // Method id 1 marks this as the target check, so onSucceed stores its result in
            // eLocationGroupUkid.
            httpPost("SwPickingNewAndroidWeb", "IsLocationCanTra", par, 1, false);
        }
    }

    @Override
    protected void onSucceed(String result, int method) {
        super.onSucceed(result, method);
        try {
            // These ids match the ones passed to httpPost in scanInputCode and submitData.
            if (method == 0) {
                ResponseBean<String> baseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<String>>() {
                        }.getType());
                // Code 0 is success. Any other code shows the server's message and leaves every
                // field and row as it was.
                if (baseBean.getCode() == 0) {
                    // An empty data string does nothing, "0" means the location was not found, and
                    // any other value is taken as the location group id.
                    if (EmptyUtils.notEmpty(baseBean.getData()))
                        if ("0".equals(baseBean.getData())) {
                            toast("扫入的库位不存在");
                        } else {
                            sLocationGroupUkid = baseBean.getData();
                            // The scanned code is read from the field here, before clearText below
                            // empties it.
                            downLocationCode.setCoreText(etScanCode.getInputText());
                            downLocationCode.setRightType(2);
                            etScanCode.clearText();
                            // The hint now asks for the target location.
                            etScanCode.setHint("上架库位");
                            checkRightBtnEnable();
                        }
                } else {
                    toast(baseBean.getMsg());
                }
            } else if (method == 1) {
                ResponseBean<String> baseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<String>>() {
                        }.getType());
                if (baseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(baseBean.getData()))
                        if ("0".equals(baseBean.getData())) {
                            toast("扫入的库位不存在");
                        } else {
                            eLocationGroupUkid = baseBean.getData();
                            upLocationCode.setCoreText(etScanCode.getInputText());
                            upLocationCode.setRightType(2);
                            etScanCode.clearText();
                            // Both rows are now 2, so the checkRightBtnEnable call just below
                            // enables submit.
                            etScanCode.setHint("确定");
                            checkRightBtnEnable();
                        }
                } else {
                    toast(baseBean.getMsg());
                }
            } else if (method == 2) {
                // The move result is a CanDoItemBean. When isValue is true, the screen resets;
                // when it is false, the message in othervalue is shown as a warning.
                ResponseBean<CanDoItemBean> baseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                if (baseBean.getCode() == 0) {
                    // A reply with code 0 but null data changes nothing on screen.
                    if (baseBean.getData() != null) {
                        CanDoItemBean canDoItemBean = baseBean.getData();
                        if (canDoItemBean.isValue()) {
                            toast("移库成功");
                            etScanCode.clearText();
                            etScanCode.setHint("下架库位");
                            downLocationCode.setCoreText("");
                            downLocationCode.setRightType(1);

                            upLocationCode.setCoreText("");
                            upLocationCode.setRightType(1);

                            // The ids are reset to "0" instead of null. With both rows back at 1
                            // the submit button is disabled, so these values are not sent before
                            // new scans replace them.
                            sLocationGroupUkid = "0";
                            eLocationGroupUkid = "0";
                            checkRightBtnEnable();
                        } else {
                            showWaringDialog(canDoItemBean.getOthervalue().getMessage());
                        }
                    }
                } else {
                    toast(baseBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
