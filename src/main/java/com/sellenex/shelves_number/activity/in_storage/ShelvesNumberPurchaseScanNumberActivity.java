/*
 * Runs an inbound counting screen in three steps on one scan input: a container code, then a
 * product barcode, then a quantity typed on a numeric keypad dialog. The right-side state of the
 * container and product rows decides which step a scan belongs to: 1 marks the step awaiting input
 * and 2 marks a finished one. Each server call goes through httpPost with a request code (0
 * container, 1 quantity, 2 delete, 3 save), and onSucceed branches on that code to update the rows
 * and the list of counted items. The product fields and selectPosition carry values from a request
 * to its reply.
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

public class ShelvesNumberPurchaseScanNumberActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvProductCode;
    private SingleRowTextView tvProductNumber;
    private BottomTwoItemView bottomTwoItemView;
    private RecyclerView recyclerView;
    /**
     * Counted rows shown by the adapter. It is the same list object the adapter was built with, so
     * changes made here and followed by notifyDataSetChanged are what the list displays.
     */
    private ArrayList<ShelvesNumberScanDataItem> dataList;
    private ShelvesNumberPurchaseScanDataAdapter adapter;

    /**
     * Receipt context whose receipt, owner, supplier and container values feed every request. It
     * is set from the launching bundle and replaced by a successful container scan.
     */
    private ShelvesNumberLastScanData lastScanData;
    /**
     * productCode, productCodeUkid and productUnit hold the last resolved barcode, so the quantity
     * reply (request code 1) can build or update its row.
     */
    private String productCode;
    private String productCodeUkid;
    private String productUnit;
    /**
     * Quantity last confirmed on the keypad; the reply handler adds it to a new row or to an
     * existing row's total.
     */
    private int inputNum;
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    /**
     * Kept in a field so the keypad's confirm callback can dismiss the dialog once a valid number
     * is read.
     */
    private Dialog numberDialog;
    /**
     * Index of the row whose delete is in flight. It stays -1 until the delete button finds a
     * selected row, and it is read when the delete reply arrives to remove that row.
     */
    private int selectPosition = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_purchase_scan_number;
    }

    /**
     * Binds the views, restores the receipt passed in under key "data", and wires list taps, scan
     * input and the two bottom buttons. When the passed data already carries a container, the
     * container step is marked done and the product step made current, so the first scan goes to
     * the product barcode. Any earlier detail rows are loaded at the same time.
     */
    @Override
    protected void initContentView(View view) {
        mTitleText.setText("入库点数");

        Bundle mBundle = getBundle();
        if (mBundle != null) {
            lastScanData = (ShelvesNumberLastScanData) mBundle.getSerializable("data");
        }
        etScanCode = view.findViewById(R.id.et_scan_code);
        tvContainerCode = view.findViewById(R.id.tv_container_code);
        tvProductCode = view.findViewById(R.id.tv_product_code);
        tvProductNumber = view.findViewById(R.id.tv_product_number);
        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);
        recyclerView = view.findViewById(R.id.recycler_view);

        dataList = new ArrayList<>();
        adapter = new ShelvesNumberPurchaseScanDataAdapter(R.layout.layout_shelves_number_scan_data_item, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps a single selection: tapping a selected row clears it, and tapping another
                // row clears every row first, so at most one row is selected. Example: with A
                // selected and B not, tapping B leaves only B selected, and tapping B again leaves
                // none.
                if (dataList.get(position).isSelect()) {
                    dataList.get(position).setSelect(false);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    dataList.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
                // Refreshes the delete button, which is enabled only while a row is selected.
                checkBtnEnable();
            }
        });


        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String str, int type) {
                // Each finished input is routed by scanCodeInput according to the current step.
                scanCodeInput(str);
                return false;
            }
        });

        if (lastScanData != null) {
            if (EmptyUtils.notEmpty(lastScanData.getCONTAINER_ID())) {
                tvContainerCode.setCoreText(lastScanData.getCONTAINER_ID());
                tvContainerCode.setRightType(2);
                etScanCode.clearText();
                etScanCode.setHint("商品条码");
                tvProductCode.setRightType(1);
                // Rows from the passed data are shown as already counted, and checkBtnEnable then
                // enables the save button.
                if (EmptyUtils.notEmpty(lastScanData.getDetailsList())) {
                    dataList.addAll(lastScanData.getDetailsList());
                    adapter.notifyDataSetChanged();
                    checkBtnEnable();
                }
            }
        }

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Deletes the first selected row, which under the single-selection rule above is
                // the only one. Its index is remembered because the row leaves the list only after
                // the server confirms the delete.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect()) {
                        selectPosition = i;
                        ShelvesNumberScanDataItem itemBean = dataList.get(i);
                        deleteData(itemBean);
                        break;
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                // Saving is offered whenever the list has rows, whatever the selection.
                saveNumber();
            }
        });

    }


    //保存点数
    private void saveNumber() {
        // Finalises the receipt for this container. The reply (request code 3) closes the screen
        // when the server returns true.
        HashMap<String, Object> mHttpMap = new HashMap<>();
        mHttpMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        mHttpMap.put("containerID", lastScanData.getCONTAINER_ID());
        mHttpMap.put("containerUkid", lastScanData.getCONTAINER_UKID());
        mHttpMap.put("message", "");
        mHttpMap.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "SaveReceipt", mHttpMap, 3, true);
    }

    /**
     * Save (right) is enabled when the list has any row, and delete (left) only when some row is
     * selected. It is called after each change to the rows or to the selection.
     */
    private void checkBtnEnable() {
        if (EmptyUtils.notEmpty(dataList)) {
            bottomTwoItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_rightBtn().setEnabled(false);
        }

        boolean haveSelect = false;
        if (EmptyUtils.notEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    haveSelect = true;
                    break;
                }
            }
        }
        if (haveSelect) {
            bottomTwoItemView.getB_leftBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_leftBtn().setEnabled(false);
        }
    }

    //删除入库记录明细
    private void deleteData(ShelvesNumberScanDataItem itemBean) {
        // Asks the server to remove this product's details from the receipt, keyed by receipt and
        // product identifiers. The local row is removed only when the reply (code 2) reports
        // success.
        HashMap<String, Object> mHttpMap = new HashMap<>();
        mHttpMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        mHttpMap.put("PRODUCT_CODE_UKID", itemBean.getPRODUCT_CODE_UKID());
        httpPost("SwPickingNewAndroidWeb", "DeleteReceiptDetailByProduct", mHttpMap, 2, true);
    }


    private void scanCodeInput(String value) {
        // The container row is checked first, so while the container step is current a scan is
        // never treated as a product barcode. If neither row is in state 1, the input is ignored,
        // as happens between a resolved product scan and its quantity reply.
        if (tvContainerCode.getRightType() == 1) {
            //扫描容器
            scanContainerCode(value);
        } else if (tvProductCode.getRightType() == 1) {
            //扫描条码
            scanProductCode(value);
        }
    }


    /**
     * Resolves the barcode against the receipt owner through ProductCodeUtils. A result with a
     * non-zero errorType produces no action here.
     */
    private void scanProductCode(String productBarcode) {
        String ownerId = lastScanData.getOWNER_ID();
        productCodeUtils.getCutProductCode(this, productBarcode, ownerId, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int errorType, CutProductBean cutProductBean, String errorMsg) {
                if (errorType == 0) {
                    // A product identifier of "0" reports an unresolved barcode: a warning is
                    // shown and the product step stays current.
                    if ("0".equals(cutProductBean.getPRODUCT_CODE_UKID())) {
                        //无法解析产品条码
                        showWaringDialog("商品条码不存在");
                    } else {
                        // Stores the resolved product for the quantity request, then marks the
                        // product step done so further scans are ignored, and opens the quantity
                        // keypad.
                        productCode = cutProductBean.getPRODUCT_CODE();
                        productCodeUkid = cutProductBean.getPRODUCT_CODE_UKID();
                        productUnit = cutProductBean.getUNIT_OF_MEASURE();

                        tvProductCode.setRightType(2);
                        tvProductCode.setCoreText(etScanCode.getInputText());
                        etScanCode.setHint("填数量");

                        showInputNumberDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds a number keypad dialog whose confirm callback checks the typed text and sends the
     * quantity.
     */
    private void showInputNumberDialog() {
        numberDialog =
                new KeyboardTools.Builder(this)
                        .isShowContentBar(true)//是否显示内容栏
                        .isShowDeleteIcon(true)//是否显示内容栏右侧删除按钮
                        .isTouchHide(false)//点击空白处是否隐藏键盘
                        .setHint("输入数量")
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                // Empty confirmations are ignored and the dialog stays open. Text
                                // longer than five characters is rejected, so the largest value
                                // accepted is 99999: "123456" gives a toast, while "99999" is
                                // parsed and sent.
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        // parseInt reads leading zeros as decimal, so "007" sends
                                        // 7.
                                        int num = Integer.parseInt(str);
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
     * Sends the quantity for the stored product to the receipt with request code 1. The product
     * fields must still hold the scanned product when the reply arrives, because the reply handler
     * builds the row from them.
     */
    private void submitNumber(int num) {
        HashMap<String, Object> mHttpMap = new HashMap<>();
        mHttpMap.put("PRODUCT_CODE", productCode);
        mHttpMap.put("PRODUCT_CODE_UKID", productCodeUkid);
        mHttpMap.put("RECEIPT_UKID", lastScanData.getRECEIPT_UKID());
        mHttpMap.put("num", num);
        mHttpMap.put("message", "");
        mHttpMap.put("relatedType", "D");
        mHttpMap.put("stockID", CommonData.getInstance().getStockId());
        mHttpMap.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "ReceiptScanNum", mHttpMap, 1, true);
    }


    //==============================扫码===================================
    private void scanContainerCode(String containerCode) {
        // Blank container input is dropped without a request.
        if (EmptyUtils.isEmpty(containerCode))
            return;

        // Opens the container for the receipt's owner and supplier. The reply (code 0) returns the
        // receipt data that replaces lastScanData.
        HashMap<String, Object> mHttpMap = new HashMap<>();
        mHttpMap.put("containerID", containerCode);
        mHttpMap.put("message", "");
        mHttpMap.put("ownerID", lastScanData.getOWNER_ID());
        mHttpMap.put("supplierID", lastScanData.getSUPPLIER_ID());
        mHttpMap.put("shopID", "0");
        mHttpMap.put("relatedType", "D");
        mHttpMap.put("orderReturnUkid", "0");
        mHttpMap.put("stockID", CommonData.getInstance().getStockId());
        mHttpMap.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "ReceiptScanContainer", mHttpMap, 0, true);
    }


    /**
     * Dispatches each reply by the request code given to httpPost. For the Gson-parsed replies, a
     * non-zero code shows the server message as a toast, and a non-empty other-value message is
     * shown as a warning. The value is used only when neither applies. Any parse or runtime
     * exception is caught and printed, leaving the screen unchanged.
     */
    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        try {
            if (requestCode == 0) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData, OtherValueMsg>> mBeanList = mGson.fromJson(result, type);
                if (mBeanList.getCode() == 0) {
                    if (mBeanList.getData() != null) {
                        if (EmptyUtils.notEmpty(mBeanList.getData().getOthervalue().getMessage())) {
                            showWaringDialog(mBeanList.getData().getOthervalue().getMessage());
                        } else {
                            // A successful container reply replaces the receipt context, so later
                            // product, delete and save requests use its identifiers.
                            lastScanData = mBeanList.getData().getValue();
                            if (lastScanData == null) {
                                showWaringDialog("扫容器错误");
                            } else {
                                // Marks the container step done and makes the product step
                                // current, so the next scan is read as a barcode.
                                tvContainerCode.setRightType(2);
                                tvContainerCode.setCoreText(etScanCode.getInputText());
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");
                                tvProductCode.setRightType(1);
                            }
                        }
                    }
                } else {
                    toast(mBeanList.getMsg());
                }
            } else if (requestCode == 1) {
                // The product step is made current again before parsing, so whatever the reply
                // holds, the next scan is read as a barcode.
                tvProductCode.setRightType(1);
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> mBeanList = mGson.fromJson(result, type);
                if (mBeanList.getCode() == 0) {
                    if (mBeanList.getData() != null) {
                        if (EmptyUtils.notEmpty(mBeanList.getData().getOthervalue().getMessage())) {
                            showWaringDialog(mBeanList.getData().getOthervalue().getMessage());
                        } else {
                            String dataStr = mBeanList.getData().getValue();
                            // The value is a status string. "1" means the product was new to the
                            // receipt, so a row is added; "2" means it was already there, so its
                            // row total grows.
                            if ("0".equals(dataStr)) {
                                showWaringDialog("错误");
                            } else if ("1".equals(dataStr)) {
                                tvProductCode.setRightType(1);
                                tvProductCode.setCoreText("");
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");

                                ShelvesNumberScanDataItem itemBean = new ShelvesNumberScanDataItem();
                                itemBean.setPRODUCT_CODE(productCode);
                                itemBean.setPRODUCT_CODE_UKID(productCodeUkid);
                                itemBean.setRECEIPT_QTY(inputNum);
                                itemBean.setUNIT_OF_MEASURE(productUnit);
                                dataList.add(itemBean);
                                adapter.notifyDataSetChanged();
                                checkBtnEnable();
                            } else if ("2".equals(dataStr)) {
                                tvProductCode.setRightType(1);
                                tvProductCode.setCoreText("");
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");

                                //更新已有商品的收货数量
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (productCode.equals(dataList.get(i).getPRODUCT_CODE())
                                            && productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID())) {
                                        dataList.get(i).setRECEIPT_QTY(dataList.get(i).getRECEIPT_QTY() + inputNum);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    toast(mBeanList.getMsg());
                }
            } else if (requestCode == 2) {
                // The delete reply is read with JSONObject. optBoolean gives false when data is
                // absent, so the row is kept in that case.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        // Removes the row remembered when delete was pressed.
                        dataList.remove(selectPosition);
                        adapter.notifyDataSetChanged();
                        toast("删除成功");
                        checkBtnEnable();
                    }
                } else {
                    toast(msg);
                }
            }else if (requestCode == 3) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> mBeanList = mGson.fromJson(result, type);
                // On the save reply, true closes the screen, while false shows a failure toast and
                // keeps the rows.
                if (mBeanList.getCode() == 0) {
                    if (mBeanList.getData() != null) {
                        if (EmptyUtils.notEmpty(mBeanList.getData().getOthervalue().getMessage())) {
                            showWaringDialog(mBeanList.getData().getOthervalue().getMessage());
                        } else {
                            boolean data = mBeanList.getData().getValue();
                            if (data) {
                                toast("点数完成");
                                finishActivity();
                            } else {
                                toast("保存失败");
                            }
                        }
                    }
                } else {
                    toast(mBeanList.getMsg());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the single scan input to the base scanning class.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    /**
     * No list of inputs is supplied; the scan input is given by getCodeInputView.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
