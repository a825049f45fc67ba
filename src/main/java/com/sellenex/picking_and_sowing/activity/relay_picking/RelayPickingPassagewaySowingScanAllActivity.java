/*
 * Runs the sowing step of a relay picking batch. The operator scans a product, then the container
 * it goes into, then confirms the quantity, and each confirmed container is reported to the
 * server. requestSowData fetches the batch's packing rows, and onSucceed routes each reply by
 * request code: 0 for the list, 1 for a quantity update, 2 for finishing the batch. initUI merges
 * the rows into one entry per product, reads the scan rules from itemBean, and resumes any step
 * recorded through DbUtils. setState is the one place that switches the input hint, the row
 * markers, the buttons and the recorded step. checkContainerFinish and checkProductFinish then
 * advance container by container and product by product until the batch is finished and the next
 * picking screen or the finished page opens.
 */
package com.sellenex.picking_and_sowing.activity.relay_picking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.SowContainerItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowProductItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowStatusItem;
import com.sellenex.base_business.database.DbUtils;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingContainerAdapter;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingProductAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingProductItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RelayPickingPassagewaySowingScanAllActivity extends BaseScanCodeActivity {

    /**
     * These hold the same step numbers that setState passes to DbUtils.updateSowState_relay and
     * that initUI reads back from querySowStatus_relay: 1 product, 2 container, 3 quantity, 0
     * done.
     */
    private static final int STATE_CONTAINER = 2;
    private static final int STATE_PRODUCT = 1;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_NUM = 3;
    /**
     * 扫描流程的状态
     * 0 为正常状态
     * 1 为等待商品条码
     * 2 为等待容器码
     * 3 为等待输入数量
     */
    enum State {
        WaitProductCode,
        WaitContainerId,
        WaitInputNum,
        WaitNormal,
        /**
         * Unlike the other states, this one stores no step number. setState submits the current
         * container straight away, which is the path taken when the quantity is not confirmed by
         * hand.
         */
        FinishSowing
    }

    /**
     * Stores the new state, then reconfigures the input, the panels, the markers and the bottom
     * buttons. Products use isScan 0 for idle, 1 for scannable, 2 for current and 3 for finished.
     * Containers use the same values plus 4 for one assigned without a scan. Every branch except
     * FinishSowing records its step number, so initUI can resume there after a restart.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case WaitProductCode:
                etScanCode.setHint("商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                llContainer.setVisibility(View.GONE);
                llProductDetail.setVisibility(View.GONE);
                // Idle product rows become scannable (1), and scanProductCode accepts only those.
                // Rows already at 2 or 3 keep their markers.
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 0) {
                        productItems.get(i).setScan(1);
                    }
                }
                productAdapter.notifyDataSetChanged();
                //底部两个按钮
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                //更新播种状态信息
                DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 1);
                break;
            case WaitContainerId:
                etScanCode.setHint("容器码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                // Scannable products drop back to idle, so only the current and finished products
                // stay highlighted. Idle containers become 1, the only value scanContainerCode
                // accepts.
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 1) {
                        productItems.get(i).setScan(0);
                    }
                }
                productAdapter.notifyDataSetChanged();
                if (EmptyUtils.notEmpty(scanContainerList)) {
                    for (int i = 0; i < scanContainerList.size(); i++) {
                        if (scanContainerList.get(i).getIsScan() == 0) {
                            scanContainerList.get(i).setIsScan(1);
                        }
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                //更新播种状态信息
                DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 2);
                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                break;
            case WaitInputNum:
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                bottomOneItemView.getB_button().setEnabled(false);
                //底部两个按钮
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);

                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.VISIBLE);
                // Waiting markers on both lists drop back to 0. Only the current product or
                // container (2 or 4) and the finished ones (3) stay marked while the quantity is
                // entered.
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 1) {
                        productItems.get(i).setScan(0);
                    }
                }
                productAdapter.notifyDataSetChanged();
                if (EmptyUtils.notEmpty(scanContainerList)) {
                    for (int i = 0; i < scanContainerList.size(); i++) {
                        if (scanContainerList.get(i).getIsScan() == 1) {
                            scanContainerList.get(i).setIsScan(0);
                        }
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 3);
                // Reads currentProductItem and currentPackingContainer, so both must already be
                // set by a scan, by automatic assignment, or by showProductContainerDetailData on
                // resume.
                initInputNumView();
                // The keypad dialog accepts only the exact PICKING_QTY of the current, merged
                // container. For example, with PICKING_QTY 12, entering "12" shows "12/12" and
                // moves to WaitNormal, while "10" shows a toast and the dialog stays open.
                numberDialog = new KeyboardTools.Builder(this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    int number = currentPackingContainer.getPICKING_QTY();
                                    // Text longer than five digits is refused before
                                    // Integer.parseInt runs, so any value that gets parsed is at
                                    // most 99999 and fits in an int.
                                    if(str.length()>5){
                                        toast("拣选数量不能大于100000");
                                    }else{
                                        if (Integer.parseInt(str) != number) {
                                            toast("请输入正确的数量");
                                        } else {
                                            llBoxLayoutFirst.getBtv_left().setBoxText(number + "/" + number);
                                            numberDialog.dismiss();
                                            setState(State.WaitNormal);
                                        }
                                    }
                                }
                            }
                        })
                        .create();
                break;
            // The input is disabled and every bottom button is enabled, so the operator can only
            // submit or reopen the quantity dialog. Step 0 is recorded here.
            case WaitNormal:
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                //更新播种状态信息
                DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 0);
                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.VISIBLE);
                bottomOneItemView.getB_button().setEnabled(true);
                //底部两个按钮
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            // Enables the single button, then submits at once. A reply with request code 1 then
            // moves on through checkContainerFinish.
            case FinishSowing:
                bottomOneItemView.getB_button().setEnabled(true);
                submitNum();
                break;
        }
    }

    /**
     * Fills the detail panel for the current product and container. The left box starts at "0/qty"
     * until the quantity is confirmed. The right box shows what is still in hand: the product's
     * total Qty minus the PICKING_QTY of matching container rows marked 2, 3 or 4. For example,
     * with Qty 10, container A (4, finished) and container B (6, current), it shows 10 - 10 = 0.
     */
    private void initInputNumView() {
        tvBoxProductCode.setBoxText(currentProductItem.getPRODUCT_CODE());
        tvIndex.setText(currentPackingContainer.getPOSITION_SEQ());
        tvContainerId.setBoxText(currentPackingContainer.getCONTAINER_ID());
        llBoxLayoutFirst.getBtv_left().setBoxState(1);
        llBoxLayoutFirst.getBtv_left().setBoxText("0/" + currentPackingContainer.getPICKING_QTY());
        int qty = 0;
        for (int j = 0; j < scanContainerList.size(); j++) {
            if (currentProductItem.getPRODUCT_CODE_UKID().equals(scanContainerList.get(j).getPRODUCT_CODE_UKID())) {
                if (scanContainerList.get(j).getIsScan() == 3 || scanContainerList.get(j).getIsScan() == 2 || scanContainerList.get(j).getIsScan() == 4) {
                    qty += scanContainerList.get(j).getPICKING_QTY();
                }

            }
        }
        int count = currentProductItem.getQty() - qty;
        llBoxLayoutFirst.getBtv_right().setBoxText("手上剩余：" + count);
    }


    /**
     * The base scanning activity delivers scanned codes into this view.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    /**
     * No list of inputs is supplied; the single view above is the only one used.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_passageway_sowing_scan_all;
    }

    /**
     * Sets up views, adapters and listeners, then requests the sowing list. The clicked row
     * arrives in the bundle under "data", and its location code filters the request. The batch
     * itself comes from the PickingAndSowingCommon singleton.
     */
    @Override
    protected void initContentView(View view) {
        mTitleText.setText("播种到容器");

        Bundle bundle = getBundle();
        if (bundle != null) {
            pickingItem = (PickingListItemBean) bundle.getSerializable("data");
        }

        context = this;
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        etScanCode = view.findViewById(R.id.et_scan_code);
        llProduct = view.findViewById(R.id.ll_product);
        recyclerViewProduct = view.findViewById(R.id.recycler_view_product);
        llContainer = view.findViewById(R.id.ll_container);
        recyclerViewContainer = view.findViewById(R.id.recycler_view_container);
        llProductDetail = view.findViewById(R.id.ll_product_detail);
        tvBoxProductCode = view.findViewById(R.id.tv_box_product_code);
        tvIndex = view.findViewById(R.id.tv_index);
        tvContainerId = view.findViewById(R.id.tv_containerId);
        llBoxLayoutFirst = view.findViewById(R.id.ll_boxLayout_first);
        bottomOneItemView = view.findViewById(R.id.bottom_one_item);
        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);

        // The adapters are handed these exact list objects. Later code therefore clears and
        // refills the lists in place instead of reassigning them, and notifyDataSetChanged shows
        // the change.
        productItems = new ArrayList<>();
        productAdapter = new PickingAndSowingSowingProductAdapter(R.layout.layout_picking_and_sowing_sowing_product_item, productItems, this);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewProduct.setAdapter(productAdapter);

        scanContainerList = new ArrayList<>();
        submitContainerList = new ArrayList<>();
        scanContainerAdapter = new PickingAndSowingSowingContainerAdapter(R.layout.layout_picking_and_sowing_scan_container_item, scanContainerList, this);
        recyclerViewContainer.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewContainer.setAdapter(scanContainerAdapter);

        // The single button is shown only when quantity confirmation is off, and it submits the
        // current container.
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                submitNum();
            }
        });

        // With quantity confirmation on, the left button reopens the quantity dialog and the right
        // one submits.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                changeNum();
            }

            @Override
            public void onClickRightBtn() {
                submitNum();
            }
        });

        // Every finished scan is handed to inputText, which decides from the rules and the state
        // whether to use it.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int inputType) {
                inputText(code);
                return false;
            }
        });
        // The request is sent last because its reply reaches initUI, which uses the views, lists
        // and adapters created above.
        requestSowData();
    }


    /**
     * 输入播种数量弹框
     */

    private Dialog numberDialog;

    /**
     * 修改播种数量
     */
    private void changeNum() {
        // Rebuilds the same keypad dialog that WaitInputNum creates, with the same rules. Input
        // over five digits or different from the container's PICKING_QTY is refused, and an exact
        // match returns to WaitNormal.
        numberDialog = new KeyboardTools.Builder(this)
                .isShowContentBar(true)
                .isShowDeleteIcon(true)
                .isTouchHide(true)
                .setHint("输入数量")
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            int number = currentPackingContainer.getPICKING_QTY();
                            if(str.length()>5){
                                toast("拣选数量不能大于100000");
                            }else{
                                if (Integer.parseInt(str) != number) {
                                    toast("请输入正确的数量");
                                } else {
                                    llBoxLayoutFirst.getBtv_left().setBoxText(number + "/" + number);
                                    numberDialog.dismiss();
                                    setState(State.WaitNormal);
                                }
                            }
                        }
                    }
                })
                .create();
    }

    /**
     * Sends an empty locationCode when no row was passed in. Request code 0 routes the reply to
     * the list branch of onSucceed.
     */
    private void requestSowData() {
        //请求播种列表信息
        HashMap<String, Object> map = new HashMap<>();
        if (pickingItem != null) {
            map.put("locationCode", pickingItem.getLOCATION_CODE2());
        } else {
            map.put("locationCode", "");
        }
        map.put("pickingBatchUkid", itemBean.getPickingBatchUkid());
        // The reply to this request is handled in onSucceed.
        httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", map, 0, true);
    }

    /**
     * A product scan is used only when scanProductCode is on and the state is WaitProductCode. A
     * container scan is used only when scanContainer is on and the state is WaitContainerId.
     * Anything else is ignored, such as a scan made while a quantity is pending.
     */
    private void inputText(String code) {
        if (scanProductCode) {
            if (state == State.WaitProductCode) {
                scanProductCode(code);
            } else if (scanContainer && state == State.WaitContainerId) {
                scanContainerCode(code);
            }
        } else {
            if (scanContainer && state == State.WaitContainerId) {
                scanContainerCode(code);
            }
        }
    }

    /**
     * 扫描容器码
     *
     * @param text
     */
    private void scanContainerCode(String text) {
        // Nothing happens when no product has built the container list yet, or when the scanned
        // text is blank.
        if (EmptyUtils.isEmpty(scanContainerList)) {
            return;
        }
        if (EmptyUtils.isEmpty(text)) {
            return;
        }
        // An unknown container shows a warning and re-enters WaitContainerId, which also clears
        // the input.
        if (!DataUtils.isExistSameContainerIdInPackingList(scanContainerList, text)) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }
        // Takes the first row with this CONTAINER_ID. Rows are merged by container when the list
        // is built, so at most one can match.
        containerPosition = -1;
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (text.equals(scanContainerList.get(i).getCONTAINER_ID())) {
                containerPosition = i;
                break;
            }
        }

        if (containerPosition >= 0) {
            // Only a container waiting for a scan is accepted. It becomes current, is marked 2,
            // and is recorded through DbUtils so showProductContainerDetailData can restore it
            // after a restart.
            if (scanContainerList.get(containerPosition).getIsScan() == 1) {//等待扫描
                currentPackingContainer = scanContainerList.get(containerPosition);
                scanContainerList.get(containerPosition).setIsScan(2);
                scanContainerAdapter.notifyDataSetChanged();
                //保存数据到DB
                SowContainerItem sowContainerItem = new SowContainerItem();
                sowContainerItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                sowContainerItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                sowContainerItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                sowContainerItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                sowContainerItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                DbUtils.saveSowContainerRecord_relay(sowContainerItem, context);

                // With quantity confirmation on, the operator must type the amount next. Otherwise
                // FinishSowing submits this container immediately.
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    setState(State.FinishSowing);
                }

            } else if (scanContainerList.get(containerPosition).getIsScan() == 3 || scanContainerList.get(containerPosition).getIsScan() == 2) {//已扫描
                showWaringDialog("该容器之前已扫过");
                setState(State.WaitContainerId);
            }
        }
    }


    /**
     * 扫描商品条码
     *
     * @param text
     */
    private void scanProductCode(String text) {
        if (EmptyUtils.isEmpty(text)) {
            return;
        }
        // ProductCodeUtils resolves the scanned text to a product and calls back. Only codeType 0
        // is handled; any other result leaves the state unchanged.
        productCodeUtils.getCutProductCode(this, text, null, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int codeType, CutProductBean cutProductBean, String data) {
                if (codeType == 0) {

                    String productCode = cutProductBean.getPRODUCT_CODE();
                    String productUkid = cutProductBean.getPRODUCT_CODE_UKID();
                    productPosition = -1;
                    boolean flag = false;
                    // A row must match on both PRODUCT_CODE and PRODUCT_CODE_UKID, and the first
                    // match decides. At 1 it is accepted, at 3 it is rejected. At 0 or 2 the loop
                    // simply stops, productPosition stays -1, and nothing further happens.
                    for (int i = 0; i < productItems.size(); i++) {
                        if (productCode.equals(productItems.get(i).getPRODUCT_CODE()) && productUkid.equals(productItems.get(i).getPRODUCT_CODE_UKID())) {
                            flag = true;
                            if (productItems.get(i).isScan() == 1) {//只能扫非扫描完成的商品
                                productPosition = i;
                                currentProductItem = productItems.get(i);
                                productItems.get(i).setScan(2);
                                productAdapter.notifyDataSetChanged();

                                // The accepted product is recorded so that a restart resumes with
                                // it as the current product.
                                SowProductItem sowProductItem = new SowProductItem();
                                sowProductItem.setPRODUCT_CODE_UKID(currentProductItem.getPRODUCT_CODE_UKID());
                                sowProductItem.setPRODUCT_CODE(currentProductItem.getPRODUCT_CODE());
                                //保存播种状态信息
                                DbUtils.saveSowProductRecord_relay(sowProductItem, context);

                            } else if (productItems.get(i).isScan() == 3) {//已扫描完成
                                showWaringDialog("你扫入的商品条码已扫过");
                                setState(State.WaitProductCode);
                                return;
                            }
                            break;
                        }
                    }
                    if (!flag) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode);
                        return;
                    } else {
                        // Rebuilds both container lists from this product's packing rows.
                        // submitContainerList keeps one entry per row, with SOW_QTY equal to
                        // PICKING_QTY. scanContainerList merges rows by CONTAINER_ID and sums the
                        // quantities. For example, rows C1(3), C1(2), C2(4) give three submit
                        // entries but only C1=5 and C2=4 on screen.
                        if (productPosition >= 0) {
                            scanContainerList.clear();
                            submitContainerList.clear();
                            PickingAndSowingProductItem productItem = productItems.get(productPosition);
                            for (int i = 0; i < packingList.size(); i++) {
                                if (productItem.getPRODUCT_CODE_UKID().equals(packingList.get(i).getPRODUCT_CODE_UKID())) {
                                    PackingListItemBean packingListItemBean = new PackingListItemBean();
                                    packingListItemBean.setCONTAINER_ID(packingList.get(i).getCONTAINER_ID());
                                    packingListItemBean.setPICKING_QTY(packingList.get(i).getPICKING_QTY());
                                    packingListItemBean.setSOW_QTY(packingList.get(i).getPICKING_QTY());
                                    packingListItemBean.setPICKING_LIST_UKID(packingList.get(i).getPICKING_LIST_UKID());
                                    submitContainerList.add(packingListItemBean);
                                    boolean isExist = false;
                                    int index = -1;
                                    for (int j = 0; j < scanContainerList.size(); j++) {
                                        //根据容器去重
                                        if (scanContainerList.get(j).getCONTAINER_ID().equals(packingList.get(i).getCONTAINER_ID())) {
                                            isExist = true;
                                            index = j;
                                            break;
                                        }
                                    }
                                    //把相同容器的拣货列表筛选出来：相同的叠加数量，不同的才放进新的集合
                                    if (isExist && index >= 0) {//重复
                                        scanContainerList.get(index).setPICKING_QTY(packingList.get(i).getPICKING_QTY() + scanContainerList.get(index).getPICKING_QTY());
                                    } else {//不重复
                                        // The Gson round trip makes a separate copy. Summing
                                        // quantities into the merged row therefore leaves the
                                        // packingList row unchanged for later rebuilds.
                                        String packingList_str = gson.toJson(packingList.get(i));
                                        PackingListItemBean containerItem = gson.fromJson(packingList_str, PackingListItemBean.class);
                                        scanContainerList.add(containerItem);
                                    }
                                }
                            }
                            scanContainerAdapter.notifyDataSetChanged();
                            // When containers are scanned, the flow waits for one. Otherwise, with
                            // quantity confirmation on, the first container not yet finished is
                            // marked 4, made current, recorded, and the quantity is asked for.
                            // With neither rule on, it goes straight to WaitNormal.
                            if (scanContainer) {
                                setState(State.WaitContainerId);
                            } else {//不扫描容器，直接自动分配
                                if (scanNum) {
                                    for (int i = 0; i < scanContainerList.size(); i++) {
                                        if (scanContainerList.get(i).getIsScan() != 3) {
                                            scanContainerList.get(i).setIsScan(4);
                                            containerPosition = i;
                                            currentPackingContainer = scanContainerList.get(i);
                                            break;
                                        }
                                    }
                                    scanContainerAdapter.notifyDataSetChanged();

                                    SowContainerItem sowContainerItem = new SowContainerItem();
                                    sowContainerItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                                    sowContainerItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                                    sowContainerItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                                    sowContainerItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                                    sowContainerItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                                    DbUtils.saveSowContainerRecord_relay(sowContainerItem, context);

                                    setState(State.WaitInputNum);
                                } else {
                                    setState(State.WaitNormal);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private PickingAndSowingItemBean itemBean;//播种批次信息

    //扫描流程规则
    private boolean scanProductCode;//扫描商品条码(需要播种的商品）
    /**
     * These three rules are set in initUI from itemBean's newPickingType. Each is true when its
     * flag is 1 or when no rule object is present.
     */
    private boolean scanContainer;//扫描容器
    private boolean scanNum;//扫描拣选数量

    //接口返回的信息
    private ArrayList<PackingListItemBean> packingList;//播种列表信息

    //商品集合
    private ArrayList<PickingAndSowingProductItem> productItems;
    private RecyclerView recyclerViewProduct;
    private PickingAndSowingSowingProductAdapter productAdapter;

    //当前扫描到的商品信息
    private PickingAndSowingProductItem currentProductItem;
    /**
     * Index in productItems of the product being sown. checkProductFinish marks this row finished,
     * so it must point at the current product when the last container completes.
     */
    private int productPosition;//当前扫描到商品的位置

    //对应关系中，在扫描列表的集合
    private ArrayList<PackingListItemBean> scanContainerList;
    private RecyclerView recyclerViewContainer;
    private PickingAndSowingSowingContainerAdapter scanContainerAdapter;

    //上传至服务器的列表（筛选后的，把相同容器的拣货列表筛选出来：相同的叠加数量，不同的才放进新的集合）
    private ArrayList<PackingListItemBean> submitContainerList;

    //当前扫描到的容器信息
    private int containerPosition;//当前扫描到容器的位置
    /**
     * This is the merged row, so its PICKING_QTY is the container's total. submitNum uses its
     * CONTAINER_ID to pick the matching entries from submitContainerList.
     */
    private PackingListItemBean currentPackingContainer;//拣货对应关系列表中，当前扫描到容器的信息

    private Context context;
    /**
     * Released in onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    private Gson gson = new Gson();

    /**
     * Only a starting value. initUI sets the real state once the list arrives, and inputText reads
     * it for every scan.
     */
    private State state = State.WaitProductCode;

    private CodeInputView etScanCode;
    //商品布局
    private LinearLayout llProduct;
    //容器布局
    private LinearLayout llContainer;
    //商品、容器详细信息
    private LinearLayout llProductDetail;
    private TextView tvIndex;
    private BoxTextView tvBoxProductCode, tvContainerId;
    private LeftRightBoxLayout llBoxLayoutFirst;
    //悬浮布局
    private BottomOneItemView bottomOneItemView;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * Stays null when the screen is opened without a bundle, and requestSowData then sends an
     * empty location.
     */
    private PickingListItemBean pickingItem;//点击的item

    /**
     * Unregisters the product code helper when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        productCodeUtils.unregister();
    }

    /**
     * Request codes match the httpPost calls: 0 for the sowing list, 1 for quantity updates from
     * submitNum, 2 for the batch finish from updateSowingFinish. Any parsing exception is printed
     * and the screen state is left as it was.
     */
    @Override
    protected void onSucceed(String result, int mRequestCode) {
        super.onSucceed(result, mRequestCode);
        try {
            if (mRequestCode == 0) {// 获取待扫播种列表
                ResponseBean<ArrayList<PackingListItemBean>> body = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>() {
                }.getType());
                // A non-empty list builds the screen. An empty list means nothing is left to sow
                // in this batch, so the flow goes straight to the next batch or the finished page.
                // A non-zero code only shows the server message.
                if (body.getCode() == 0) {
                    if (EmptyUtils.notEmpty((List) body.getData())) {
                        packingList = body.getData();
                        initUI();
                    } else {//没有数据，直接完成此播种操作
                        checkFinishOrGoPicking();
                    }
                } else {
                    if (EmptyUtils.notEmpty(body.getMsg())) {
                        toast(body.getMsg());
                    }
                }
            } else if (mRequestCode == 1) {//更新拣选数量
                // A reply with code "0" and data true means the quantity was accepted, so the
                // container is marked finished. Data false shows the message. Any other code is
                // ignored.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        checkContainerFinish();
                    } else {
                        toast(msg);
                    }
                }
            } else if (mRequestCode == 2) {//完成播种更改播种批次号状态
                // The batch finish proceeds only when code is "0" and data is true.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        checkFinishOrGoPicking();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges packing rows into one entry per PRODUCT_CODE and sums PICKING_QTY. For example, rows
     * P1(3), P2(4), P1(2) give P1 with Qty 5 and P2 with Qty 4. Later lookups compare both code
     * and UKID against these entries.
     */
    private void initUI() {
        //把商品列表去重
        productItems.clear();
        for (int i = 0; i < packingList.size(); i++) {
            boolean isRepeat = false;
            PackingListItemBean packingListItemBean = packingList.get(i);
            int repeatPosition = -1;
            for (int j = 0; j < productItems.size(); j++) {
                if (packingListItemBean.getPRODUCT_CODE().equals(productItems.get(j).getPRODUCT_CODE())) {
                    isRepeat = true;
                    repeatPosition = j;
                    break;
                }
            }
            if (isRepeat) {//重复
                PickingAndSowingProductItem productItem = productItems.get(repeatPosition);
                productItem.setQty(packingListItemBean.getPICKING_QTY() + productItem.getQty());
            } else {//不重复
                PickingAndSowingProductItem productItem = new PickingAndSowingProductItem();
                productItem.setQty(packingListItemBean.getPICKING_QTY());
                productItem.setPRODUCT_CODE(packingListItemBean.getPRODUCT_CODE());
                productItem.setPRODUCT_CODE_UKID(packingListItemBean.getPRODUCT_CODE_UKID());
                productItems.add(productItem);
            }
        }


        //商品集合信息
        if (EmptyUtils.notEmpty(productItems)) {
            llProduct.setVisibility(View.VISIBLE);
            productAdapter.notifyDataSetChanged();
        }

        // Reads the three scan rules; each is on when its flag is 1 or when the rule object is
        // missing.
        if (itemBean != null) {
            PickingRuleItemInfo newPickingType = itemBean.getNewPickingType();
            scanProductCode = newPickingType == null || newPickingType.getIS_BZSCAN_PRODUCTCODE() == 1;
            scanContainer = newPickingType == null || newPickingType.getIS_BZSCAN_CONTAINER() == 1;
            scanNum = newPickingType == null || newPickingType.getIS_BZSCAN_NUM() == 1;
        }
        //获取播种数据存在的话，就判断当前播种数据
        SowStatusItem sowStatusItem = DbUtils.querySowStatus_relay(context);
        //数据库缓存的存在批次号
        if (EmptyUtils.notEmpty(sowStatusItem.getPICKING_BATCH_UKID())) {
            //如果是之前所播种的批次号
            if (sowStatusItem.getPICKING_BATCH_UKID().equals(itemBean.getPickingBatchUkid())) {
                // The stored status follows setState's numbering. Statuses 2, 3 and 0 first
                // restore the current product and container through
                // showProductContainerDetailData. Status 0 also refills the quantity box as
                // "qty/qty", because the quantity had already been confirmed.
                if (sowStatusItem.getStatus() == 1) {
                    setState(State.WaitProductCode);
                } else if (sowStatusItem.getStatus() == 2) {//缓存数据：容器码

                    showProductContainerDetailData();
                    setState(State.WaitContainerId);
                } else if (sowStatusItem.getStatus() == 3) {//缓存数据：数量
                    showProductContainerDetailData();
                    setState(State.WaitInputNum);
                } else if (sowStatusItem.getStatus() == 0) {//播种结束

                    showProductContainerDetailData();
                    initInputNumView();
                    llBoxLayoutFirst.getBtv_left().setBoxText(currentPackingContainer.getPICKING_QTY() + "/" + currentPackingContainer.getPICKING_QTY());
                    setState(State.WaitNormal);
                }
                // The bottom bar depends only on scanNum, so it is set after restoring a step as
                // well.
                showBottomButton();
            } else {
                //如果不是之前所播种的批次号，则把之前的记录列表删掉
                DbUtils.deleteDatabaseSowData_relay(context);
                // Records the new batch before initState runs. The step numbers that setState
                // records then belong to this batch.
                saveSowStatus();
                initState();
            }
        } else {
            //数据库缓存的不存在批次号
            saveSowStatus();
            initState();

        }

    }

    /**
     * 显示之前的扫描记录
     */
    private void showProductContainerDetailData() {
        //查找对应的商品码
        SowProductItem sowProduct = DbUtils.querySowProduct_relay(context);
        // Restores only when a product code and UKID were recorded. The matching row is marked 2
        // and becomes current, and the container lists are rebuilt exactly as scanProductCode
        // builds them.
        if (EmptyUtils.notEmpty(sowProduct.getPRODUCT_CODE()) && EmptyUtils.notEmpty(sowProduct.getPRODUCT_CODE_UKID())) {
            for (int i = 0; i < productItems.size(); i++) {
                if (sowProduct.getPRODUCT_CODE().equals(productItems.get(i).getPRODUCT_CODE()) &&
                        sowProduct.getPRODUCT_CODE_UKID().equals(productItems.get(i).getPRODUCT_CODE_UKID())
                ) {
                    productPosition = i;
                    productItems.get(i).setScan(2);
                    currentProductItem = productItems.get(i);
                    break;
                }
            }
            productAdapter.notifyDataSetChanged();
            //初始化容器集合信息
            scanContainerList.clear();
            submitContainerList.clear();
            for (int i = 0; i < packingList.size(); i++) {
                if (sowProduct.getPRODUCT_CODE_UKID().equals(packingList.get(i).getPRODUCT_CODE_UKID())) {
                    PackingListItemBean packingListItemBean = new PackingListItemBean();
                    packingListItemBean.setCONTAINER_ID(packingList.get(i).getCONTAINER_ID());
                    packingListItemBean.setPICKING_QTY(packingList.get(i).getPICKING_QTY());
                    packingListItemBean.setSOW_QTY(packingList.get(i).getPICKING_QTY());
                    packingListItemBean.setPICKING_LIST_UKID(packingList.get(i).getPICKING_LIST_UKID());
                    submitContainerList.add(packingListItemBean);
                    boolean isExist = false;
                    int index = -1;
                    for (int j = 0; j < scanContainerList.size(); j++) {
                        //根据容器去重
                        if (scanContainerList.get(j).getCONTAINER_ID().equals(packingList.get(i).getCONTAINER_ID())) {
                            isExist = true;
                            index = j;
                            break;
                        }
                    }
                    //把相同容器的拣货列表筛选出来：相同的叠加数量，不同的才放进新的集合
                    if (isExist && index >= 0) {//重复
                        scanContainerList.get(index).setPICKING_QTY(packingList.get(i).getPICKING_QTY() + scanContainerList.get(index).getPICKING_QTY());
                    } else {//不重复
                        String packingList_str = gson.toJson(packingList.get(i));
                        PackingListItemBean containerItem = gson.fromJson(packingList_str, PackingListItemBean.class);
                        scanContainerList.add(containerItem);
                    }
                }
            }

            //容器集合信息
            SowContainerItem sowContainer = DbUtils.querySowContainer_relay(context);
            //手上有库存的容器码
            if (EmptyUtils.notEmpty(sowContainer.getCONTAINER_ID())) {
                //查找容器集合中对应的容器
                for (int i = 0; i < scanContainerList.size(); i++) {
                    // The recorded container must match on both CONTAINER_ID and CONTAINER_UKID.
                    // It is marked 2 when containers are scanned and 4 when they were assigned
                    // automatically, matching how it was first chosen.
                    if (sowContainer.getCONTAINER_ID().equals(
                            scanContainerList.get(i).getCONTAINER_ID()) &&
                            sowContainer.getCONTAINER_UKID().equals(scanContainerList.get(i).getCONTAINER_UKID())
                    ) {
                        if (scanContainer) {
                            scanContainerList.get(i).setIsScan(2);
                        } else {
                            scanContainerList.get(i).setIsScan(4);
                        }
                        containerPosition = i;
                        currentPackingContainer = scanContainerList.get(i);
                        break;
                    }
                }
            }
            scanContainerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存播种状态信息
     */
    private void saveSowStatus() {
        // A new batch is recorded with status 0.
        SowStatusItem sowStatusItem = new SowStatusItem();
        sowStatusItem.setPICKING_BATCH_UKID(itemBean.getPickingBatchUkid());
        sowStatusItem.setStatus(0);
        DbUtils.saveSowStatusRecord_relay(sowStatusItem, context);
    }

    /**
     * 根据播种规则设置初始状态
     */
    private void initState() {
        // Starts at the first step the rules enable. When all three rules are off, no setState
        // call is made and the state keeps its current value.
        if (scanProductCode) {//扫描商品条码
            setState(State.WaitProductCode);
        } else if (scanContainer) {//不扫描商品条码,但扫描容器条码
            setState(State.WaitContainerId);
        } else {//都不扫描，等待输入数量
            if (scanNum) {
                setState(State.WaitInputNum);
            }
        }
        showBottomButton();
    }

    /**
     * 显示底部按钮
     */
    private void showBottomButton() {
        // Quantity confirmation needs both the change and submit buttons. Otherwise only the
        // single submit button is shown.
        if (scanNum) {
            bottomTwoItemView.setVisibility(View.VISIBLE);
            bottomOneItemView.setVisibility(View.GONE);
        } else {
            bottomTwoItemView.setVisibility(View.GONE);
            bottomOneItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查容器是否拣货完毕
     */
    private void checkContainerFinish() {
        // Runs after the server accepts a quantity. The current container is marked finished and
        // its record is deleted, so a restart does not restore it.
        scanContainerList.get(containerPosition).setIsScan(3);
        DbUtils.deleteSowContainer_relay(context);
        boolean isFinish = true;
        // When every container row is at 3, the product is done. Otherwise the flow waits for the
        // next container scan, or assigns the first unfinished container (marked 4, recorded) and
        // asks for its quantity.
        for (int i = 0; i < scanContainerList.size(); i++) {//是否所有容器扫描完成
            if (scanContainerList.get(i).getIsScan() != 3) {
                isFinish = false;
                break;
            }
        }
        if (isFinish) {//容器流程结束
            checkProductFinish();
        } else {
            if (scanContainer) {
                setState(State.WaitContainerId);
            } else {//不扫描容器
                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (scanContainerList.get(i).getIsScan() != 3) {
                        scanContainerList.get(i).setIsScan(4);
                        containerPosition = i;
                        currentPackingContainer = scanContainerList.get(i);
                        break;
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                //保存数据到DB
                SowContainerItem sowContainerItem = new SowContainerItem();
                sowContainerItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                sowContainerItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                sowContainerItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                sowContainerItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                sowContainerItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                DbUtils.saveSowContainerRecord_relay(sowContainerItem, context);

                setState(State.WaitInputNum);
            }
        }
    }

    private void checkProductFinish() {
        // Marks the current product finished and deletes its record. When every product is at 3,
        // the batch finish is sent; otherwise WaitProductCode makes the idle products scannable
        // again.
        productItems.get(productPosition).setScan(3);
        //清除商品缓存记录
        DbUtils.deleteSowProductRecord_relay(context);

        boolean isFinish = true;
        for (int i = 0; i < productItems.size(); i++) {
            if (productItems.get(i).isScan() != 3) {
                isFinish = false;
                break;
            }
        }
        if (isFinish) {//商品流程结束
            //上传更新批次状态
            updateSowingFinish();
        } else {
            setState(State.WaitProductCode);
        }
    }

    /**
     * 判断返回数据判断是拣选到下一批次，还是播种完成
     */
    private void checkFinishOrGoPicking() {
        // All recorded sowing data is deleted first, so the next batch starts with nothing to
        // resume. Without reData or with an empty table, the finished page opens. Otherwise the
        // batch is stored back in the singleton, and the passageway picking screen opens when
        // there is more than one row and DataUtils.isSamePassageWay reports one passageway. Every
        // other case opens the simple operation screen.
        DbUtils.deleteDatabaseSowData_relay(context);
        if (itemBean.getReData() == null) {
            goFinish();
        } else {
            if (EmptyUtils.isEmpty(itemBean.getReData().getTable())) {
                goFinish();
            } else {
                PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                ArrayList<PickingListItemBean> curPickList = itemBean.getReData().getTable();
                //判断是否在相同物理走道
                if (curPickList.size() > 1) {
                    if (DataUtils.isSamePassageWay(curPickList, 0)) {//在同一走道
                        startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                    } else {
                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                    }
                } else {
                    startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                }
            }
        }
    }

    /**
     * 上传更新批次状态信息
     * 完成播种事件
     */
    private void updateSowingFinish() {
        // Sends isBzNow "0" for this batch. Request code 2 makes a successful reply continue in
        // checkFinishOrGoPicking.
        HashMap<String, Object> finishMap = new HashMap<>();
        finishMap.put("isBzNow", "0");
        finishMap.put("pickBatchUkid", itemBean.getPickingBatchUkid());

        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", finishMap, 2, true);
    }

    /**
     * 上传更新拣选数量
     */
    private void submitNum() {
        // Collects the per-row entries of the current container. With more than one, all of them
        // go to UpdateSowNumAll, each with its own quantity. Otherwise one update sends the merged
        // row's container UKID, detail UKID and total PICKING_QTY. For example, C1 rows 3 and 2
        // give a list call, and C2 with a single row 4 gives sowNum 4. Both use request code 1.
        String currentContainerId = currentPackingContainer.getCONTAINER_ID();
        ArrayList<PackingListItemBean> beanArrayList = new ArrayList<>();

        for (int i = 0; i < submitContainerList.size(); i++) {
            if (currentContainerId.equals(submitContainerList.get(i).getCONTAINER_ID())) {
                beanArrayList.add(submitContainerList.get(i));
            }
        }
        if (beanArrayList.size() > 1) {//修改拣选多个数量的接口
            HashMap<String, Object> map = new HashMap<>();
            map.put("listModel", beanArrayList);
            httpPost("SwPickingNewAndroidWeb", "UpdateSowNumAll", map, 1, true);
        } else {//原来修改拣选数量的接口
            //更新服务器数据
            HashMap<String, Object> updateMap = new HashMap<>();
            updateMap.put("containerUkid", currentPackingContainer.getCONTAINER_UKID());
            updateMap.put("pickingDetailUkid", currentPackingContainer.getPICKING_DETAIL_UKID());
            updateMap.put("sowNum", currentPackingContainer.getPICKING_QTY());

            httpPost("SwPickingNewAndroidWeb", "UpdatePickingListSowNum", updateMap, 1, true);
        }
    }

    /**
     * 完成播种跳转界面
     */
    private void goFinish() {
        // Closes this screen, then opens the finished page. It reports that picking is complete
        // and asks for all goods to go to the packing station; its main button only closes that
        // page.
        finishActivity();
        new FinishedActivityDirector.Builder()
                .mainTitle("拣选完成")
                .subTitle("请把所有商品放到包装台进行包装")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity mActivity) {
                        mActivity.finish();
                    }
                })
                .create()
                .startFrom(this);
    }
}
