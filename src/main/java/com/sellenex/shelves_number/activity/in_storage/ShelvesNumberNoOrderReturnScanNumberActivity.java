/*
 * Runs a receiving count screen in steps: a container code is scanned and posted, then each
 * product barcode is resolved through ProductCodeUtils, a quantity is typed on a numeric keypad
 * and posted, and the counted lines build up in a list. From that list one line can be deleted or
 * the whole receipt saved. Every request goes through httpPost with a flag, and onSucceed branches
 * on that flag (0 container, 1 quantity, 2 delete, 3 save) to update the screen. Which step takes
 * the next scan is held in the right type of the container and product rows, where 1 means waiting
 * and 2 means done. lastScanData carries the identifiers every request reads, so it has to arrive
 * in the launching bundle before any scan.
 */
package com.sellenex.shelves_number.activity.in_storage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberPurchaseScanDataAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberLastScanData;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberScanDataItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 无单退货
 */
public class ShelvesNumberNoOrderReturnScanNumberActivity extends BaseScanCodeActivity {
    /**
     * Single input for both scanned and typed codes; its hint changes per step, and its current
     * text is copied into the row being confirmed.
     */
    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvProductCode;
    private SingleRowTextView tvProductNumber;
    private BottomTwoItemView bottomTwoItemView;
    private RecyclerView recyclerView;
    /**
     * Receipt context that starts as the bundle's data and is replaced by the container reply's
     * value; its RECEIPT_UKID, CONTAINER_ID and CONTAINER_UKID feed the quantity, delete and save
     * requests.
     */
    private ShelvesNumberLastScanData lastScanData;
    /**
     * Counted lines shown by the adapter; lines are appended, or their quantities raised, only
     * after the server confirms, and at most one is selected at a time.
     */
    private ArrayList<ShelvesNumberScanDataItem> dataList;
    private ShelvesNumberPurchaseScanDataAdapter adapter;
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    /**
     * Kept in a field so the keypad's confirm listener can dismiss the dialog it belongs to.
     */
    private Dialog numberDialog;
    /**
     * Product from the last product scan; these three fields are held until the quantity reply
     * arrives, where they build or match a list line.
     */
    private String productCode;
    private String productCodeUkid;
    private String productUnit;
    /**
     * Quantity last confirmed on the keypad; the quantity reply adds this value to the list, so it
     * has to stay unchanged while that request is pending.
     */
    private int inputNum;
    //选中待删除的索引
    private int selectPosition = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_purchase_scan_number;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("入库点数");
        // Without a bundle, lastScanData stays null, and every request method below reads it.
        Bundle bundle = getBundle();
        if (bundle != null) {
            lastScanData = (ShelvesNumberLastScanData) bundle.getSerializable("data");
        }
        etScanCode = (CodeInputView) contentView.findViewById(R.id.et_scan_code);
        tvContainerCode = (SingleRowTextView) contentView.findViewById(R.id.tv_container_code);
        tvProductCode = (SingleRowTextView) contentView.findViewById(R.id.tv_product_code);
        tvProductNumber = (SingleRowTextView) contentView.findViewById(R.id.tv_product_number);
        bottomTwoItemView = (BottomTwoItemView) contentView.findViewById(R.id.bottom_two_item);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        dataList = new ArrayList<>();

