/*
 * Runs the handheld screen that sows picked goods into their target containers for one picking
 * batch. The flow is: fetch the sow list, total the quantities per product, read the batch's rule
 * flags, restore any progress saved in the local database, then move through the State machine in
 * setState as barcodes, number entries and button taps arrive. Each row in scanList carries an
 * isScan code that marks its progress, and the adapter draws that list directly. Server replies
 * come back through onSucceed, keyed by request code: 0 loads the list, 1 is a batch submit, 2 is
 * a single-container submit and 3 marks the batch finished. After the batch-finished reply, the
 * screen clears the local records and moves to the next picking screen or a completion screen.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.SowContainerItem;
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
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingProductContainerAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingProductItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 播种到容器界面
 */

public class PickingAndSowingPassagewaySowingScanPartActivity extends BaseScanCodeActivity {

    private static final int STATE_CONTAINER = 2;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_NUM = 3;
    private static final int STATE_PRODUCT = 1;

    private CodeInputView etScanCode;
    private RecyclerView recyclerView;
    private BottomOneItemView bottomOneItemView;
    private BottomTwoItemView bottomTwoItemView;
    private LinearLayout llProductDetail;
    private BoxTextView tvBoxProductCode,tvContainerId;
    private TextView tvIndex;
    private LeftRightBoxLayout llBoxLayoutFirst;

    /**
     * Comes from the "data" entry of the launch bundle and is only used for its location code in
     * requestSowData; it stays null when the bundle is missing.
     */
    private PickingListItemBean pickingItem;
    private PickingAndSowingProductItem currentProduct;
    private PackingListItemBean currentContainer;
    /**
     * Holds one entry per distinct PRODUCT_CODE, with the PICKING_QTY of all its rows summed;
     * initUI rebuilds it, and initInputNumView uses it to work out how much is left in hand.
     */
    private ArrayList<PickingAndSowingProductItem> productItems;
    private ArrayList<PackingListItemBean> packingList;
    /**
     * Holds the rows the adapter shows, and the code mutates their isScan codes in place. 0 means
     * hidden while a number is entered, 1 means pending, 2 means part of the current submit or the
     * current container, 3 means done, and 4 means the current row in number-only mode.
     */
    private ArrayList<PackingListItemBean> scanList;
    /**
     * Holds the rows of the batch submit now in flight; resetSubmittedRows walks it to undo their
     * marking when the server rejects the submit.
     */
    private ArrayList<PackingListItemBean> tempList;
    /**
     * Comes from the shared PickingAndSowingCommon instance and supplies the batch ukid, the
     * sowing rule, the follow-up picking data and the order type. Most uses do not check it for
     * null.
     */
    private PickingAndSowingItemBean itemBean;
    private PickingAndSowingSowingProductContainerAdapter adapter; //分货物和容器的适配器

    private Context context;
    private Dialog numberDialog;

    /**
     * These three flags are filled from the batch rule in initUI, and together they choose the
     * starting state in initState and which buttons may submit.
     */
    private boolean scanProductCode; //当前的拣货规则是否要求要扫码商品码
    private boolean scanContainer; //当前的拣货规则是否要求要扫描容器
    private boolean scanNum; //当前的拣货规则是否要求要填写数量
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();

