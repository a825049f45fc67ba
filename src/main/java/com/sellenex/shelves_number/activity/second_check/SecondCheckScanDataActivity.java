/*
 * Runs the second-check screen for one package: it loads the package's product lines, lets the
 * operator scan a product barcode and key in a counted quantity, and saves each count to the
 * server before adding it to the local row. Every server call goes through httpPost with a request
 * ID, and onSucceed branches on that ID, so fields such as scanPosition, inputNum and
 * selectPosition carry the row being worked on from the request to its response. Completion posts
 * status 420 and then clears the package from locationCode when every line's counted quantity
 * equals its plan; otherwise, after confirmation, it posts status 940. The package header and
 * locationCode come from the launching screen's bundle, and every request reads PACKAGE_UKID from
 * that header.
 */
package com.sellenex.shelves_number.activity.second_check;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_check.SecondCheckGoodScanDataAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The two-step input state lives in tvProductCode's right type: 1 means the next input is a
 * product barcode, and 2 means a matched row is waiting for a quantity from the keypad dialog.
 */
public class SecondCheckScanDataActivity extends BaseScanCodeActivity {


    /**
     * Sent only with the final ClearPacakageByLocation request.
     */
    private String locationCode;//取上一个页面的 locationCode
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter, which is handed this same list instance, so in-place edits
     * followed by notifyDataSetChanged refresh the screen; it is filled only by the request 0
     * response.
     */
    private ArrayList<SecondCheckProductItem> dataList;
    private SecondCheckGoodScanDataAdapter adapter;
    private CodeInputView etScanCode;//输入
    private SingleRowTextView tvContainerCode;//容器号
    private SingleRowTextView tvProductCode;//选择标题
    private SingleRowTextView tvProductNumber;//选择标题
    private BottomTwoItemView bottomTwoItemView;

    //解析产品条码
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();


    //输入数量
    private TextView tvProductPlanNumber;
    /**
     * Index into dataList of the row matched by the last scan, reset to -1 before each search and
     * read again when the quantity is confirmed and when request 1 answers.
     */
    private int scanPosition;//当前扫描的位置
    private Context context;
    private Dialog numberDialog;//输入数量的弹窗
    /**
     * Package header from the previous screen; its PACKAGE_UKID keys every request and its BU_ID
     * goes to barcode parsing.
     */
    private SecondCheckDeliveryOrderItem data;

    //输入的数量
    private int inputNum;
    /**
     * Index of the row being deleted, kept until the request 2 response zeroes that row.
     */
    private int selectPosition;

