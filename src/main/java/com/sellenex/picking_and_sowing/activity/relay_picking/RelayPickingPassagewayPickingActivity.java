/*
 * Runs the picking half of a pick-while-sowing flow, one table row at a time. It takes the batch
 * rows from the shared PickingAndSowingCommon holder, shows the current row, and steps the picker
 * through optional location, product and quantity steps chosen by the picking rule. Every step
 * change goes through setState, which also writes the step into the local DbUtils relay record, so
 * checkCacheAndSetData can resume a half-done row after a restart. Quantity changes are uploaded
 * by requestChangeNum, and a row is saved by submitData or submitException. Each server reply
 * comes back to onSucceed and is matched by the request code given to httpPost; a saved row leads
 * either to the next row at the same LOCATION_CODE2 or to goToSowing.
 */
package com.sellenex.picking_and_sowing.activity.relay_picking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.PickingItemInfo;
import com.sellenex.base_business.database.DbUtils;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.utils.PermissionUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_business.view.LocationCodeTextView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingChangeLocationListActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingOperationRecordActivity;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingChangeLocationItem;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.bean.ReData;
import com.sellenex.picking_and_sowing.bean.StockAreaBean;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 边拣边播的拣选
 */
public class RelayPickingPassagewayPickingActivity extends BaseScanCodeActivity {

    private Context context;

    /**
     * Rows of the current batch, taken from itemBean's ReData. A successful save removes the
     * finished row from this list, and a change-location save replaces the whole list with the
     * reloaded table.
     */
    private ArrayList<PickingListItemBean> table;
    /**
     * Index of currentPickingListItemBean in table. It starts as the first row whose
     * PICKING_BATCH_UKID matches itemBean, or 0 if none matches. getNextData resets it with
     * indexOf, because removing rows shifts the indexes.
     */
    private int currentPosition = 0;
    /**
     * The row being picked. Almost every method reads it without a null check, so it must be set
     * before checkCacheAndSetData runs.
     */
    private PickingListItemBean currentPickingListItemBean;
    /**
     * Set by initUiData to the row after currentPosition, or null on the last row. It decides
     * isCompleted in both save requests. After a change-location save it is replaced by the first
     * row of the reloaded table.
     */
    private PickingListItemBean nextItemBean; //下一个商品
    /**
     * Holds the same object as nextItemBean only when both rows share LOCATION_CODE2, otherwise
     * null. checkNextOrSowing treats null as "go to sowing".
     */
    private PickingListItemBean nextLocationCodeItemBean; //下一个商品的库位是不是和当前的一样

    /**
     * Shared batch data from PickingAndSowingCommon: the rows, the packing list, the picking rule
     * and the area ukid. goScanAll and goScanPart put it back into the holder before leaving, so
     * the sowing screen sees any reloaded ReData.
     */
    private PickingAndSowingItemBean itemBean;


    private Switch tvSwitch; //拣选数据切换数量

    private CodeInputView etScanCode; //输入框
    private LeftRightTextView tvLeftRight; //右上角
    private LocationCodeTextView tvLocationCode; //库位任意码
    private LeftRightBoxLayout tvBoxLayoutFirst; //容器码 批次号
    private LeftRightBoxLayout tvBoxLayoutSecond; //商品条码  商品编码
    private BoxTextView tvProductName; //商品名称
    private BoxTextView tvBoxLayoutThird; //规格
    private LeftRightBoxLayout tvBoxLayoutFour; //拣选数量 库存剩余
    private BottomFourItemView bottomFourItemView; //四个按钮
    private BottomOneItemView bottomOneItemView; //确定按钮


    /**
     * Rebuilt each time the quantity keyboard opens. Its confirm callbacks dismiss it only when
     * the value is accepted, so a rejected value leaves the keyboard open.
     */
    private Dialog numberDialog;

    /**
     * These three flags come from the picking rule in initScanStatus, or are all switched on in
     * getNextData when there is no rule. They choose which steps initBoxState, inputText and the
     * scan callbacks go through, in the order location, product, quantity.
     */
    private boolean scanLocation; //是否扫库位码
    private boolean scanProduct; //是否扫商品
    private boolean scanNum; //是否扫描数量

    /**
     * Quantity picked so far for the current row, shown as "qty/plan". Both keyboards refuse
     * values above PLAN_QTY, and a product scan stops adding at PLAN_QTY. checkPickingNum submits
     * directly only when it equals PLAN_QTY.
     */
    private int pickingProductQty = 0;//本批次拣选数量

    /**
     * Packing-list entries whose PICKING_DETAIL_UKID matches the current row. They are filtered in
     * initUiData, sent as "_dt" or "pickingListTable", and replaced by the server's list after a
     * quantity change.
     */
    private ArrayList<PackingListItemBean> scanContainerList;

    /**
     * Turns a scanned code into a CutProductBean for scanProductCode. It is unregistered in
     * onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();


    /**
     * Step codes stored in the local record by setState and read back in checkCacheAndSetData.
     * STATE_NORMAL is also the status written by saveOperateDataBase, so a fresh record restores
     * as WaitNormal.
     */
    private static final int STATE_LOCATION = 1;
    private static final int STATE_PRODUCT = 2;
    private static final int STATE_NUM = 3;
    private static final int STATE_NORMAL = 0;