    private int containerPosition = 0; //全部是从上到下
    /**
     * inputText and onSucceed branch on this value, so a state change should go through setState,
     * which also updates the UI.
     */
    private State state = State.WaitProductCode;

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_passageway_sowing_scan_part;
    }

    @Override
    protected void initContentView(View mContentView) {
        mTitleText.setText("播种到容器");
        Bundle data = getBundle();
        // Without a bundle, pickingItem stays null and requestSowData sends an empty location
        // code.
        if (data != null) {
            pickingItem = (PickingListItemBean) data.getSerializable("data");
        }
        this.context = this;
        // This must be read before requestSowData, because the request needs the batch ukid.
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        etScanCode = mContentView.findViewById(R.id.et_scan_code);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        llProductDetail = mContentView.findViewById(R.id.ll_product_detail);
        tvBoxProductCode = mContentView.findViewById(R.id.tv_box_product_code);
        tvIndex = mContentView.findViewById(R.id.tv_index);
        tvContainerId = mContentView.findViewById(R.id.tv_containerId);
        llBoxLayoutFirst = mContentView.findViewById(R.id.ll_boxLayout_first);
        bottomOneItemView = mContentView.findViewById(R.id.bottom_one_item);
        bottomTwoItemView = mContentView.findViewById(R.id.bottom_two_item);


        // The adapter is given scanList itself rather than a copy, so every isScan change only
        // shows on screen after notifyDataSetChanged.
        tempList = new ArrayList<>();
        scanList = new ArrayList<>();
        adapter = new PickingAndSowingSowingProductContainerAdapter(R.layout.layout_picking_and_sowing_scan_product_container_item, scanList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        productItems = new ArrayList<>();

        // Each finished scan or typed code goes to inputText, which ignores it unless the current
        // state expects that kind of code.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int position) {
                inputText(code);
                return false;
            }
        });

        // This single-button bar is shown only when no quantity entry is required. In AllNotScan
        // it submits every row at its full picked quantity. In WaitNormal it submits the current
        // container.
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                if(state == State.AllNotScan){
                    tempList.clear();
                    // Each row's sow quantity is set equal to its picked quantity, so a batch
                    // submit always sows everything picked for the row.
                    for (int i = 0; i < scanList.size(); i++) {
                        scanList.get(i).setSOW_QTY(scanList.get(i).getPICKING_QTY());
                        tempList.add(scanList.get(i));
                    }
                    submitAllData();
                }else if(state == State.WaitNormal){
                    // Both branches need scanNum to be on and scanProductCode to be off, whatever
                    // scanContainer is; in any other mode, tapping here in WaitNormal does
                    // nothing.
                    if(!scanProductCode && !scanContainer && scanNum){
                        submitData();
                    }else if(!scanProductCode && scanContainer && scanNum){
                        submitData();
                    }
                }
            }
        });

        // This two-button bar is shown when a quantity must be entered. The left button reopens
        // the number dialog, and the right button submits the same way as the single button.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {

            @Override
            public void onClickLeftBtn() {
                changeNum();
            }

            @Override
            public void onClickRightBtn() {
                if(state == State.AllNotScan){
                    tempList.clear();
                    for (int i = 0; i < scanList.size(); i++) {
                        scanList.get(i).setSOW_QTY(scanList.get(i).getPICKING_QTY());
                        tempList.add(scanList.get(i));
                    }
                    submitAllData();
                }else if(state == State.WaitNormal){
                    if(!scanProductCode && !scanContainer && scanNum){
                        submitData();
                    }else if(!scanProductCode && scanContainer && scanNum){
                        submitData();
                    }
                }
            }
        });

        // The reply comes back to onSucceed with request code 0.
        requestSowData();

    }

    /**
     * Builds the same number dialog that setState makes for WaitInputNum, so a closed dialog can
     * be reopened; currentContainer must already be set.
     */
    private void changeNum() {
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
                            int packingQTY = currentContainer.getPICKING_QTY();
                            // The length check keeps the entry to at most five digits, so
                            // Integer.parseInt below cannot overflow; for example, "123456" is
                            // refused before parsing.
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int inPutQTY = Integer.parseInt(str);
                                // The entry must equal the container's picked quantity exactly. If
                                // PICKING_QTY is 12, typing 12 shows "12/12" and moves to
                                // WaitNormal, while typing 10 only shows a toast.
                                if (inPutQTY != packingQTY) {
                                    toast("请输入正确的数量");
                                } else {
                                    llBoxLayoutFirst.getBtv_left().setBoxText(packingQTY + "/" + packingQTY);
                                    numberDialog.dismiss();
                                    setState(State.WaitNormal);
                                }
                            }
                        }
                    }
                }).create();
    }

    /**
     * 获取扫描的条码
     *
     * @param code 扫描的条形码
     */
    private void inputText(String code) {
        // Scans are used only in the two scanning states. Quantities are never taken from the scan
        // field; they come from the keyboard dialog.
        if (scanProductCode) {
            if (state == State.WaitProductCode) {
                scanProductCode(code);
            }
        } else {
            if (scanContainer) {
                if (state == State.WaitContainerId) {
                    scanContainerCode(code);
                }
            }
        }
    }

    /**
     * Resolves the scanned barcode into a product code and ukid. It marks every pending row of
     * that product as part of a batch submit, and sends them all at full quantity.
     */
    private void scanProductCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            return;
        }
        productCodeUtils.getCutProductCode(this, code, null, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int errorCode, CutProductBean codeBean, String errorMsg) {
                // When the code cannot be resolved, the method returns without changing any row,
                // and the screen stays waiting for a product code.
                if (errorCode != 0) {
                    return;
                }
                String scanCode = codeBean.getPRODUCT_CODE();
                String ukid = codeBean.getPRODUCT_CODE_UKID();
                int isExist = 0;
                // Looks at rows matching both code and ukid, and stops at the first one that is
                // pending or already handled. Rows coded 0 or 4 are skipped, so a product with no
                // pending row counts as wrong.
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanCode.equals(scanList.get(i).getPRODUCT_CODE()) && ukid.equals(scanList.get(i).getPRODUCT_CODE_UKID())) {
                        if(scanList.get(i).getIsScan() == 1){
                            isExist = 1;
                            break;
                        }else if(scanList.get(i).getIsScan() == 3 || scanList.get(i).getIsScan() == 2 ){
                            showWaringDialog("你扫入的商品条码已扫过");
                            setState(State.WaitProductCode);
                            return;
                        }
                    }
                }
                if (isExist == 0) {
                    showWaringDialog("你扫入的商品条码不正确");
                    setState(State.WaitProductCode);
                    return;
                }
                // The rows from the previous successful submit are still coded 2; they become 3
                // now, so that only the new product's rows carry code 2.
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 2) {
                        scanList.get(i).setIsScan(3);
                    }
                }
                tempList.clear();
                // Only rows still pending (code 1) are added; rows this product already finished
                // are not sent again.
                for (int j = 0; j < scanList.size(); j++) {
                    if (scanCode.equals(scanList.get(j).getPRODUCT_CODE()) && ukid.equals(scanList.get(j).getPRODUCT_CODE_UKID())) {
                        if(scanList.get(j).getIsScan() == 1){
                            scanList.get(j).setIsScan(2);
                            scanList.get(j).setSOW_QTY(scanList.get(j).getPICKING_QTY());
                            tempList.add(scanList.get(j));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The reply arrives as request code 1, and the state is still WaitProductCode, so
                // onSucceed goes on to checkAllProductFinish.
                submitAllData();
            }
        });
    }

    /**
     * Checks a scanned container id against the list. In quantity mode it selects one container
     * row for number entry. Otherwise it submits every pending row for that container at once.
     */
    private void scanContainerCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            return;
        }
        if (EmptyUtils.isEmpty(scanList)) {
            return;
        }
        // Ids not in the list are rejected with a warning before any row is changed.
        if (!DataUtils.isExistSameContainerIdInPackingList(scanList, code)) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }

        if (scanNum) {
            // -1 marks "no pending row found"; when the container exists but all its rows are
            // handled, the scan is silently ignored.
            containerPosition = -1;
            for (int i = 0; i < scanList.size(); i++) {
                if (code.equals(scanList.get(i).getCONTAINER_ID()) && scanList.get(i).getIsScan() == 1) {
                    containerPosition = i;
                    break;
                }
            }
            if (containerPosition >= 0) {
                if (scanList.get(containerPosition).getIsScan() == 1) {
                    currentContainer = scanList.get(containerPosition);
                    scanList.get(containerPosition).setIsScan(2);
                    adapter.notifyDataSetChanged();
                    if (scanNum) {
                        for (int j = 0; j < productItems.size(); j++) {
                            if (currentContainer.getPRODUCT_CODE_UKID().equals(productItems.get(j).getPRODUCT_CODE_UKID())) {
                                currentProduct = productItems.get(j);
                                break;
                            }
                        }
                        // setState here hides the other pending rows and writes sow status 3.
                        // Saving the container record after that lets initUI bring back this same
                        // container if the screen is reopened before the submit.
                        setState(State.WaitInputNum);
                        //设置播种到容器的进度
                        SowContainerItem containerItem = new SowContainerItem();
                        containerItem.setCONTAINER_UKID(scanList.get(containerPosition).getCONTAINER_UKID());
                        containerItem.setCONTAINER_ID(scanList.get(containerPosition).getCONTAINER_ID());
                        containerItem.setPICKING_LIST_UKID(scanList.get(containerPosition).getPICKING_LIST_UKID());
                        containerItem.setPICKING_DETAIL_UKID(scanList.get(containerPosition).getPICKING_DETAIL_UKID());
                        containerItem.setPACKAGE_DETAIL_UKID(scanList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                        DbUtils.saveSowContainerRecord(containerItem, context);
                    } else {
                        setState(State.SubmitData);
                    }

                } else if (scanList.get(containerPosition).getIsScan() == 3) {
                    showWaringDialog("该容器之前已扫过，请勿重复扫描");
                    setState(State.WaitContainerId);
                }
            }
        } else {
            // Without quantity entry, the same rules as the product scan apply, but rows are
            // matched by container id alone.
            boolean isExist = false;
            for (int i = 0; i < scanList.size(); i++) {
                if (code.equals(scanList.get(i).getCONTAINER_ID())) {
                    if (scanList.get(i).getIsScan() == 1) {
                        isExist = true;
                        break;
                    } else if (scanList.get(i).getIsScan() == 3 || scanList.get(i).getIsScan() == 2) {
                        showWaringDialog("该容器之前已扫过，请勿重复扫描");
                        setState(State.WaitContainerId);
                        return;
                    }
                }
            }
            if (isExist) {
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 2) {
                        scanList.get(i).setIsScan(3);
                    }
                }
                tempList.clear();
                for (int j = 0; j < scanList.size(); j++) {
                    if (code.equals(scanList.get(j).getCONTAINER_ID()) && scanList.get(j).getIsScan() == 1) {
                        scanList.get(j).setIsScan(2);
                        scanList.get(j).setSOW_QTY(scanList.get(j).getPICKING_QTY());
                        tempList.add(scanList.get(j));
                    }
                }
                adapter.notifyDataSetChanged();
                //判断是否填写数量
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    // Submits with request code 1 while the state is still WaitContainerId, so a
                    // success reply leads to checkAllContainerFinish.
                    submitAllData();
                }
            }
        }
    }

    /**
     * Every state change goes through here. It sets the scan field, the detail panel, which
     * buttons are enabled and the isScan codes the state needs. SubmitData has no screen of its
     * own and submits at once.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case WaitProductCode://初始状态需要扫商品
                etScanCode.setHint("商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                // Rows hidden (code 0) while a number was being entered become pending again, so
                // they can be scanned.
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 0) {
                        scanList.get(i).setIsScan(1);
                    }
                }
                adapter.notifyDataSetChanged();
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                break;
            case WaitContainerId://初始状态需要扫描容器
                etScanCode.setHint("容器号");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 0) {
                        scanList.get(i).setIsScan(1);
                    }
                }
                adapter.notifyDataSetChanged();
                // In scan-container-plus-number mode, storing status 2 lets initUI reopen the
                // screen waiting for a container.
                if(scanContainer && scanNum){
                    DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), 2);
                }
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                break;
            case WaitInputNum: //上一步操作需要输入数量
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                llProductDetail.setVisibility(View.VISIBLE);
                // In container mode, the other pending rows are hidden until the number is
                // confirmed. Without container scanning, the row at containerPosition becomes the
                // current one; it starts at 0 and checkContainerFinish moves it forward.
                if (scanContainer) {
                    if (EmptyUtils.notEmpty(scanList)) {
                        for (int i = 0; i < scanList.size(); i++) {
                            if (scanList.get(i).getIsScan() == 1) {
                                scanList.get(i).setIsScan(0);
                            }
                        }
                    }
                } else {
                    scanList.get(containerPosition).setIsScan(4);
                    currentContainer = scanList.get(containerPosition);
                }
                adapter.notifyDataSetChanged();
                LogUtils.showLog("WaitInputNum adapter.notifyDataSetChanged();");
                // Status 3 is stored in every mode, and initUI uses it to return straight to
                // number entry.
                DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), 3);
                // This must run before the dialog is built, because it sets currentProduct and the
                // progress box from currentContainer.
                initInputNumView();
                // A fresh dialog is built on each entry into this state, and it replaces any
                // earlier numberDialog.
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
                                    int packingQTY = currentContainer.getPICKING_QTY();
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int inPutQTY = Integer.parseInt(str);
                                        if (inPutQTY != packingQTY) {
                                            toast("请输入正确的数量");
                                        } else {
                                            llBoxLayoutFirst.getBtv_left().setBoxText(packingQTY + "/" + packingQTY);
                                            numberDialog.dismiss();
                                            setState(State.WaitNormal);
                                        }
                                    }
                                }
                            }
                        }).create();
                break;
            // The quantity has been confirmed. The scan field is disabled and all the buttons are
            // enabled, so the user can submit the current container.
            case WaitNormal: //全部完成，可以进行提交操作
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                etScanCode.setVisibility(View.VISIBLE);
                if (scanNum) {
                    llProductDetail.setVisibility(View.VISIBLE);
                } else {
                    llProductDetail.setVisibility(View.GONE);
                }
                bottomOneItemView.getB_button().setEnabled(true);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            // When the rule needs no scanning at all, the scan field and detail panel are hidden,
            // and the buttons submit every row at once.
            case AllNotScan:
                etScanCode.setVisibility(View.GONE);
                llProductDetail.setVisibility(View.GONE);
                bottomOneItemView.getB_button().setEnabled(true);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            // setState calls submitData directly, so the state field reads SubmitData while that
            // request is in flight.
            case SubmitData:
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the detail panel for currentContainer, and shows how many units of its product are
     * left in hand after this container. Assigning currentProduct has no break, so the last
     * product with a matching code wins.
     */
    private void initInputNumView() {
        for (int i = 0; i < productItems.size(); i++) {
            if (currentContainer.getPRODUCT_CODE().equals(productItems.get(i).getPRODUCT_CODE())) {
                currentProduct = productItems.get(i);
            }
        }
        tvBoxProductCode.setBoxText(currentContainer.getPRODUCT_CODE());
        tvIndex.setText(currentContainer.getPOSITION_SEQ());
        tvContainerId.setBoxText(currentContainer.getCONTAINER_ID());
        llBoxLayoutFirst.getBtv_left().setBoxState(1);
        llBoxLayoutFirst.getBtv_left().setBoxText("0/" + currentContainer.getPICKING_QTY());
        int packingQTY = 0;
        // Rows coded 2, 3 or 4 of the same product ukid count as sown, and that includes the
        // current row. For example, a product total of 10 split 4 and 6, with the 4 row done and
        // the 6 row current, leaves 10 - 10 = 0.
        for (int i = 0; i < scanList.size(); i++) {
            if (currentProduct.getPRODUCT_CODE_UKID().equals(scanList.get(i).getPRODUCT_CODE_UKID())) {
                if(scanList.get(i).getIsScan() == 3 || scanList.get(i).getIsScan() == 2 || scanList.get(i).getIsScan() == 4){
                    packingQTY += scanList.get(i).getPICKING_QTY();
                }
            }
        }
        int balanceQTY = currentProduct.getQty() - packingQTY;
        llBoxLayoutFirst.getBtv_right().setBoxText("手上剩余：" + balanceQTY);
    }

    /**
     * 发送请求，获取播种列表数据
     */
    private void requestSowData() {
        Map<String, Object> param = new HashMap<>();
        if(pickingItem != null){
            param.put("locationCode", pickingItem.getLOCATION_CODE2());
        }else{
            param.put("locationCode", "");
        }
        param.put("pickingBatchUkid", itemBean.getPickingBatchUkid());
        httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", param, 0, true);
    }

    /**
     * Sends each reply on by its request code. Any parse error is only logged, which leaves the
     * screen in its current state.
     */
    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        try {
            if (requestCode == 0) {
                Type type = new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>() {
                }.getType();
                ResponseBean<ArrayList<PackingListItemBean>> responseBean =
                        mGson.fromJson(result, type);
                if (responseBean.getCode() == 0) {
                    // If the batch has no rows left to sow, the screen moves straight on to the
                    // next picking step or the finish screen.
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        packingList = responseBean.getData();
                        initUI();
                    } else {
                        checkFinishOrGoPicking();
                    }
                } else {
                    if (EmptyUtils.notEmpty(responseBean.getMsg())) {
                        toast(responseBean.getMsg());
                    }
                }
            } else if (requestCode == 1) {
                // This is the reply to a batch submit (UpdateSowNumAll). A success decides whether
                // sowing is finished based on how the rows were chosen; a failure returns the sent
                // rows to pending.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        // AllNotScan has already sent every row, so finishing follows at once; the
                        // two scanning states first check whether any pending row is left.
                        if (state == State.AllNotScan) {
                            updateSowingFinish();
                        } else if (state == State.WaitProductCode) {
                            checkAllProductFinish();
                        } else if (state == State.WaitContainerId) {
                            checkAllContainerFinish();
                        }
                    } else {
                        resetSubmittedRows();
                        toast(msg);
                    }
                } else {
                    resetSubmittedRows();
                }
            } else if (requestCode == 2) {
                // This is the reply to a single-container submit; only a success goes on to mark
                // the container done.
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
            } else if (requestCode == 3) {
                //提交完成后更新状态
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        checkFinishOrGoPicking();
                    }else{
                        toast(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sowing counts as finished when no row is pending (code 1); rows still coded 2 were accepted
     * by the server. tempList is cleared so that a later failed submit cannot undo them.
     */
    private void checkAllContainerFinish() {

        tempList.clear();
        boolean isFinish = true;
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() == 1) {
                isFinish = false;
            }
        }
        if (isFinish) {
            updateSowingFinish();
        } else {
            setState(State.WaitContainerId);
        }
    }

    /**
     * Marks the submitted container row done. Finishing requires every row to be coded 3, so a row
     * still coded 2 from a batch submit keeps the batch open.
     */
    private void checkContainerFinish() {
        scanList.get(containerPosition).setIsScan(3);
        //如果是扫容器，填写了数量，删除数据库容器没提交的数据
        if (scanContainer && scanNum) {
            DbUtils.deleteSowContainer(context);
        }
        boolean isFinish = true;
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() != 3) {
                isFinish = false;
                break;
            }
        }
        if (isFinish) {
            updateSowingFinish();
        } else {
            // With neither product nor container scanning, rows are worked through in order. For
            // example, after row 0 is accepted, containerPosition becomes 1 and number entry opens
            // for row 1.
            if(!scanContainer && !scanProductCode && scanNum){
                containerPosition++;
                setState(State.WaitInputNum);
            }else{
                setState(State.WaitContainerId);
            }
        }
    }

    /**
     * Works like checkAllContainerFinish, but returns to waiting for a product code when rows are
     * still pending.
     */
    private void checkAllProductFinish() {
        tempList.clear();
        boolean isFinish = true;
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() == 1) {
                isFinish = false;
            }
        }
        if (isFinish) {
            updateSowingFinish();
        } else {
            setState(State.WaitProductCode);
        }
    }

    /**
     * Builds the per-product totals, fills the list, reads the rule flags, and then picks the
     * starting state from the saved sow status.
     */
    private void initUI() {
        //获取商品码列表，存入product列表
        productItems.clear();
        for (int i = 0; i < packingList.size(); i++) {
            int index = -1;
            PackingListItemBean bean = packingList.get(i);
            boolean isExist = false;
            for (int j = 0; j < productItems.size(); j++) {
                // Products are merged by PRODUCT_CODE and keep the ukid of the first row seen. For
                // example, two rows of one code with quantities 3 and 5 give a single product with
                // a quantity of 8.
                if (bean.getPRODUCT_CODE().equals(productItems.get(j).getPRODUCT_CODE())) {
                    isExist = true;
                    index = j;
                    break;
                }
            }
            if (isExist) {
                PickingAndSowingProductItem item = productItems.get(index);
                int qty = item.getQty();
                item.setQty(qty + bean.getPICKING_QTY());
            } else {
                PickingAndSowingProductItem item = new PickingAndSowingProductItem();
                item.setQty(bean.getPICKING_QTY());
                item.setPRODUCT_CODE(bean.getPRODUCT_CODE());
                item.setPRODUCT_CODE_UKID(bean.getPRODUCT_CODE_UKID());
                productItems.add(item);
            }
        }

        // The rows are shared objects, not copies, so isScan changes made through scanList also
        // show up in packingList.
        scanList.addAll(packingList);
        adapter.notifyDataSetChanged();
        LogUtils.showLog("  adapter.notifyDataSetChanged();");
        //获取是否按商品码管理、是否按容器管理、是否选择数量
        if (itemBean != null) {
            PickingRuleItemInfo ruleItemInfo = itemBean.getNewPickingType();
            scanProductCode = ruleItemInfo.getIS_BZSCAN_PRODUCTCODE() == 1;
            scanContainer = ruleItemInfo.getIS_BZSCAN_CONTAINER() == 1;
            scanNum = ruleItemInfo.getIS_BZSCAN_NUM() == 1;
        }

        //从数据库获取记录
        SowStatusItem item = DbUtils.querySowStatus(context);
        if (EmptyUtils.notEmpty(item.getPICKING_BATCH_UKID())) {
            //查看是否是当前拣货单
            if (item.getPICKING_BATCH_UKID().equals(itemBean.getPickingBatchUkid())) {
                // Status 2 means the previous session was waiting for a container scan.
                if (item.getStatus() == 2) {
                    //需要扫容器
                    if(scanContainer && scanNum){
                        setState(State.WaitContainerId);
                    }
                } else if (item.getStatus() == 3) {
                    //如果是扫了容器，填写了数量，判断是否保存了未提交的数据库记录
                    if(scanContainer && scanNum){
                        SowContainerItem containerItem = DbUtils.querySowContainer(context);
                        if (EmptyUtils.notEmpty(containerItem.getPICKING_LIST_UKID())) {
                            for (int i = 0; i < scanList.size(); i++) {
                                if (containerItem.getPICKING_LIST_UKID().equals(scanList.get(i).getPICKING_LIST_UKID())) {
                                    scanList.get(i).setIsScan(2);
                                    currentContainer = scanList.get(i);
                                    containerPosition = i;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    setState(State.WaitInputNum);
                }
                // For any other stored status of the same batch, only the bottom bar is set, and
                // no setState call is made.
                showBottomButton();
            } else {
                //如果不是当前拣货单，删除数据库所有数据，保存当前状态到数据库
                DbUtils.deleteDatabaseSowData(context);
                saveSowStatus();
                initState();
            }
        } else {
            //保存拣选记录到数据库
            saveSowStatus();
            initState();
        }
    }

    /**
     * The two-button bar, with its button for reopening the number dialog, is shown only when the
     * rule requires entering quantities.
     */
    private void showBottomButton() {
        if (scanNum) {
            bottomTwoItemView.setVisibility(View.VISIBLE);
            bottomOneItemView.setVisibility(View.GONE);
        } else {
            bottomTwoItemView.setVisibility(View.GONE);
            bottomOneItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only scan-container-plus-number mode stores a status, matching the only mode that initUI
     * resumes from the database.
     */
    private void saveSowStatus() {
        if(scanContainer && scanNum){
            SowStatusItem item = new SowStatusItem();
            item.setPICKING_BATCH_UKID(itemBean.getPickingBatchUkid());
            item.setStatus(0);
            DbUtils.saveSowStatusRecord(item, context);
        }
    }

    /**
     * The rule flags are checked in a fixed order: product scanning wins, then container scanning,
     * then quantity entry alone, and with none of them the whole list is submitted.
     */
    private void initState() {
        if (scanProductCode) {
            setState(State.WaitProductCode);
        } else if (scanContainer) {
            setState(State.WaitContainerId);
        }else if(scanNum){
            setState(State.WaitInputNum);
        }else{
            setState(State.AllNotScan);
        }
        showBottomButton();
    }

    /**
     * Sends every row in tempList in one call with request code 1; when tempList is empty, nothing
     * is sent.
     */
    private void submitAllData() {
        if(EmptyUtils.notEmpty(tempList)){
            Map<String, Object> param = new HashMap<>();
            param.put("listModel", tempList);
            httpPost("SwPickingNewAndroidWeb", "UpdateSowNumAll", param, 1, true);
        }
    }

    /**
     * Only rows still coded 2 go back to pending, so they can be scanned and submitted again.
     */
    private void resetSubmittedRows() {
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getIsScan() == 2) {
                tempList.get(i).setIsScan(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the current container's picked quantity as its sow quantity, which the number dialog
     * has already forced to be equal, under request code 2.
     */
    private void submitData() {
        Map<String, Object> param = new HashMap<>();
        param.put("containerUkid", currentContainer.getCONTAINER_UKID());
        param.put("pickingDetailUkid", currentContainer.getPICKING_DETAIL_UKID());
        param.put("sowNum", currentContainer.getPICKING_QTY());
        httpPost("SwPickingNewAndroidWeb", "UpdatePickingListSowNum", param, 2, true);
    }

    /**
     * Tells the server this batch is no longer being sown; the reply comes back as request code 3.
     */
    private void updateSowingFinish() {
        //拣选完成更新状态
        Map<String, Object> param = new HashMap<>();
        param.put("isBzNow", "0");
        param.put("pickBatchUkid", itemBean.getPickingBatchUkid());
        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", param, 3, true);
    }

    /**
     * 判断是去拣选界面还是完成界面
     * 提交完成后，删除数据库所有记录
     */
    private void checkFinishOrGoPicking() {
        // All local sow records are deleted first, so the next batch starts without anything left
        // over from this one.
        DbUtils.deleteDatabaseSowData(context);
        if (itemBean.getReData() == null) {
            goFinish();
        } else {
            if (EmptyUtils.isEmpty(itemBean.getReData().getTable())) {
                goFinish();
            } else {
                PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                ArrayList<PickingListItemBean> pickingList = itemBean.getReData().getTable();
                // With more than one picking row, DataUtils.isSamePassageWay decides between the
                // passageway picking screen and the simple operation screen; a single row always
                // goes to the simple screen.
                if (pickingList.size() > 1) {
                    boolean flag = DataUtils.isSamePassageWay(pickingList, 0);
                    if (flag) {
                        startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                    } else {
                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                    }
                } else {
                    startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                }

            }

        }
    }

    private void goFinish() {
        // Orders of type "S2" go on to the put-goods allocation screen. Every other order closes
        // this screen and shows a completion page whose main button closes that page.
        if ("S2".equals(itemBean.getORDER_TYPE())) {
            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
            startActivity(PickingAndSowingPutGoodAllocationActivity.class, null, true);
        } else {
            finishActivity();
            new FinishedActivityDirector.Builder().mainTitle("拣选完成")
                    .subTitle("请把所有商品放到包装台进行包装")
                    .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                        @Override
                        public void onClick(Activity activity) {
                            activity.finish();
                        }
                    }).create().startFrom(this);
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * These are the steps setState can enter. SubmitData only triggers a single-container submit.
     */
    enum State {
        WaitProductCode,
        WaitContainerId,
        WaitInputNum,
        WaitNormal,
        SubmitData,
        AllNotScan,
    }

    /**
     * Unregisters the product-code helper that scanProductCode used, when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        productCodeUtils.unregister();
    }
}