        adapter = new ShelvesNumberPurchaseScanDataAdapter(R.layout.layout_shelves_number_scan_data_item, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single-selection toggle: tapping the selected row clears it, and tapping any
                // other row clears all rows and selects that one, so delete acts on at most one
                // line.
                if (dataList.get(position).isSelect()) {
                    dataList.get(position).setSelect(false);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    dataList.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
                // Re-evaluated after each tap so the delete button follows whether any row is
                // selected.
                checkBtnEnable();
            }
        });
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String codeValue, int index) {
                // Every finished input goes to scanCodeInput, which picks the step from the two
                // rows' states.
                scanCodeInput(codeValue);
                return false;
            }
        });


        // Opening with a known container skips the container step: the container row is marked
        // done, the product row waiting, and any lines already in the bundle's details list are
        // shown so they can be deleted or saved.
        if (lastScanData != null && EmptyUtils.notEmpty(lastScanData.getCONTAINER_ID())) {
            tvContainerCode.setCoreText(lastScanData.getCONTAINER_ID());
            tvContainerCode.setRightType(2);
            etScanCode.clearText();
            etScanCode.setHint("商品条码");
            tvProductCode.setRightType(1);
            if (EmptyUtils.notEmpty(lastScanData.getDetailsList())) {
                dataList.addAll(lastScanData.getDetailsList());
                adapter.notifyDataSetChanged();
                checkBtnEnable();
            }
        }

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Deletes the first selected row; its index goes into selectPosition because the
                // flag 2 reply removes by that index, so the list must not change while the delete
                // is pending.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect()) {
                        selectPosition = i;
                        ShelvesNumberScanDataItem itm = dataList.get(i);
                        deleteData(itm);
                        break;
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                saveNumber();
            }
        });
    }

    /**
     * Closes the receipt for the current container; the flag 3 reply finishes the activity only
     * when the server value is true.
     */
    private void saveNumber() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        hashMap.put("containerID", lastScanData.getCONTAINER_ID());
        hashMap.put("containerUkid", lastScanData.getCONTAINER_UKID());
        hashMap.put("message", "");
        hashMap.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "SaveReceipt", hashMap, 3, true);
    }

    /**
     * Save is enabled whenever the list has lines, and delete only when some line is selected; for
     * example, two lines with none selected enable save and disable delete.
     */
    private void checkBtnEnable() {
        if (EmptyUtils.notEmpty(dataList)) {
            bottomTwoItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_rightBtn().setEnabled(false);
        }
        if (EmptyUtils.notEmpty(dataList)) {
            boolean isSelect = false;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
            } else {
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
            }
        } else {
            bottomTwoItemView.getB_leftBtn().setEnabled(false);
        }
    }

    /**
     * Asks the server to delete by receipt and PRODUCT_CODE_UKID; the local row is removed only
     * when the flag 2 reply returns data true.
     */
    private void deleteData(ShelvesNumberScanDataItem itm) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        hashMap.put("PRODUCT_CODE_UKID", itm.getPRODUCT_CODE_UKID());
        httpPost("SwPickingNewAndroidWeb", "DeleteReceiptDetailByProduct", hashMap, 2, true);
    }


    /**
     * Only one step takes input: the container while its row is waiting, otherwise the product
     * while its row is waiting. While a quantity is pending the product row is at 2, so scans in
     * that window are dropped.
     */
    private void scanCodeInput(String codeValue) {
        if (tvContainerCode.getRightType() == 1) {//等待扫容器
            scanContainerCode(codeValue);
        } else if (tvProductCode.getRightType() == 1) {//等待扫商品
            scanProductCode(codeValue);
        }
    }

    private void scanProductCode(String codeValue) {
        // Resolves the scanned text into a product for lastScanData's owner; a non-zero code
        // changes nothing, and a PRODUCT_CODE_UKID of "0" is treated as not found.
        productCodeUtils.getCutProductCode(this, codeValue, lastScanData.getOWNER_ID(), null, true
                , new ProductCodeUtils.OnProductCodeGetListener() {
                    @Override
                    public void onGetFinish(int code, CutProductBean bean, String msg) {
                        if (code == 0) {
                            if ("0".equals(bean.getPRODUCT_CODE_UKID())) {
                                showWaringDialog("商品条码不存在");
                            } else {
                                productCode = bean.getPRODUCT_CODE();
                                productCodeUkid = bean.getPRODUCT_CODE_UKID();
                                productUnit = bean.getUNIT_OF_MEASURE();
                                // Setting the product row to 2 makes scanCodeInput ignore scans
                                // until a quantity reply or the keypad's cancel puts it back to 1.
                                tvProductCode.setRightType(2);
                                tvProductCode.setCoreText(etScanCode.getInputText());
                                etScanCode.setHint("填数量");
                                showInputNumberDialog();
                            }
                        }
                    }
                });
    }

    private void showInputNumberDialog() {
        numberDialog = new KeyboardTools.Builder(this)
                .isShowContentBar(true)
                .isShowDeleteIcon(true)
                .isTouchHide(false)
                .setHint("输入数量")
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        // Empty input on confirm is ignored and the keypad stays open.
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            // At most five characters are accepted, so the largest quantity is
                            // 99999 and parseInt cannot overflow; entering "123456" only shows the
                            // toast and leaves the keypad open.
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int num = Integer.parseInt(str);
                                // Stored before the request because the flag 1 reply reads
                                // inputNum, not the request, to update the list.
                                inputNum = num;
                                numberDialog.dismiss();
                                submitNumber(num);
                            }
                        }
                    }
                })
                .create();
        // Closing the keypad with Back gives the product step back, so the next scan is taken.
        numberDialog.setOnCancelListener(d -> tvProductCode.setRightType(1));
    }

    /**
     * Posts the counted quantity for the last scanned product under flag 1, with relatedType "N"
     * as in the container request.
     */
    private void submitNumber(int num) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PRODUCT_CODE", productCode);
        hashMap.put("PRODUCT_CODE_UKID", productCodeUkid);
        hashMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        hashMap.put("num", num);
        hashMap.put("message", "");
        hashMap.put("relatedType", "N");
        hashMap.put("stockID", CommonData.getInstance().getStockId());
        hashMap.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "ReceiptScanNum", hashMap, 1, true);

    }

    private void scanContainerCode(String codeValue) {
        // Empty scans are dropped before any request is made.
        if (EmptyUtils.isEmpty(codeValue)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("containerID", codeValue);
        hashMap.put("message", "");
        // Owner and shop come from lastScanData, while supplier and order return id are sent as
        // fixed "0"; the reply arrives as flag 0.
        hashMap.put("ownerID", lastScanData.getOWNER_ID());
        hashMap.put("shopID", lastScanData.getSHOP_ID());
        hashMap.put("supplierID", "0");
        hashMap.put("relatedType", "N");
        hashMap.put("orderReturnUkid", "0");
        hashMap.put("stockID", CommonData.getInstance().getStockId());
        hashMap.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "ReceiptScanContainer", hashMap, 0, true);
    }

    @Override
    protected void onSucceed(String json, int flag) {
        super.onSucceed(json, flag);
        // Replies are told apart only by the flag passed to httpPost; any exception while parsing
        // or handling is printed and skips the rest of that reply.
        try {

            if (flag == 0) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData, OtherValueMsg>> responseBean = mGson.fromJson(json, type);
                if (responseBean.getCode() == 0) {
                    // A success code with no data ends handling silently, with no message and no
                    // state change.
                    if (responseBean.getData() == null) {
                        return;
                    }
                    // A server message means the container was not taken; it is shown and the
                    // container row stays waiting.
                    if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                        showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                    } else {
                        // The reply's value replaces the bundle's lastScanData, so later requests
                        // use the receipt and container the server returned.
                        lastScanData = responseBean.getData().getValue();
                        if (lastScanData == null) {
                            showWaringDialog("扫容器错误");
                        } else {
                            tvContainerCode.setRightType(2);
                            // The input text is copied into the container row before clearText,
                            // otherwise the row would show an empty code.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            etScanCode.clearText();
                            etScanCode.setHint("扫商品");
                            tvProductCode.setRightType(1);
                        }
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } else if (flag == 1) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> responseBean = mGson.fromJson(json, type);
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() == null) {
                        return;
                    }
                    // Each refusal path sets the product row back to 1 so the next scan is taken
                    // again.
                    if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                        tvProductCode.setRightType(1);
                        showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                    } else {
                        String value = responseBean.getData().getValue();
                        // Value "1" appends a new line from the stored product fields and
                        // inputNum, and value "2" adds inputNum to the existing line with the same
                        // code and ukid; for example, 3 counted plus 5 entered gives 8.
                        if ("0".equals(value)) {
                            tvProductCode.setRightType(1);
                            showWaringDialog("错误");
                        } else if ("1".equals(value)) {
                            tvProductCode.setRightType(1);
                            tvProductCode.setCoreText("");
                            etScanCode.clearText();
                            etScanCode.setHint("扫商品");
                            ShelvesNumberScanDataItem item = new ShelvesNumberScanDataItem();
                            item.setPRODUCT_CODE(productCode);
                            item.setPRODUCT_CODE_UKID(productCodeUkid);
                            item.setRECEIPT_QTY(inputNum);
                            item.setUNIT_OF_MEASURE(productUnit);
                            dataList.add(item);
                            adapter.notifyDataSetChanged();
                            checkBtnEnable();
                        } else if ("2".equals(value)) {
                            tvProductCode.setRightType(1);
                            tvProductCode.setCoreText("");
                            etScanCode.clearText();
                            etScanCode.setHint("扫商品");
                            for (int i = 0; i < dataList.size(); i++) {
                                // Both code and ukid must match; if no line matches, the list
                                // stays as it is and only the input fields are reset.
                                if (productCode.equals(dataList.get(i).getPRODUCT_CODE()) && productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID())) {
                                    dataList.get(i).setRECEIPT_QTY(dataList.get(i).getRECEIPT_QTY() + inputNum);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    tvProductCode.setRightType(1);
                    toast(responseBean.getMsg());
                }
            } else if (flag == 2) {
                // The delete reply is read with JSONObject rather than Gson; optString turns a
                // numeric code 0 into "0", so the comparison below works whether the code comes as
                // a number or a string.
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    // A data value that is false or missing leaves the row in place and shows no
                    // message.
                    if (data) {
                        // Removes by the index stored when delete was pressed, not by product, so
                        // this depends on the list order being unchanged since then.
                        dataList.remove(selectPosition);
                        adapter.notifyDataSetChanged();
                        toast("删除成功");
                        checkBtnEnable();
                    }
                } else {
                    toast(msg);
                }
            } else if (flag == 3) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(json, type);
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() == null) {
                        return;
                    }
                    if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                        showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                    } else {
                        // Only a true value finishes the activity; false keeps the lines on screen
                        // for another save attempt.
                        if (responseBean.getData().getValue()) {
                            toast("点数完成");
                            finishActivity();
                        } else {
                            toast("保存失败");
                        }
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected CodeInputView getCodeInputView() {
        // Hands etScanCode to the base scanning activity as its input field.
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