    /**
     * Hands the scan field to the base scanning activity; the field is null until initContentView
     * assigns it.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_check_scan_data;
    }

    @Override
    protected void initContentView(View contentView) {
        context = this;
        mTitleText.setText("复核");


        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (SecondCheckDeliveryOrderItem) bundle.getSerializable("data");
            locationCode = bundle.getString("locationCode");
        }


        etScanCode = (CodeInputView) contentView.findViewById(R.id.et_scan_code);
        tvContainerCode = (SingleRowTextView) contentView.findViewById(R.id.tv_container_code);

        tvProductCode = (SingleRowTextView) contentView.findViewById(R.id.tv_product_code);
        tvProductNumber = (SingleRowTextView) contentView.findViewById(R.id.tv_product_number);

        bottomTwoItemView = contentView.findViewById(R.id.bottom_two_item);
        tvProductPlanNumber = (TextView) contentView.findViewById(R.id.tv_product_plan_number);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);


        // The adapter keeps a reference to this list, so later code modifies it in place rather
        // than replacing it.
        dataList = new ArrayList<>();
        adapter = new SecondCheckGoodScanDataAdapter(R.layout.layout_shelves_number_return_good_scan_data_item, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Every finished input, scanned or typed, goes to scanCodeInput, which acts on it only in
        // the product step.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int codeInputViewId) {
                scanCodeInput(code);
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a selected row clears it; tapping another row makes it the only
                // selection, so at most one row is selected. For rows A (selected) and B: tapping
                // B turns A off and B on, and tapping B again leaves none.
                boolean isSelect = dataList.get(position).isSelect();
                if (isSelect) {
                    dataList.get(position).setSelect(false);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    dataList.get(position).setSelect(true);
                }

                adapter.notifyDataSetChanged();
                // Re-evaluates the delete button after the selection changes.
                checkRestartScanEnable();
            }
        });


        //底部按钮，删除，完成
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            // Deletes only the first selected row, which is the single selection the row click
            // handler allows; with nothing selected, nothing is sent.
            @Override
            public void onClickLeftBtn() {
                //删除
                for (int i = 0; i < dataList.size(); i++) {
                    boolean select = dataList.get(i).isSelect();
                    if (select) {
                        // Remembered so the request 2 response knows which row to zero.
                        selectPosition = i;
                        SecondCheckProductItem data = dataList.get(i);
                        deleteData(data);
                        break;
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                //完成
                saveNumber();

            }
        });


        requestList();
    }

    /**
     * 完成
     * 判断数量是否有误
     */
    private void saveNumber() {
        if (dataList.isEmpty()) {
            toast("暂无商品数据");
            return;
        }
        // Any row whose scanned quantity differs from its plan quantity sends the flow to the
        // short-submission confirmation (status 940) instead of completing it. An empty list is
        // not saved.
        boolean isError = false;

        // Compares the counted LOCATION_QTY with the planned QTY row by row; with rows at 5/5 and
        // 2/3, the second row stops the loop and the confirm dialog opens.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getLOCATION_QTY() != dataList.get(i).getQTY()) {
                isError = true;
                break;
            }
        }
        if (isError) {
            showConfirmDialog();
        } else {
            //单号状态，完成
            HashMap<String, Object> map = new HashMap<>();
            // Status 420 marks a full check; the request 4 response then calls nextSubmitFinish,
            // so completion takes two requests in sequence.
            map.put("packageUkid", data.getPACKAGE_UKID());
            map.put("status", "420");
            map.put("stockID", CommonData.getInstance().getStockId());
            map.put("userId", CommonData.getInstance().getUserId());
            httpPost("SwPickingNewAndroidWeb", "SavePackage", map, 4, true);

        }
    }


    /**
     * 确认数量不够警告
     */
    private void showConfirmDialog() {

        CustomDialog customDialog = new CustomDialog(this);
        // Only the confirm callback posts anything: status 940 as request 3, whose success closes
        // the screen directly without the location-clearing step.
        customDialog.createConfirmAndCancelDialog("确认复核少料", "有商品数量不符合计划信息，确认要提交少料吗？", true, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                //单号状态，复核少料
                HashMap<String, Object> map = new HashMap<>();
                map.put("packageUkid", data.getPACKAGE_UKID());
                map.put("status", "940");
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("userId", CommonData.getInstance().getUserId());
                httpPost("SwPickingNewAndroidWeb", "SavePackage", map, 3, true);
            }
        }, "确认", "取消");
    }

    /**
     * 删除
     *
     * @param data
     */
    private void deleteData(SecondCheckProductItem data) {
        //POST		/SwPickingNewAndroidWeb/UpdateDetailQty

        HashMap<String, Object> map = new HashMap<>();
        map.put("PRODUCT_CODE", data.getPRODUCT_CODE());
        // Deleting is a quantity update to zero, not a row removal; the row stays in the list with
        // nothing counted.
        map.put("LOCATION_QTY", 0);
        map.put("packageUkid", this.data.getPACKAGE_UKID());
        map.put("userId", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "UpdateDetailQty", map, 2, true);


    }


    /**
     * 检查删除按钮是否生效
     */
    private void checkRestartScanEnable() {
        // Enables the delete (left) button only while some row is selected; with an empty list it
        // is disabled.
        boolean isExistSelect = false;
        for (int i = 0; i < dataList.size(); i++) {
            boolean isSelect = dataList.get(i).isSelect();
            if (isSelect) {
                isExistSelect = true;
                break;
            }
        }
        if (isExistSelect) {
            bottomTwoItemView.getB_leftBtn().setEnabled(true);
        } else {
            bottomTwoItemView.getB_leftBtn().setEnabled(false);
        }
    }


    /**
     * 接收扫码数据
     *
     * @param code
     */
    private void scanCodeInput(String code) {

        //校验是条码还是数量
        if (tvProductCode.getRightType() == 1) {
            // Input arriving while a quantity is pending (right type 2) is ignored here;
            // quantities come only from the keypad dialog.
            scanProductCode(code);
        }
    }

    /**
     * 解析商品条码，检查是否存在
     *
     * @param code
     */
    private void scanProductCode(String code) {

        HashMap<String, Object> map = new HashMap<>();
        // Extra lookup parameters passed with the barcode: type D, with the package UKID as the
        // related id.
        map.put("type", "D");
        map.put("relatedUkid", data.getPACKAGE_UKID());

        productCodeUtils.getCutProductCode(this, code, data.getBU_ID(), map, true, new ProductCodeUtils.OnProductCodeGetListener() {

            @Override
            public void onGetFinish(int resultType, CutProductBean cutProductBean, String errMsg) {
                // Results other than 0 are not handled here, so the field and step stay as they
                // were.
                if (resultType == 0) {
                    String productNo = cutProductBean.getPRODUCT_CODE();
                    String codeUkid = cutProductBean.getPRODUCT_CODE_UKID();
                    // A code UKID of "0" sends the flow to the barcode-not-found warning below
                    // instead of the row search.
                    if (!"0".equals(codeUkid)) {
                        boolean isExist = false;
                        scanPosition = -1;
                        for (int i = 0; i < dataList.size(); i++) {
                            String PCode = dataList.get(i).getPRODUCT_CODE();
                            String PCodeUkid = dataList.get(i).getPRODUCT_CODE_UKID();
                            // A row matches only when both the product code and the barcode's code
                            // UKID match, so the same product under a different barcode record is
                            // rejected.
                            if (productNo.equals(PCode) && codeUkid.equals(PCodeUkid)) {
                                isExist = true;
                                scanPosition = i;
                                break;
                            }
                        }
                        if (isExist) {
                            tvProductCode.setRightType(2);
                            // Reads the scanned text before clearing the field, so the label keeps
                            // the barcode.
                            tvProductCode.setCoreText(etScanCode.getInputText());
                            etScanCode.clearText();
                            etScanCode.setHint("填数量");
                            tvProductPlanNumber.setText("计划：" + dataList.get(scanPosition).getQTY());
                            showInputNumberDialog();
                        } else {
                            toast("不是退货单中的商品");
                            // The step stays at product, so the next scan is looked up again.
                            etScanCode.clearText();

                        }

                    } else {
                        showWaringDialog("商品条码不存在");
                    }
                }
            }
        });

    }


    /**
     * 输入数量
     */
    private void showInputNumberDialog() {

        // A new keypad dialog is built for each matched scan and kept in numberDialog so the
        // confirm handler can dismiss it.
        numberDialog = new KeyboardTools.Builder(context)
                .isShowContentBar(true)
                .isShowDeleteIcon(true)
                .isTouchHide(false)
                .setHint("输入数量")
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            // Entries of more than five digits are refused before parsing, so the
                            // largest accepted entry is 99999 and the int total cannot overflow.
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int num = Integer.parseInt(str);
                                // Checks the running total against the plan: with 3 counted and a
                                // plan of 10, entering 8 gives 11 and is refused, while entering 7
                                // gives 10 and is accepted. A refused entry leaves the dialog open
                                // for another try.
                                if (dataList.get(scanPosition).getLOCATION_QTY() + num > dataList.get(scanPosition).getQTY()) {
                                    // 如果输入数量大于计划数量，那么就弹窗提示
                                    toast("数量不能大于计划数");
                                } else {
                                    // 否则提交输入的数量
                                    inputNum = num;
                                    // inputNum holds the amount for the request 1 response, which
                                    // adds it to the row only after the server accepts the new
                                    // total.
                                    numberDialog.dismiss();
                                    submitNumber(num);

                                }


                            }
                        }
                    }
                })
                .create();
        // Closing the keypad with Back gives the product step back, so the next scan is taken.
        numberDialog.setOnCancelListener(d -> tvProductCode.setRightType(1));
    }


    /**
     * 提交数量
     *
     * @param num
     */
    private void submitNumber(int num) {

        //POST		/SwPickingNewAndroidWeb/UpdateDetailQty


        HashMap<String, Object> map = new HashMap<>();
        map.put("PRODUCT_CODE", dataList.get(scanPosition).getPRODUCT_CODE());
        // LOCATION_QTY is the line's checked total (as the list check sends it): what was counted
        // before plus the amount just entered. The local row adds the amount once the server confirms.
        map.put("LOCATION_QTY", dataList.get(scanPosition).getLOCATION_QTY() + num);
        map.put("packageUkid", data.getPACKAGE_UKID());
        map.put("userId", CommonData.getInstance().getUserId());
        // Request 1's success resets the step and updates the local row; a failure leaves the row
        // count unchanged and the step at quantity.
        httpPost("SwPickingNewAndroidWeb", "UpdateDetailQty", map, 1, true);

    }


    /**
     * 获取单据明细
     */
    private void requestList() {
        //POST		/SwPickingNewAndroidWeb/GetFhListByUkid      0

        HashMap<String, Object> map = new HashMap<>();
        // Called once from initContentView, and the response appends to dataList, so the list
        // begins empty.
        map.put("packageUkid", data.getPACKAGE_UKID());
        httpPost("SwPickingNewAndroidWeb", "GetFhListByUkid", map, 0, true);

    }


    @Override
    protected void onSucceed(String result, int requestID) {
        super.onSucceed(result, requestID);
        // Parse errors and row-index errors are caught and only printed, so a bad response leaves
        // the screen unchanged.
        try {
            if (requestID == 0) {
                // Request 0 is parsed with Gson into a typed ResponseBean. The other requests read
                // code, msg and data with JSONObject, where a missing data field reads as false
                // and leads to the error dialog.
                Type type = new TypeToken<ResponseBean<ArrayList<SecondCheckProductItem>>>() {
                }.getType();
                ResponseBean<ArrayList<SecondCheckProductItem>> s = mGson.fromJson(result, type);
                if (s.getCode() == 0) {
                    ArrayList<SecondCheckProductItem> data = s.getData();
                    // An empty or missing result adds no rows and skips the button check.
                    if (EmptyUtils.notEmpty(data)) {
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        checkRestartScanEnable();

                    }
                } else {
                    toast(s.getMsg());
                }
            }
            /**
             * 输入数量
             */
            else if (requestID == 1) {

                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        //成功
                        tvProductCode.setRightType(1);
                        tvProductCode.setCoreText("");
                        etScanCode.clearText();
                        etScanCode.setHint("扫商品");
                        tvProductPlanNumber.setText("计划：");

                        //将已扫数量增加
                        dataList.get(scanPosition).setLOCATION_QTY(dataList.get(scanPosition).getLOCATION_QTY()+inputNum);
                        adapter.notifyDataSetChanged();

                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }


            }
            /**
             * 删除
             */
            else if (requestID == 2) {

                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        //成功
                        dataList.get(selectPosition).setLOCATION_QTY(0);
                        dataList.get(selectPosition).setSelect(false);
                        adapter.notifyDataSetChanged();
                        toast("删除成功");
                        checkRestartScanEnable();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }


            }
            /**
             * 完成
             */
            else if (requestID == 3) {

                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {

                        // 复核完成，直接返回上一页
                        toast("复核完成");
                        finishActivity();

                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }


            }

            /**
             * 完成
             */
            else if (requestID == 4) {

                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {

                        // 状态修改后，进行下一步
                        nextSubmitFinish();

                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }


            }
            /**
             * 完成
             */
            else if (requestID == 5) {

                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {

                        // 复核完成，返回上一页
                        toast("复核完成");
                        finishActivity();

                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the request 4 success branch; it releases the package from locationCode,
     * and its request 5 success closes the screen.
     */
    private void nextSubmitFinish() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("locationCode", locationCode);
        map.put("PACKAGE_UKID", data.getPACKAGE_UKID());
        map.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SwPickingNewAndroidWeb", "ClearPacakageByLocation", map, 5, true);
    }
}
