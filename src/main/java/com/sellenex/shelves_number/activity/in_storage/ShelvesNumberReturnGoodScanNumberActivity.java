/*
 * Runs the count-in screen for returned goods. The operator scans a container, then product
 * barcodes, and types a quantity for each scan. Each step is posted to the SwPickingNewAndroidWeb
 * service through httpPost, and onSucceed handles the reply by flag index: 0 container, 1
 * quantity, 2 delete, 3 save, 5 return-order details. The next scanned code goes to whichever of
 * the container or product rows has right type 1, checked container first. dataList feeds the
 * adapter, while scanPosition, inputNum and selectPosition carry a row or quantity from a request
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
import com.sellenex.shelves_number.adapter.in_storage.ShelvesNumberReturnGoodScanDataAdapter;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberLastScanData;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberReturnGoodInfoItem;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberScanDataItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// 入库点数-扫码录入数量
public class ShelvesNumberReturnGoodScanNumberActivity extends BaseScanCodeActivity {

    private RecyclerView recyclerView;
    private BottomTwoItemView bottomTwoItemView;
    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvProductCode;
    private SingleRowTextView tvProductNumber;

    /**
     * Order lines shown in the list. The adapter is built on this same list object, so rows are
     * added with addAll and never by replacing the list, and the adapter then only needs
     * notifyDataSetChanged.
     */
    private ArrayList<ShelvesNumberScanDataItem> dataList;
    private ShelvesNumberReturnGoodScanDataAdapter adapter;

    /**
     * Current receipt session. It comes in through the bundle, or is replaced by the
     * container-scan reply. Save, delete, quantity submit and product lookup all read the receipt,
     * container, owner or related-order keys from it.
     */
    private ShelvesNumberLastScanData lastScanData;
    /**
     * Return order passed in through the bundle. When present, it triggers the details request and
     * is used as relatedUkid for product lookups in place of the related order from lastScanData.
     */
    private ShelvesNumberReturnGoodInfoItem returnGoodInfoItem;    //退货单
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_return_good_scan_number;
    }


    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("入库点数");

        // Both extras are optional. With no bundle, both fields stay null, no rows are restored
        // and no details request is sent.
        Bundle bundle = getBundle();
        if (bundle != null){
            lastScanData = (ShelvesNumberLastScanData) bundle.getSerializable("data");
            returnGoodInfoItem = (ShelvesNumberReturnGoodInfoItem) bundle.getSerializable("returnGoodInfoItem");
        }

        etScanCode = (CodeInputView)contentView.findViewById(R.id.et_scan_code);
        tvContainerCode = (SingleRowTextView)contentView.findViewById(R.id.tv_container_code);
        tvProductCode = (SingleRowTextView)contentView.findViewById(R.id.tv_product_code);
        tvProductNumber = (SingleRowTextView)contentView.findViewById(R.id.tv_product_number);
        bottomTwoItemView = (BottomTwoItemView)contentView.findViewById(R.id.bottom_two_item);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);

        dataList = new ArrayList<>();

        adapter = new ShelvesNumberReturnGoodScanDataAdapter(R.layout.layout_shelves_number_return_good_scan_data_item,dataList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String codeString, int postion) {
                //判断条码
                scanCodeInput(codeString);
                return false;
            }
        });
        // Single-selection toggle. Tapping a selected row clears it; tapping any other row clears
        // all rows and selects that one. So at most one row is selected, and the delete handler's
        // first-match loop finds that row.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (dataList.get(i).isSelect()){
                    dataList.get(i).setSelect(false);
                }else {
                    for (int j = 0;j < dataList.size();j++){
                        dataList.get(j).setSelect(false);
                    }
                    dataList.get(i).setSelect(true);
                }

                baseQuickAdapter.notifyDataSetChanged();

                // The delete button follows the selection, so it is enabled only while some row is
                // selected.
                checkRestartScanEnable();

            }
        });
        // A restored session already has a container. Its row is shown as done (type 2) and the
        // product row becomes the active step (type 1), so the next scan goes to scanProductCode
        // and not to the container lookup.
        if(lastScanData != null && EmptyUtils.notEmpty(lastScanData.getCONTAINER_ID())) {
            tvContainerCode.setCoreText(lastScanData.getCONTAINER_ID());
            tvContainerCode.setRightType(2);
            etScanCode.clearText();
            etScanCode.setHint("商品条码");
            tvProductCode.setRightType(1);

            // Rows saved with the session are shown at once. Their received quantities decide
            // whether the finish button starts enabled.
            if (EmptyUtils.notEmpty(lastScanData.getDetailsList())){
                dataList.addAll(lastScanData.getDetailsList());
                adapter.notifyDataSetChanged();

                checkBtnEnable();
            }
        }
        // The left button deletes the selected row's counted quantity on the server. The right
        // button saves the whole receipt.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                //删除
                for (int i = 0;i < dataList.size();i++){
                    if (dataList.get(i).isSelect()){
                        // The index is kept in selectPosition because the delete reply (flag 2)
                        // only says whether it worked. The handler uses this index to zero the row
                        // it refers to.
                        selectPosition = i;
                        ShelvesNumberScanDataItem item = dataList.get(i);
                        deleteData(item);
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

        // Order lines for the return order arrive later through flag 5. They are appended after
        // any rows already restored from lastScanData.
        if (returnGoodInfoItem != null){
            requestData();
        }

        // No row is selected when the screen opens, so delete starts disabled.
        // checkRestartScanEnable turns it on after the first selection.
        bottomTwoItemView.getB_leftBtn().setEnabled(false);
    }

    /**
     * Enables the delete button when at least one row in dataList is selected, and disables it
     * otherwise, including when the list is empty.
     */
    private void checkRestartScanEnable(){
        boolean canScan = false;
        for (int i = 0;i < dataList.size();i++){
            if (dataList.get(i).isSelect()){
                canScan = true;
                break;
            }
        }

        if (canScan){
            bottomTwoItemView.getB_leftBtn().setEnabled(true);
        }else {
            bottomTwoItemView.getB_leftBtn().setEnabled(false);
        }
    }

    /**
     * 保存
     */
    private void saveNumber() {

        // Saves the whole receipt for the current container. The reply is handled under flag 3; a
        // true value there ends the screen.
        Map<String,Object> map = new HashMap<>();

        map.put("RECEIPT_UKID",lastScanData.getRECEIPT_UKID());
        map.put("containerID",lastScanData.getCONTAINER_ID());
        map.put("containerUkid",lastScanData.getCONTAINER_UKID());
        map.put("message","");
        map.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb","SaveReceipt",map,3,true);

    }

    /**
     * 删除
     * @param item ShelvesNumberScanDataItem
     */
    private void deleteData(ShelvesNumberScanDataItem item) {
        // Rows are identified on the server by receipt and product-code UKID only. The quantity is
        // not sent; the reply handler resets the local quantity to 0 on success.
        Map<String,Object> map = new HashMap<>();
        map.put("RECEIPT_UKID",lastScanData.getRECEIPT_UKID());
        map.put("PRODUCT_CODE_UKID",item.getPRODUCT_CODE_UKID());
        httpPost("SwPickingNewAndroidWeb","DeleteReceiptDetailByProduct",map,2,true);
    }

    /**
     * 获取退货单详情数据
     */
    private void requestData() {

        Map<String,Object> map = new HashMap<>();
        map.put("ORDER_RETURN_UKID",returnGoodInfoItem.getORDER_RETURN_UKID());

        httpPost("SwPickingNewAndroidWeb","GetReturnDetails",map,5,true);
    }

    /**
     * 扫码
     * @param codeString
     */
    private void scanCodeInput(String codeString) {
        //容器扫码
        if (tvContainerCode.getRightType() == 1){
            scanContainerCode(codeString);
        }else if (tvProductCode.getRightType() == 1){
            scanProductCode(codeString);
        }
    }

    /**
     * 扫描容器
     * @param codeString
     */
    private void scanContainerCode(String codeString) {
        // An empty scan does not send a request.
        if (EmptyUtils.isEmpty(codeString)) {
            return;
        }
        Map<String,Object> map =  new HashMap<>();
        map.put("containerID",codeString);
        map.put("message","");
        map.put("ownerID",lastScanData.getOWNER_ID());
        // Shop and supplier are sent as "0" and the related type as "R", which the server is given
        // for a return-order receipt.
        map.put("shopID","0");
        map.put("supplierID","0");
        map.put("relatedType","R");
        map.put("orderReturnUkid",returnGoodInfoItem.getORDER_RETURN_UKID());
        map.put("stockID",CommonData.getInstance().getStockId());
        map.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "ReceiptScanContainer", map,0, true);
    }

    /**
     * 扫描商品
     * @param codeString
     */
    private void scanProductCode(String codeString) {
        HashMap<String,Object> map =  new HashMap<>();
        map.put("type","S");
        //退货单数据
        if (returnGoodInfoItem == null){
            map.put("relatedUkid",lastScanData.getRELATED_ORDER_UKID());
        }else {
            map.put("relatedUkid",returnGoodInfoItem.getORDER_RETURN_UKID());
        }

        productCodeUtils.getCutProductCode(this, codeString, lastScanData.getOWNER_ID(), map, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int status, CutProductBean cutProductBean, String errorMessage) {

                // Only status 0 is handled. Any other status leaves the screen unchanged, so the
                // operator can simply scan again.
                if (status == 0){
                    // A UKID of "0" is the lookup's answer for an unknown barcode.
                    if ("0".equals(cutProductBean.getPRODUCT_CODE_UKID())){
                        showWaringDialog("商品条码不存在");
                    }else {
                        String productCode = cutProductBean.getPRODUCT_CODE();
                        String productCodeUkid = cutProductBean.getPRODUCT_CODE_UKID();
                        boolean isFound = false;
                        scanPosition = -1;
                        //等待应收数据中查找
                        for (int i = 0;i < dataList.size();i++){
                            // A row matches only when both the product code and its UKID equal the
                            // lookup result. For example, a known barcode whose UKID belongs to no
                            // listed row counts as not found.
                            if (productCode.equals(dataList.get(i).getPRODUCT_CODE()) && productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID())){
                                isFound = true;
                                scanPosition = i;
                                break;
                            }
                        }

                        if (isFound){
                            // The product row is marked done (type 2), so further scans are
                            // ignored while the quantity is entered. The flag 1 reply or
                            // cancelling the keypad sets it back to 1.
                            tvProductCode.setRightType(2);
                            tvProductCode.setCoreText(etScanCode.getInputText());
                            etScanCode.clearText();
                            etScanCode.setHint("填数量");
                            //弹框输入数量
                            showInputNumberDialog();
                        }else {
                            toast("不是退货单中的商品");
                            etScanCode.clearText();
                        }

                    }
                }

            }
        });

    }
    //条码数量录入弹框
    private Dialog numberDialog;
    /**
     * Row matched by the last product scan. It is set in scanProductCode and read by submitNumber
     * and by the flag 1 reply to add the quantity to that row. It is -1 when no row matched.
     */
    private int scanPosition;
    private void showInputNumberDialog(){

        numberDialog = new KeyboardTools.Builder(this)
                .isShowContentBar(true)
                .isShowDeleteIcon(true)
                .isTouchHide(false)
                .setHint("输入数量")
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        // An empty confirm is ignored and the keypad stays open.
                        if (EmptyUtils.notEmpty(str)){
                            LogUtils.showLog("str=" + str);
                            // The length check caps the entry at five digits. For example, "99999"
                            // is accepted and "123456" is rejected with a toast. This also keeps
                            // parseInt from overflowing on long input from the number keyboard.
                            if (str.length() > 5){
                                toast("拣选数量不能大于100000");
                            }else {
                                int i = Integer.parseInt(str);
                                // The amount is kept in inputNum because the submit reply carries
                                // no quantity. The flag 1 handler adds this stored value to the
                                // row.
                                inputNum = i;
                                numberDialog.dismiss();
                                submitNumber(i);
                            }
                        }
                    }
                }).create();
        // Closing the keypad with Back gives the product step back, so the next scan is taken.
        numberDialog.setOnCancelListener(d -> tvProductCode.setRightType(1));
    }

    /**
     * Quantity from the last confirmed keypad entry, consumed by the flag 1 reply.
     */
    private int inputNum;
    /**
     * 提交数量
     * @param integer
     */
    private void submitNumber(int integer) {
        Map<String,Object> map =  new HashMap<>();
        // The row is read through scanPosition, so submitNumber relies on a prior scanProductCode
        // match having set it.
        map.put("PRODUCT_CODE",dataList.get(scanPosition).getPRODUCT_CODE());
        map.put("PRODUCT_CODE_UKID",dataList.get(scanPosition).getPRODUCT_CODE_UKID());
        map.put("RECEIPT_UKID",lastScanData.getRECEIPT_UKID());
        map.put("num",integer);
        map.put("message","");
        map.put("relatedType","R");
        map.put("stockID",CommonData.getInstance().getStockId());
        map.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "ReceiptScanNum", map,1, true);
    }

    @Override
    protected void onSucceed(String result, int flagIndex) {
        // The base class handles the reply first. Any exception in the branches below stops
        // handling at that point, and only its stack trace is printed.
        super.onSucceed(result, flagIndex);

        try {
            if (flagIndex == 0){
                //扫描容器
                Type jsonType = new TypeToken<ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData,OtherValueMsg>>>() {}.getType();
                ResponseBean<PublicResponseItemBean<ShelvesNumberLastScanData,OtherValueMsg>> bean = mGson.fromJson(result , jsonType);

                if (bean.getCode() == 0){
                    if (bean.getData() != null){

                        // A non-empty server message in othervalue takes priority over the value.
                        // It is shown as a warning, and the scan step does not advance.
                        if (EmptyUtils.notEmpty(bean.getData().getOthervalue().getMessage())){
                            showWaringDialog(bean.getData().getOthervalue().getMessage());
                        }else {
                            lastScanData = bean.getData().getValue();
                            if (lastScanData == null){
                                showWaringDialog("扫容器错误");
                            }else {
                                // The container is accepted: its row is marked done and the
                                // product row becomes the active step. The scanned text is read
                                // from the input before the input is cleared.
                                tvContainerCode.setRightType(2);
                                tvContainerCode.setCoreText(etScanCode.getInputText());
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");
                                tvProductCode.setRightType(1);
                            }
                        }
                    }
                }else {
                    toast(bean.getMsg());
                }
            }else if (flagIndex == 1){
                // The product step is reopened as soon as any reply arrives, success or not, so
                // the next product can be scanned.
                tvProductCode.setRightType(1);
                //扫描商品并填写数量提交接口
                Type jsonType = new TypeToken<ResponseBean<PublicResponseItemBean<String,OtherValueMsg>>>() {}.getType();
                ResponseBean<PublicResponseItemBean<String,OtherValueMsg>> bean = mGson.fromJson(result , jsonType);

                if (bean.getCode() == 0){
                    if (bean.getData() != null){
                        if (EmptyUtils.notEmpty(bean.getData().getOthervalue().getMessage())){
                            showWaringDialog(bean.getData().getOthervalue().getMessage());
                        }else {
                            String str = bean.getData().getValue();
                            // The value "0" is treated as a failure. "1" and "2" are both handled
                            // as success in the same way. For example, a row at 3 with inputNum 5
                            // becomes 8, and the finish button is re-checked.
                            if ("0".equals(str)){
                                showWaringDialog("错误");
                            }else if ("1".equals(str)){

                                tvProductCode.setRightType(1);
                                tvProductCode.setCoreText("");
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");

                                //实收数量累加
                                dataList.get(scanPosition).setRECEIPT_QTY(dataList.get(scanPosition).getRECEIPT_QTY() + inputNum);
                                adapter.notifyDataSetChanged();

                                checkBtnEnable();

                            }else if ("2".equals(str)){

                                tvProductCode.setRightType(1);
                                tvProductCode.setCoreText("");
                                etScanCode.clearText();
                                etScanCode.setHint("扫商品");

                                //实收数量累加
                                dataList.get(scanPosition).setRECEIPT_QTY(dataList.get(scanPosition).getRECEIPT_QTY() + inputNum);
                                adapter.notifyDataSetChanged();

                                checkBtnEnable();

                            }
                        }
                    }
                }else {
                    toast(bean.getMsg());
                }
            }else if (flagIndex == 2){
                //删除返回
                JSONObject jsonObject = new JSONObject(result);
                // The delete reply is parsed with JSONObject rather than Gson. Its code is
                // compared as a string, and data is a plain boolean.
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)){
                    // A false data value with code "0" leaves the row and buttons untouched and
                    // shows no message.
                    if (data){
                        // The row is kept in the list with its quantity reset to 0 and its
                        // selection cleared. The finish and delete buttons are then re-evaluated
                        // from the new state.
                        dataList.get(selectPosition).setRECEIPT_QTY(0);
                        dataList.get(selectPosition).setSelect(false);
                        adapter.notifyDataSetChanged();

                        toast("删除成功");

                        checkBtnEnable();
                        checkRestartScanEnable();

                    }
                }else {
                    toast(msg);
                }

            }else if (flagIndex == 3){
                //保存点数返回
                Type jsonType = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean,OtherValueMsg>>>() {}.getType();
                ResponseBean<PublicResponseItemBean<Boolean,OtherValueMsg>> bean = mGson.fromJson(result , jsonType);
                if (bean.getCode() == 0){
                    // A reply without data is ignored, and the screen stays open.
                    if (bean.getData() == null){
                        return;
                    }
                    if (EmptyUtils.notEmpty(bean.getData().getOthervalue().getMessage())){
                        showWaringDialog(bean.getData().getOthervalue().getMessage());
                    }else {
                        Boolean isOk = bean.getData().getValue();
                        // Only a true value finishes the screen. A false value leaves it open so
                        // the count can be corrected and saved again.
                        if (isOk){
                            toast("点数完成");
                            finishActivity();
                        }else {
                            toast("保存失败");
                        }
                    }

                }else {
                    toast(bean.getMsg());
                }
            }else if (flagIndex == 5){
                //获取详细数据
                Type jsonType = new TypeToken<ResponseBean<ArrayList<ShelvesNumberScanDataItem>>>() {}.getType();
                // The details list arrives as ResponseBean data directly, without the
                // PublicResponseItemBean wrapper the other replies use.
                ResponseBean<ArrayList<ShelvesNumberScanDataItem>> bean = mGson.fromJson(result , jsonType);

                if (bean.getCode() == 0){
                    // An empty or missing list adds nothing and leaves the buttons as they are.
                    if (EmptyUtils.notEmpty(bean.getData())){
                        ArrayList<ShelvesNumberScanDataItem> value = bean.getData();
                        dataList.addAll(value);
                        adapter.notifyDataSetChanged();

                        checkBtnEnable();
                    }
                }else {
                    toast(bean.getMsg());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enables the finish button only when dataList has at least one row with a received quantity
     * above zero. For example, rows at 0 and 2 enable it, and rows all at 0 or an empty list
     * disable it.
     */
    private void checkBtnEnable(){
        boolean isCanSee = false;
        //判断按钮是否可用
        if (EmptyUtils.isEmpty(dataList)){
            bottomTwoItemView.getB_rightBtn().setEnabled(false);
        }else {
            for (int i = 0;i < dataList.size();i++){
                if (dataList.get(i).getRECEIPT_QTY() > 0){
                    isCanSee = true;
                    break;
                }
            }

            if (isCanSee) {
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
            }else {
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
            }
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // The base scanning activity delivers scanned codes into this single input.
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Index of the row whose delete request is pending. It is set in the left-button handler and
     * read by the flag 2 reply.
     */
    private int selectPosition;
}