    /**
     * Becomes true once anything is scanned or entered for the current row, and getNextData resets
     * it. While it is true, checkGoSowingEnable keeps the fourth (go to sowing) button disabled.
     */
    private boolean isScanData = false; //是否扫描了数据

    /**
     * Current step. inputText and the switch and keyboard callbacks use it to decide whether to
     * react.
     */
    private State state = State.WaitNormal;
    /**
     * Sets the button enablement, the box highlighting, the input hint and the focus for each
     * step. It also stores the matching STATE_ code against the current row's detail ukid, which
     * is why currentPickingListItemBean must already be set. FinishPicking is not stored; it only
     * runs checkPickingNum.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            // Every scan step is done, so the input box is cleared and disabled and "no stock"
            // (second button) is off. The record and edit buttons stay usable.
            case WaitNormal:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(false);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                DbUtils.updatePickingOperateState_relay(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NORMAL);
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.setEnabled(false);
                break;
            // Only the location view is highlighted, and all three buttons are enabled.
            case WaitLocationCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(true);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Highlighted);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                DbUtils.updatePickingOperateState_relay(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_LOCATION);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                etScanCode.setHint("库位码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            // The product barcode, code, name and spec boxes are highlighted with box state 1.
            case WaitProductCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                // In one-by-one counting, "no stock" is disabled once at least one unit has been
                // counted. For example, with quantity scanning on and 2 units already counted, the
                // second button is off.
                if (scanNum) {
                    if (pickingProductQty > 0) {
                        bottomFourItemView.getB_secondBtn().setEnabled(false);
                    } else {
                        bottomFourItemView.getB_secondBtn().setEnabled(true);
                    }
                } else {
                    bottomFourItemView.getB_secondBtn().setEnabled(true);
                }
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);
                tvBoxLayoutSecond.getBtv_left().setBoxState(1);
                tvBoxLayoutSecond.getBtv_right().setBoxState(1);
                tvProductName.setBoxState(1);
                tvBoxLayoutThird.setBoxState(1);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                DbUtils.updatePickingOperateState_relay(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_PRODUCT);
                etScanCode.setHint("扫商品");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            // Only the quantity box is highlighted, and a number keyboard is built from the
            // current quantity. An empty text is shown instead of "0".
            case WaitInputNum:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(false);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(1);
                DbUtils.updatePickingOperateState_relay(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NUM);
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                numberDialog = new KeyboardTools.Builder(this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .setText(pickingProductQty == 0 ? "" : String.valueOf(pickingProductQty))
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    int needQty = currentPickingListItemBean.getPLAN_QTY();
                                    // Any string longer than five characters is rejected before
                                    // parsing. For example, "123456" only shows the toast and
                                    // never reaches parseInt.
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int s = Integer.parseInt(str);
                                        // With PLAN_QTY 10, entering 12 is refused, while entering
                                        // 10 or less is accepted.
                                        if (s > needQty) {
                                            toast("输入的数量不能大于需要拣选的数量");
                                        } else {
                                            // isScanData is set before checkGoSowingEnable so that
                                            // the sowing button is disabled rather than checked
                                            // again on the server.
                                            isScanData = true;
                                            checkGoSowingEnable();
                                            pickingProductQty = s;
                                            // WaitNormal is stored before updateQtyNum uploads the
                                            // new quantity. The record's quantity is only updated
                                            // once the quantity reply succeeds.
                                            setState(State.WaitNormal);
                                            updateQtyNum();
                                            numberDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        }).create();
                break;
            // Reached when no further scan step is needed. checkPickingNum either submits or asks
            // the picker to confirm the shortage.
            case FinishPicking:
                //批次完成
                checkPickingNum();
                break;

            default:
                break;
        }
    }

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
        return R.layout.activity_picking_and_sowing_passageway_picking;
    }

    /**
     * Binds the views and listeners, then finds the current row in the shared batch. If itemBean
     * is missing or its table is empty, the method returns early and leaves
     * currentPickingListItemBean null. The row data is only loaded once the storage permission is
     * granted, because checkCacheAndSetData reads the local record.
     */
    @Override
    protected void initContentView(View content) {
        context = this;
        mTitleText.setText("边拣边播");
        etScanCode = content.findViewById(R.id.et_scan_code);
        tvLeftRight = content.findViewById(R.id.tv_left_right);
        tvLocationCode = content.findViewById(R.id.tv_location_code);
        tvBoxLayoutFirst = content.findViewById(R.id.ll_boxLayout_first);
        tvBoxLayoutSecond = content.findViewById(R.id.ll_boxLayout_second);
        tvProductName = content.findViewById(R.id.tv_product_name);
        tvBoxLayoutThird = content.findViewById(R.id.ll_boxLayout_third);
        tvBoxLayoutFour = content.findViewById(R.id.ll_boxLayout_four);
        tvSwitch = content.findViewById(R.id.tv_switch);
        bottomFourItemView = content.findViewById(R.id.bottom_four_item);
        bottomOneItemView = content.findViewById(R.id.bottom_one_item);

        scanContainerList = new ArrayList<>();

        // Checked means each matching product scan adds one unit. Unchecked means a product scan
        // opens quantity entry. Unchecking while waiting for a product, with quantity scanning on
        // and some units already counted, moves straight to WaitInputNum.
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.showLog("isChecked=" + isChecked);
                if (!isChecked && state == State.WaitProductCode) {
                    if (pickingProductQty > 0) {
                        if (scanNum) {
                            setState(State.WaitInputNum);
                        }
                    }
                }
            }
        });

        // Every finished scan goes to inputText, which ignores it unless the current step accepts
        // it.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int eventType) {
                inputText(code);
                return false;
            }
        });

        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                //拣选记录
                Bundle bundle = new Bundle();
                // The record screen is keyed by the batch ukid of the current row.
                bundle.putString("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
                startActivity(PickingAndSowingOperationRecordActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {
                //没货
                pickingProductQty = 0;
                // "No stock" sets the row quantity and every matching packing entry to 0. Since 0
                // differs from any positive PLAN_QTY, checkPickingNum then asks for confirmation
                // before opening the change-location list.
                for (int i = 0; i < scanContainerList.size(); i++) {
                    scanContainerList.get(i).setPICKING_QTY(0);
                }
                checkPickingNum();
            }

            // Unlike the WaitInputNum keyboard, this one can be opened during any step. Its limits
            // are the same five characters and PLAN_QTY.
            @Override
            public void onClickThirdBtn() {
                //编辑数量
                numberDialog = new KeyboardTools.Builder(RelayPickingPassagewayPickingActivity.this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .setText(pickingProductQty == 0 ? "" : String.valueOf(pickingProductQty))
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    int needQty = currentPickingListItemBean.getPLAN_QTY();
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int s = Integer.parseInt(str);
                                        if (s > needQty) {
                                            toast("输入的数量不能大于需要拣选的数量");
                                        } else {
                                            isScanData = true;
                                            checkGoSowingEnable();
                                            pickingProductQty = s;
                                            // The step only advances when the picker was actually
                                            // waiting for a quantity. Editing the quantity while
                                            // waiting for a location or product keeps that step.
                                            if (state == State.WaitInputNum) {
                                                setState(State.WaitNormal);
                                            }
                                            numberDialog.dismiss();
                                            updateQtyNum();
                                        }
                                    }
                                }
                            }
                        }).create();
            }

            // Requests sowing right away. The fourth button is enabled only after the code 7 reply
            // reports sowing items and nothing has been scanned yet.
            @Override
            public void onClickFourthBtn() {
                //命令去播种
                goToSowing();
            }
        });

        // The confirm button runs the same completeness check as the FinishPicking step.
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                checkPickingNum();
            }
        });


        // These hints show when a box has no text, for example when the row has no container id or
        // lot number.
        tvBoxLayoutFirst.getBtv_left().setBoxHint("容器条码");
        tvBoxLayoutFirst.getBtv_right().setBoxHint("批次号");
        tvBoxLayoutSecond.getBtv_left().setBoxHint("商品条码");
        tvBoxLayoutSecond.getBtv_right().setBoxHint("商品编码");
        tvBoxLayoutThird.setBoxHint("规格");


        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        if (itemBean == null) {
            return;
        }
        table = itemBean.getReData().getTable();
        if (!EmptyUtils.notEmpty(table)) {
            return;
        }
        // Finds the first row of the batch chosen before this screen opened. For example, if rows
        // 0 and 1 belong to another batch and row 2 matches, currentPosition becomes 2.
        for (int i = 0; i < table.size(); i++) {
            if (itemBean.getPickingBatchUkid().equals(table.get(i).getPICKING_BATCH_UKID())) {
                currentPosition = i;
                break;
            }
        }
        currentPickingListItemBean = table.get(currentPosition);

        //申请存储权限
        PermissionUtils.requestPermission(mContext, new PermissionUtils.PermissionActionListener() {
            @Override
            public void onGranted() {
                checkCacheAndSetData();
            }

            @Override
            public boolean onCustomDenied() {
                return false;
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    }


    /**
     * Disables sowing as soon as the row has scanned data. Otherwise it asks the server (request
     * code 7) whether sowing items exist for this LOCATION_CODE2 and batch, and that reply enables
     * or disables the fourth button.
     */
    private void checkGoSowingEnable() {
        if (isScanData) {
            bottomFourItemView.getB_fourthBtn().setEnabled(false);
        } else {
            HashMap<String, Object> body = new HashMap<>();
            body.put("locationCode", currentPickingListItemBean.getLOCATION_CODE2());
            body.put("pickingBatchUkid", itemBean.getPickingBatchUkid());
            httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", body, 7, true);
        }
    }

    /**
     * Starts a fresh local record for the current row with quantity 0 and status 0, which equals
     * STATE_NORMAL. Each later setState and quantity reply update this record by detail ukid.
     */
    private void saveOperateDataBase() {
        PickingItemInfo pickingItemInfo = new PickingItemInfo();
        pickingItemInfo.setPICKING_BATCH_UKID(currentPickingListItemBean.getPICKING_BATCH_UKID());
        pickingItemInfo.setPICKING_DETAIL_UKID(currentPickingListItemBean.getPICKING_DETAIL_UKID());
        pickingItemInfo.setPickingQty(0);
        pickingItemInfo.setStatus(0);
        pickingItemInfo.setType(1);
        DbUtils.savePickingOperateRecord_relay(pickingItemInfo, this);
    }


    /**
     * Does nothing when there is no picking rule, which leaves all three flags at their prior
     * values. When several flags are on, the last hint set wins. Without quantity scanning, the
     * row counts as fully picked: PLAN_QTY is filled in and uploaded at once.
     */
    private void initScanStatus() {

        if (itemBean.getNewPickingType() != null) {
            PickingRuleItemInfo newPickingType = itemBean.getNewPickingType();
            if (newPickingType.getIS_SCAN_LOCATION() == 1) {
                scanLocation = true;
                etScanCode.setHint("扫库位码");
            }
            if (newPickingType.getIS_SCAN_PRODUCTCODE() == 1) {
                scanProduct = true;
                etScanCode.setHint("扫商品");
            }
            if (newPickingType.getIS_SCAN_NUM() == 1) {
                scanNum = true;
                etScanCode.setHint("数量");
            } else {
                pickingProductQty = currentPickingListItemBean.getPLAN_QTY();
                updateQtyNum();
            }
        }

    }

    /**
     * 检查缓存拣选信息
     */
    private void checkCacheAndSetData() {
        // The stored record decides between starting fresh and resuming. A record from another
        // batch, or another detail row of the same batch, is discarded and replaced.
        PickingItemInfo pickingItemInfo = DbUtils.queryPickingOperateRecord_relay(context);
        if (EmptyUtils.notEmpty(pickingItemInfo.getPICKING_BATCH_UKID())) {
            if (!pickingItemInfo.getPICKING_BATCH_UKID().equals(currentPickingListItemBean.getPICKING_BATCH_UKID())) {
                DbUtils.deletePickingOperateDatabase_relay(context);
                saveOperateDataBase();
                initUiData();
                initScanStatus();
                initBoxState();
                checkGoSowingEnable();
            } else {
                // Same batch but a different detail row means the stored progress belongs to
                // another row, so it is reset like a new batch.
                if (!currentPickingListItemBean.getPICKING_DETAIL_UKID().equals(pickingItemInfo.getPICKING_DETAIL_UKID())) {
                    DbUtils.deletePickingOperateDatabase_relay(context);
                    saveOperateDataBase();
                    initUiData();
                    initScanStatus();
                    initBoxState();
                    checkGoSowingEnable();
                } else {
                    // Batch and detail ukid both match, so the stored step and quantity are
                    // restored with setState directly instead of initBoxState.
                    initUiData();
                    initScanStatus();
                    //两个数据匹配上了就有数据
                    PickingItemInfo item = DbUtils.queryPickingOperateRecord_relay(context);
                    // Progress that goes past a step the rule requires means that step was already
                    // done. For example, a stored STATE_PRODUCT with location scanning on means
                    // the location was scanned, so isScanData is set and sowing is disabled.
                    if (item.getStatus() == STATE_LOCATION) {
                        setState(State.WaitLocationCode);
                        checkGoSowingEnable();
                    } else if (item.getStatus() == STATE_PRODUCT) {
                        pickingProductQty = item.getPickingQty();
                        setState(State.WaitProductCode);
                        // A stored quantity below the plan during the product step means counting
                        // was in progress, so the switch is checked to keep one-by-one mode.
                        if (item.getPickingQty() != (currentPickingListItemBean.getPLAN_QTY())) {
                            tvSwitch.setChecked(true);
                        }
                        updateQtyNum();
                        if (scanLocation) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                    } else if (item.getStatus() == STATE_NUM) {
                        pickingProductQty = item.getPickingQty();
                        setState(State.WaitInputNum);
                        updateQtyNum();
                        if (scanLocation || scanProduct) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                    } else if (item.getStatus() == STATE_NORMAL) {
                        setState(State.WaitNormal);
                        pickingProductQty = item.getPickingQty();
                        updateQtyNum();
                        if (scanLocation || scanProduct || scanNum) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                    }
                }
            }
        } else {
            saveOperateDataBase();
            initUiData();
            initScanStatus();
            initBoxState();
            checkGoSowingEnable();
        }


        // The switch is enabled only when both product and quantity scanning are on, and it is
        // then forced to checked. Otherwise it is disabled and unchecked. This runs after every
        // branch above.
        if (scanProduct && scanNum) {
            tvSwitch.setEnabled(true);
            tvSwitch.setChecked(true);
        } else {
            tvSwitch.setEnabled(false);
            tvSwitch.setChecked(false);
        }
    }

    /**
     * Fills every box from the current row and rebuilds scanContainerList from the packing list,
     * keeping only entries for this detail ukid. It also fetches the area name (request code 0)
     * and works out the next row.
     */
    private void initUiData() {
        tvLocationCode.setLocationCode(currentPickingListItemBean.getSTART_LOCATION_CODE(), currentPickingListItemBean.getEND_LOCATION_CODE());
        tvBoxLayoutFirst.getBtv_left().setBoxText(currentPickingListItemBean.getCONTAINER_ID());
        tvBoxLayoutFirst.getBtv_right().setBoxText(currentPickingListItemBean.getLOT_NO());
        tvBoxLayoutSecond.getBtv_left().setBoxText(currentPickingListItemBean.getPRODUCT_CODE());
        tvBoxLayoutSecond.getBtv_right().setBoxText(currentPickingListItemBean.getPRODUCT_ID());
        tvProductName.setBoxText(currentPickingListItemBean.getPRODUCT_NAME());
        tvBoxLayoutThird.setBoxText(currentPickingListItemBean.getSKU_NAME());
        // Shown as picked over planned. For example, 0 picked of 10 reads "0/10".
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        tvBoxLayoutFour.getBtv_right().setBoxText("库位剩余：" + currentPickingListItemBean.getLOCATION_QTY());

        String pickingDetailUkid = currentPickingListItemBean.getPICKING_DETAIL_UKID();
        ArrayList<PackingListItemBean> tempList = itemBean.getReData().getPackingList();
        scanContainerList.clear();
        for (int j = 0; j < tempList.size(); j++) {
            if (pickingDetailUkid.equals(tempList.get(j).getPICKING_DETAIL_UKID())) {
                scanContainerList.add(tempList.get(j));
            }
        }
        requestGetAreaName(currentPickingListItemBean.getSTART_LOCATION_CODE());
        // A next row exists only when currentPosition is not the last index. For example, with 3
        // rows and position 1, the next row is index 2.
        if (table.size() - 1 > currentPosition) {
            nextItemBean = table.get(currentPosition + 1);
            if (currentPickingListItemBean.getLOCATION_CODE2().equals(nextItemBean.getLOCATION_CODE2())) {
                nextLocationCodeItemBean = nextItemBean;
            } else {
                nextLocationCodeItemBean = null;
            }
            // The right title gives the next row's aisle and location index, both derived from its
            // start location code by LocationCodeUtils.
            tvLeftRight.setRightTitle("下一个：" + LocationCodeUtils.getAisleCode(nextItemBean.getSTART_LOCATION_CODE()) + "，" + LocationCodeUtils.getLocationIndex(nextItemBean.getSTART_LOCATION_CODE()));
        } else {
            nextItemBean = null;
            nextLocationCodeItemBean = null;
            tvLeftRight.setRightTitle(null);
        }
    }

    /**
     * 初始化框的状态、
     */
    private void initBoxState() {
        // Picks the first required step in the order location, product, quantity. With no step
        // required, the row goes straight to WaitNormal.
        if (scanLocation) {
            setState(State.WaitLocationCode);
        } else if (scanProduct) {
            setState(State.WaitProductCode);
        } else if (scanNum) {
            setState(State.WaitInputNum);
        } else {
            setState(State.WaitNormal);
        }
    }

    /**
     * 获取拣选区域
     *
     * @param startlocationcode
     */
    private void requestGetAreaName(String startlocationcode) {
        // The reply comes back in onSucceed as request code 0, and its first area name becomes the
        // left title.
        HashMap<String, Object> body = new HashMap<>();
        body.put("startlocationcode", startlocationcode);
        httpPost("SePackageWeb", "GetAreaName", body, 0, true);
    }

    /**
     * 扫描数据
     */
    private void inputText(String code) {
        // Location scans count only when location scanning is on and the screen is waiting for a
        // location. Product scans count only in WaitProductCode. Scans in WaitInputNum or
        // WaitNormal are ignored.
        if (scanLocation) {
            if (state == State.WaitLocationCode) {
                scanLocationCode(code);
            } else if (scanProduct) {
                if (state == State.WaitProductCode) {
                    scanProductCode(code);
                }
            }
        } else {
            if (scanProduct) {
                if (state == State.WaitProductCode) {
                    scanProductCode(code);
                }
            }
        }
    }

    /**
     * 扫商品
     *
     * @param code
     */
    private void scanProductCode(String code) {
        // A row without a product code accepts no product scans.
        if (EmptyUtils.isEmpty(currentPickingListItemBean.getPRODUCT_CODE())) {
            return;
        }
        // The scanned code is resolved against the row's owner. Only errorCode 0 is handled, so a
        // failed lookup leaves the step unchanged.
        productCodeUtils.getCutProductCode(this, code, currentPickingListItemBean.getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int errorCode, CutProductBean cutProductBean, String errorString) {
                // The resolved product code must equal the row's code. On a mismatch a warning is
                // shown and the screen stays on WaitProductCode.
                if (errorCode == 0) {
                    //判断拣选是否正确
                    if (!currentPickingListItemBean.getPRODUCT_CODE().equals(cutProductBean.getPRODUCT_CODE())) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode);
                        return;
                    }
                    // Any accepted product scan counts as scanned data, so the sowing button is
                    // disabled.
                    isScanData = true;
                    checkGoSowingEnable();
                    if (scanNum) {
                        //需要数量
                        if (tvSwitch.isChecked()) {
                            //拣选一个
                            if (pickingProductQty < currentPickingListItemBean.getPLAN_QTY()) {
                                // Counting stops at PLAN_QTY. For example, with PLAN_QTY 3, the
                                // third scan makes 3/3 and moves to WaitNormal, and extra scans
                                // cannot go past 3.
                                pickingProductQty = pickingProductQty + 1;
                            }
                            //判断数量是否达到标准
                            if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
                                //转到普通模式
                                setState(State.WaitNormal);
                            } else {
                                setState(State.WaitProductCode);
                            }
                            updateQtyNum();
                        } else {
                            //拣选多个
                            setState(State.WaitInputNum);
                        }
                    } else {
                        //不需要数量
                        setState(State.WaitNormal);
                        // WaitNormal is stored before FinishPicking runs checkPickingNum. When the
                        // rule turns quantity scanning off, initScanStatus has already set the
                        // quantity to PLAN_QTY, so the check submits directly.
                        setState(State.FinishPicking);
                    }
                }

            }
        });
    }

    /**
     * 数量改变记得上传数量
     */
    private void updateQtyNum() {
        // The count is shown before the upload, while the local record's quantity is only updated
        // when the code 2 reply succeeds.
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        requestChangeNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10220 is the request code that checkPickingNum uses to open the change-location list.
        if (requestCode == 10220) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    // Type "1" saves the row normally. Type "2" saves it against a different
                    // location, using the LOCATION_INVENTORY_UKID of the chosen entry.
                    if ("1".equals(type)) {
                        submitData();
                    } else if ("2".equals(type)) {
                        PickingAndSowingChangeLocationItem changeLocationItem = (PickingAndSowingChangeLocationItem) data.getSerializableExtra("data");
                        String locationInventoryUkid = changeLocationItem.getLOCATION_INVENTORY_UKID();
                        submitException(locationInventoryUkid);
                    }
                }
            }
        }
    }

    /**
     * 上传库位异常
     *
     * @param locationInventoryUkid
     */
    private void submitException(String locationInventoryUkid) {
        // Saves the row against a new location (request code 4). The request carries both the
        // original and the chosen location inventory ukids, the area ukid and the quality type.
        // isCompleted is true only when there is no next row.
        HashMap<String, Object> body = new HashMap<>();
        body.put("message", "");
        body.put("_dt", scanContainerList);
        if (nextItemBean == null) {
            body.put("isCompleted", true);
        } else {
            body.put("isCompleted", false);
        }
        body.put("isJLJX", true);
        body.put("locationCode", currentPickingListItemBean.getSTART_LOCATION_CODE());
        body.put("locationInventoryUkid", currentPickingListItemBean.getLOCATION_INVENTORY_UKID());
        body.put("newLocationInventoryUkid", locationInventoryUkid);
        body.put("pickingAreaUkid", itemBean.getPickingAreaUkidTemp());
        body.put("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        body.put("pickingDetailUkid", currentPickingListItemBean.getPICKING_DETAIL_UKID());
        body.put("productCodeUkid", currentPickingListItemBean.getPRODUCT_CODE_UKID());
        body.put("planQty", currentPickingListItemBean.getPLAN_QTY());
        body.put("qty", pickingProductQty);
        body.put("qualityType", currentPickingListItemBean.getQUALITY_TYPE());
        body.put("stockID", CommonData.getInstance().getStockId());
        body.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "ChangeLocationPickingSaveNew", body, 4, true);
    }

    /**
     * 扫描库位码
     *
     * @param code
     */
    private void scanLocationCode(String code) {
        // The location code must have exactly 12 characters before the server is asked. A shorter
        // or longer code shows a warning and keeps waiting for a location.
        if (currentPickingListItemBean == null) {
            return;
        }
        if (EmptyUtils.isEmpty(code)) {
            return;
        }
        if (code.length() != 12) {
            showWaringDialog("你扫入条码位数不等于12位");
            setState(State.WaitLocationCode);
            return;
        }
        getStartEndLocation(code);
    }

    /**
     * 请求检验库位码是否正确
     *
     * @param code
     */
    private void getStartEndLocation(String code) {
        // The reply comes back as request code 1. The scanned code counts as correct only if its
        // start and end codes both match the current row.
        HashMap<String, Object> body = new HashMap<>();
        body.put("locationCode", code);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", body, 1, true);
    }


    /**
     * 检查拣选数量是否是准确的
     */
    private void checkPickingNum() {
        // A quantity equal to the plan is saved at once. Any other value, including 0 from "no
        // stock", needs confirmation and then the change-location list, whose result is handled in
        // onActivityResult.
        if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
            submitData();
        } else {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelListenDialog("确认没货", "确认该库位没有此SKU可检，确认后可能会需要换位拣选或提报少料", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    // The list receives the area ukid and the current row, and its result returns
                    // under request code 10220.
                    Intent intent = new Intent(RelayPickingPassagewayPickingActivity.this, PickingAndSowingChangeLocationListActivity.class);
                    intent.putExtra("pickingAreaUkid", itemBean.getPickingAreaUkidTemp());
                    intent.putExtra("data", currentPickingListItemBean);
                    startActivityForResult(intent, 10220);
                }
            }, new CustomDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    customDialog.dismiss();
                }
            }, "确认", "取消");
        }
    }

    /**
     * 调用拣选保存
     */
    private void submitData() {
        // Saves the picked quantity for the current row (request code 3) together with the
        // matching packing entries. isCompleted is true only when the row has no successor.
        HashMap<String, Object> body = new HashMap<>();
        body.put("message", "");
        body.put("_dt", scanContainerList);
        if (nextItemBean == null) {
            body.put("isCompleted", true);
        } else {
            body.put("isCompleted", false);
        }

        body.put("isJLJX", true);
        body.put("locationInventoryUkid", currentPickingListItemBean.getLOCATION_INVENTORY_UKID());
        body.put("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        body.put("pickingDetailUkid", currentPickingListItemBean.getPICKING_DETAIL_UKID());
        body.put("productCodeUkid", currentPickingListItemBean.getPRODUCT_CODE_UKID());
        body.put("qty", pickingProductQty);
        body.put("startDataTime", "__ServerDateTime__");
        body.put("stockID", CommonData.getInstance().getStockId());
        body.put("userID", CommonData.getInstance().getUserId());
        body.put("planQty", currentPickingListItemBean.getPLAN_QTY());
        httpPost("SwPickingNewAndroidWeb", "PickingSaveNew", body, 3, true);
    }

    /**
     * 请求数量改变接口
     */
    private void requestChangeNum() {
        //上传捆绑件
        if (EmptyUtils.notEmpty(scanContainerList)) {
            // Runs only when this row has packing entries. The reply (request code 2) replaces
            // scanContainerList with the server's entries, so later saves send them.
            HashMap<String, Object> body = new HashMap<>();
            body.put("message", "");
            body.put("pickingListTable", scanContainerList);
            body.put("pickingQty", pickingProductQty);
            body.put("planQty", currentPickingListItemBean.getPLAN_QTY());
            httpPost("SePackageWeb", "PickingListByQty", body, 2, true);
        }

    }

    /**
     * 获取下一个数据
     */
    private void getNextData() {
        // The new current row is looked up in the table, so the row after it is read from the
        // following index. The change-location save puts the first row of the reloaded table into
        // nextItemBean. saveOperateDataBase runs after the switch so the fresh record belongs to
        // the new row.
        pickingProductQty = 0;
        // For example, with table [A, B, C], current A and next B, the save removes A, leaving [B,
        // C], so indexOf(B) gives 0.
        currentPosition = table.indexOf(nextItemBean);
        currentPickingListItemBean = nextItemBean;
        saveOperateDataBase();
        initUiData();
        // Flags and the "scanned" marker are cleared so that the new row starts with the sowing
        // button checked again and its steps rebuilt.
        isScanData = false;
        checkGoSowingEnable();
        scanLocation = false;
        scanProduct = false;
        scanNum = false;
        // Unlike initScanStatus on first load, a missing picking rule here turns all three steps
        // on.
        if (itemBean.getNewPickingType() == null) {
            scanLocation = true;
            scanProduct = true;
            scanNum = true;
            etScanCode.setHint("扫库位码");
        } else {
            initScanStatus();
        }
        initBoxState();
    }


    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        try {
            // Request code 0 is the area name reply, and only the first area is used.
            if (requestCode == 0) {
                // 获取拣选区域
                ResponseBean<ArrayList<StockAreaBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                }.getType());
                if (bean.getCode() == 0 && EmptyUtils.notEmpty(bean.getData())) {
                    StockAreaBean stockAreaBean = bean.getData().get(0);
                    tvLeftRight.setLeftTitle(stockAreaBean.getSTOCK_AREA_NAME());
                }
            } else if (requestCode == 1) {
                // 扫描库位码返回
                ResponseBean<ArrayList<StartEndLocationBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                }.getType());
                // Any failure, including a non-zero code, missing data, an empty list or a row
                // without start or end codes, shows the same warning and clears the input without
                // changing the step.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        ArrayList<StartEndLocationBean> dataList = bean.getData();
                        if (EmptyUtils.notEmpty(dataList) && currentPickingListItemBean.getSTART_LOCATION_CODE() != null && currentPickingListItemBean.getEND_LOCATION_CODE() != null) {
                            StartEndLocationBean data = dataList.get(0);
                            if (currentPickingListItemBean.getSTART_LOCATION_CODE().equals(data.getSTART_LOCATION_CODE()) && currentPickingListItemBean.getEND_LOCATION_CODE().equals(data.getEND_LOCATION_CODE())) {
                                isScanData = true;
                                checkGoSowingEnable();
                                // After a correct location the next step follows the rule order.
                                // With neither product nor quantity scanning, the row finishes at
                                // once.
                                if (scanProduct) {
                                    setState(State.WaitProductCode);
                                } else if (scanNum) {
                                    setState(State.WaitInputNum);
                                } else {
                                    setState(State.WaitNormal);
                                    setState(State.FinishPicking);
                                }
                            } else {
                                showWaringDialog("你扫入的库位任意码不正确");
                                etScanCode.clearText();
                            }
                        } else {
                            showWaringDialog("你扫入的库位任意码不正确");
                            etScanCode.clearText();
                        }
                    } else {
                        showWaringDialog("你扫入的库位任意码不正确");
                        etScanCode.clearText();
                    }
                } else {
                    showWaringDialog("你扫入的库位任意码不正确");
                    etScanCode.clearText();
                }
            } else if (requestCode == 2) {
                // 更改数量
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        // A message in othervalue is only shown as a toast. The packing list and
                        // the local quantity stay as they were.
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> data = bean.getData();
                        // 异常只显示提示信息
                        if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                            toast(data.getOthervalue().getMessage());
                        } else {
                            // An empty value list leaves both scanContainerList and the local
                            // record unchanged.
                            if (EmptyUtils.notEmpty(data.getValue())) {
                                scanContainerList.clear();
                                scanContainerList.addAll(data.getValue());
                                DbUtils.updatePickingOperateQty_relay(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);
                            }
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
            } else if (requestCode == 3) {
                // 保存拣选数据
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                // Request code 3 is the normal save. A true value clears the local record and
                // cached containers, then drops the finished row before choosing the next step.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        if (bean.getData().getValue()) {
                            //判断是否还有数据
                            DbUtils.deletePickingOperateDatabase_relay(context);
                            DbUtils.deletePickingScanContainer_relay(context);//清空表缓存
                            // Removal happens at currentPosition before checkNextOrSowing, and
                            // getNextData later finds the next row by identity.
                            table.remove(currentPosition);

                            checkNextOrSowing();
                        } else {
                            if (EmptyUtils.notEmpty(bean.getData().getOthervalue().getMessage())) {
                                toast(bean.getData().getOthervalue().getMessage());
                            }
                        }
                    }

                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
            } else if (requestCode == 4) {
                // 换库位拣选保存
                ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>>>() {
                }.getType());
                // Request code 4 is the change-location save. The reply carries a reloaded ReData
                // that replaces the shared data and the table.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        if (bean.getData().getValue() != null) {
                            //判断是否还有数据
                            //有保存数据就判断有数据没
                            ReData reData = bean.getData().getValue();
                            itemBean.setReData(reData);
                            //重新设置下一条数据
                            nextItemBean = reData.getTable().get(0);
                            table = reData.getTable();
                            DbUtils.deletePickingOperateDatabase_relay(context);
                            DbUtils.deletePickingScanContainer_relay(context);//清空表缓存
                            checkNextOrSowing();
                        }
                    }
                } else {
                    showWaringDialog(bean.getMsg());
                }
            } else if (requestCode == 6) {
                //是否去标准播种
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                boolean booleanData = jsonObject.optBoolean("data");
                // Request code 6 is the go-to-sowing reply, read with JSONObject. The screen moves
                // on only when code is "0" and data is true.
                if ("0".equals(code) && booleanData) {
                    boolean bzBundledSowingPCheckProduct = false;
                    boolean bzBundledSowingPCheckCollection = false;
                    boolean bzBundledSowingPCheckCount = false;

                    // The rule's sowing flags choose the screen. With no rule, or with product
                    // checking plus container or count checking, the full-scan screen opens. Every
                    // other combination opens the partial-scan screen.
                    PickingRuleItemInfo newPickingType = itemBean.getNewPickingType();
                    if (newPickingType == null) {
                        //没有拣选规则时全部需要扫描
                        goScanAll();
                        return;
                    }
                    if (newPickingType.getIS_BZSCAN_PRODUCTCODE() == 1) {
                        bzBundledSowingPCheckProduct = true;
                    }
                    if (newPickingType.getIS_BZSCAN_CONTAINER() == 1) {
                        bzBundledSowingPCheckCollection = true;
                    }
                    if (newPickingType.getIS_BZSCAN_NUM() == 1) {
                        bzBundledSowingPCheckCount = true;
                    }
                    if (bzBundledSowingPCheckProduct) {
                        //需要检查商品
                        if (bzBundledSowingPCheckCollection) {
                            //需要检查容器同时检查商品
                            goScanAll();
                        } else {
                            //不需要检查容器，检查数量
                            if (bzBundledSowingPCheckCount) {
                                //检查数量
                                goScanAll();
                            } else {
                                //不检查数量
                                goScanPart();
                            }
                        }
                    } else {
                        //不需要检查商品
                        goScanPart();
                    }
                }

            } else if (requestCode == 7) {
                //检测是否普通播种可用
                ResponseBean<ArrayList<PackingListItemBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>() {
                }.getType());
                // Request code 7 decides the fourth button. It is enabled only when the server
                // returns at least one sowing item for the location.
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        bottomFourItemView.getB_fourthBtn().setEnabled(true);
                    } else {
                        bottomFourItemView.getB_fourthBtn().setEnabled(false);
                    }
                }
            }

        } catch (Exception e) {
            // Parsing or handling errors for any request code are only printed, so the screen
            // stays on its current step.
            e.printStackTrace();
        }

    }

    /**
     * The picker stays on this screen only while the next row shares the current LOCATION_CODE2.
     * For example, two rows in the same location are picked back to back, while a row in another
     * location triggers sowing first.
     */
    private void checkNextOrSowing() {
        if (nextLocationCodeItemBean != null) {
            if (currentPickingListItemBean.getLOCATION_CODE2().equals(nextItemBean.getLOCATION_CODE2())) {
                getNextData();
            } else {
                goToSowing();
            }
        } else {
            goToSowing();
        }
    }

    /**
     * 命令去播种
     */
    private void goToSowing() {
        // Marks the batch for sowing now (request code 6). The reply then chooses between the
        // full-scan and partial-scan sowing screens.
        HashMap<String, Object> body = new HashMap<>();
        body.put("isBzNow", "1");
        body.put("pickBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", body, 6, true);
    }

    /**
     * 扫所有的播种
     */
    private void goScanAll() {
        // The shared holder is refreshed first, because the sowing screen reads itemBean from it
        // and gets the current row through the bundle.
        PickingAndSowingCommon.getInstance().setItemBean(itemBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", currentPickingListItemBean);
        startActivity(RelayPickingPassagewaySowingScanAllActivity.class, bundle, true);
    }

    /**
     * 扫部分的播种
     */
    private void goScanPart() {
        // Same hand-off as goScanAll, but it opens the partial-scan sowing screen.
        PickingAndSowingCommon.getInstance().setItemBean(itemBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", currentPickingListItemBean);
        startActivity(RelayPickingPassagewaySowingScanPartActivity.class, bundle, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The product code helper registered for scans is released with the screen.
        productCodeUtils.unregister();
    }


    /**
     * FinishPicking is an action rather than a stored step, so setState never writes it to the
     * local record.
     */
    enum State {
        WaitLocationCode, WaitProductCode, WaitInputNum, WaitNormal, FinishPicking,
    }

}
