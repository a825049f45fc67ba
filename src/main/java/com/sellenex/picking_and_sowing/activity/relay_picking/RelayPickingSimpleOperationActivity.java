/*
 * Runs one relay-picking screen. It takes the current detail row of a picking batch from the
 * shared item bean and walks the operator through the steps the picking rule enables: location
 * scan, product scan, quantity entry and container scans. setState drives the UI and stores each
 * step through DbUtils so a reopened screen resumes where it left off; inputText routes scanned
 * text by state, and onSucceed handles server replies by request code. A successful save moves on
 * to the next row of the table, hands over to the passageway screen, or ends with a finish screen.
 * initContentView must choose currentPickingListItemBean before anything calls setState, because
 * every state change uses that row's detail id.
 */
package com.sellenex.picking_and_sowing.activity.relay_picking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.PickingItemInfo;
import com.sellenex.base_business.bean.picking_and_sowing.PickingOperateContainer;
import com.sellenex.base_business.database.DbUtils;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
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
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingChangeLocationListActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingOperationRecordActivity;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingScanContainerAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingChangeLocationItem;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.bean.ReData;
import com.sellenex.picking_and_sowing.bean.StockAreaBean;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Inherits httpPost, onSucceed dispatch, toast, showWaringDialog, mGson and mTitleText from the
 * scan base activity; the request codes passed to httpPost (0 to 5) are the keys onSucceed
 * switches on.
 */
public class RelayPickingSimpleOperationActivity extends BaseScanCodeActivity {

    /**
     * Set to this in initContentView and passed to every DbUtils call.
     */
    private Context context;

    /**
     * Integer step codes handed to DbUtils; checkCacheAndSetData compares the stored status
     * against them to pick the State to restore, and saveOperateDataBase writes STATE_NORMAL as
     * the starting status of a fresh record.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOCATION = 1;//选库位
    private static final int STATE_PRODUCT = 2;//扫商品
    private static final int STATE_NUM = 3;//选数量
    private static final int STATE_CONTAINER = 4;//扫容器

    /**
     * The only input field on this screen; every setState branch rewrites its hint, clears it and
     * enables or disables it.
     */
    private CodeInputView etScanCode;
    private LeftRightTextView tvLeftRight;
    private LocationCodeTextView tvLocationCode;
    private LeftRightBoxLayout tvBoxLayoutFirst, tvBoxLayoutSecond, tvBoxLayoutFour;
    private BoxTextView tvProductName, tvBoxLayoutThird;
    private Switch tvSwitch;
    /**
     * Rebuilt each time the keypad is opened, from WaitInputNum or from the third button; kept as
     * a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private Dialog numberDialog;

    /**
     * Adapter bound to scanContainerList; every change to that list's contents or isScan flags is
     * followed by notifyDataSetChanged on it.
     */
    private PickingAndSowingScanContainerAdapter scanContainerAdapter;
    private RecyclerView recyclerView;
    private BottomFourItemView bottomFourItemView;
    /**
     * Containers of the current detail row. initUiData filters them from the packing list, server
     * replies 2 and 5 replace them, and their isScan values (0, 1, 2) drive the container stage;
     * the list is also sent as pickingListTable or _dt.
     */
    private ArrayList<PackingListItemBean> scanContainerList;

    //自增的
    private int pickingProductQty = 0;

    /**
     * Which steps the picking rule enables. initScanStatus only ever sets these to true, so
     * getNextData clears them before reading the rule for a new row.
     */
    private boolean scanLocation;
    private boolean scanProduct;
    private boolean scanNum;
    private boolean scanContainer;

    /**
     * Index of the current row in table; chosen by matching batch ukid in initContentView, found
     * again with indexOf in getNextData, and used to remove the row after a successful save.
     */
    private int currentPosition = 0;

    /**
     * Shared bean from the PickingAndSowingCommon singleton holding ReData (table and packing
     * list), the picking rule and the area ukid; it is put back into the singleton before the
     * passageway screen is opened.
     */
    private PickingAndSowingItemBean itemBean;
    private ArrayList<PickingListItemBean> table;
    /**
     * nextItemBean is null when the current row is the last one; submitData and submitException
     * then send isCompleted true, and a successful save ends in goFinish.
     */
    private PickingListItemBean currentPickingListItemBean, nextItemBean;

    /**
     * UI stages of a row. WaitNormal means every enabled step is done and only the fourth button
     * is live. FinishPicking is never stored to the database; entering it only runs checkFinish,
     * and inputText ignores scans while in it.
     */
    enum State {
        WaitLocationCode,
        WaitProductCode,
        WaitInputNum,
        WaitContainerId,
        WaitNormal,
        FinishPicking,
    }

    /**
     * Hands the base class the single scan field; it is null until initContentView has bound the
     * views.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    /**
     * Only etScanCode is used, so no list of input views is returned.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }



    /**
     * Stays WaitNormal until checkCacheAndSetData or initBoxState picks the real first stage.
     */
    private State state = State.WaitNormal;

    /**
     * Records the stage, sets which bottom buttons work, highlights the boxes for the current
     * step, stores the matching STATE_ code for the current detail row, and resets the input
     * field. Calling it with the state already in force repeats all of this, which callers use to
     * clear the field after a rejected scan. It needs currentPickingListItemBean to be non-null.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case WaitLocationCode:
                // The first (record) and third (keypad) buttons stay enabled in every stage; only
                // WaitNormal enables the fourth (finish) button.
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(true);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                bottomFourItemView.getB_fourthBtn().setEnabled(false);
                tvLocationCode.setState(LocationCodeTextView.State.Highlighted);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);

                // Storing the stage under the detail id is what lets checkCacheAndSetData reopen
                // this row at the location step.
                DbUtils.updatePickingOperateState_relay(RelayPickingSimpleOperationActivity.this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_LOCATION);
                etScanCode.setHint("库位码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            case WaitProductCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);

                // The second (zero) button is disabled in the product stage only when the quantity
                // is counted and already above zero; for example, after two counted scans it is
                // greyed out, while at zero it stays usable.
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
                bottomFourItemView.getB_fourthBtn().setEnabled(false);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);
                tvBoxLayoutSecond.getBtv_left().setBoxState(1);
                tvBoxLayoutSecond.getBtv_right().setBoxState(1);
                tvProductName.setBoxState(1);
                tvBoxLayoutThird.setBoxState(1);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);

                // Stored so a restart resumes at product scanning; checkCacheAndSetData also
                // restores the quantity for this status.
                DbUtils.updatePickingOperateState_relay(RelayPickingSimpleOperationActivity.this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_PRODUCT);
                etScanCode.setHint("扫商品");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            // Highlights the quantity box and opens a numeric keypad prefilled with the current
            // quantity, or blank when it is zero.
            case WaitInputNum:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(false);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                bottomFourItemView.getB_fourthBtn().setEnabled(false);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);

                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(1);

                DbUtils.updatePickingOperateState_relay(RelayPickingSimpleOperationActivity.this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NUM);
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);

                // Confirm handler: empty text is ignored, more than five digits is refused before
                // parsing (so parseInt never sees more than 99999), and a value above PLAN_QTY is
                // refused. With a plan of 10, entering 12 only toasts and leaves the dialog open;
                // entering 8 sets the quantity to 8, moves on and reports it.
                numberDialog = new KeyboardTools.Builder(RelayPickingSimpleOperationActivity.this)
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
                                    int maxProductNumUnitQty = currentPickingListItemBean.getPLAN_QTY();
                                    int length = str.length();
                                    // Checking length first keeps Integer.parseInt within int
                                    // range for keypad input.
                                    if (length > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int qty = Integer.parseInt(str);

                                        // The quantity may equal the plan but never exceed it;
                                        // zero is accepted.
                                        if (qty > maxProductNumUnitQty) {
                                            toast("输入的数量不能大于需要拣选的数量");
                                        } else {
                                            pickingProductQty = qty;

                                            // After the quantity comes the container stage when it
                                            // is enabled; otherwise the row waits for the finish
                                            // button.
                                            if (scanContainer) {
                                                setState(State.WaitContainerId);
                                            } else {
                                                setState(State.WaitNormal);
                                            }

                                            // Neither next state rebuilds numberDialog, so the
                                            // field still points at this dialog when it is
                                            // dismissed.
                                            numberDialog.dismiss();
                                            // Shows the new quantity and posts request 2, whose
                                            // reply replaces the container list and stores the
                                            // quantity.
                                            updateQtyNum();
                                        }
                                    }
                                }
                            }
                        })
                        .create();
                break;
            // Entering the container stage moves every container whose isScan is 0 to 1;
            // scanContainerCode only accepts containers at 1, and containers already at 2 keep
            // their value.
            case WaitContainerId:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(false);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                bottomFourItemView.getB_fourthBtn().setEnabled(false);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);

                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                DbUtils.updatePickingOperateState_relay(RelayPickingSimpleOperationActivity.this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_CONTAINER);

                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (scanContainerList.get(i).getIsScan() == 0) {
                        scanContainerList.get(i).setIsScan(1);
                    }
                }

                // The adapter is refreshed after the flags change so the list shows which
                // containers still need scanning.
                scanContainerAdapter.notifyDataSetChanged();

                etScanCode.setHint("扫容器");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);

                break;
            // All enabled steps are done: the input is disabled, its hint changes, and only the
            // fourth button can end the row through checkFinish.
            case WaitNormal:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(false);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                bottomFourItemView.getB_fourthBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Normal);

                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);

                DbUtils.updatePickingOperateState_relay(RelayPickingSimpleOperationActivity.this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NORMAL);

                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.setEnabled(false);
                break;
            // Leaves buttons, boxes and the stored status as they were and goes straight to
            // checkFinish, which either submits or asks the operator to confirm missing stock.
            case FinishPicking:

                checkFinish();

                break;
        }
    }


    /**
     * Shares its layout with the non-relay picking-and-sowing screen; every view looked up in
     * initContentView comes from it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_simple_operation;
    }

    /**
     * Binds views and wires listeners, then loads the shared item bean. With no bean or an empty
     * table it returns early and the screen stays empty; otherwise it chooses the current row and
     * waits for the storage permission before checkCacheAndSetData loads the data.
     */
    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("边捡边播");
        context = this;

        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvLeftRight = contentView.findViewById(R.id.tv_left_right);
        tvLocationCode = contentView.findViewById(R.id.tv_location_code);
        tvBoxLayoutFirst = contentView.findViewById(R.id.ll_boxLayout_first);
        tvBoxLayoutSecond = contentView.findViewById(R.id.ll_boxLayout_second);
        tvProductName = contentView.findViewById(R.id.tv_product_name);
        tvBoxLayoutThird = contentView.findViewById(R.id.ll_boxLayout_third);
        tvBoxLayoutFour = contentView.findViewById(R.id.ll_boxLayout_four);
        tvSwitch = contentView.findViewById(R.id.tv_switch);
        // When the switch is on, each correct product scan adds one (see scanProductCode). Turning
        // it off in the product stage with a counted quantity above zero opens the keypad instead;
        // for example, with a plan of 10 and 3 scans, switching off opens the dialog prefilled
        // with 3.
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.showLog("isChecked=" + isChecked);
                if (!isChecked) {
                    if (state == State.WaitProductCode) {
                        if (pickingProductQty > 0 && scanNum) {
                            setState(State.WaitInputNum);
                        }
                    }
                }
            }
        });

        // The adapter receives this same list object, and later code changes it in place with
        // clear and addAll and then calls notifyDataSetChanged.
        scanContainerList = new ArrayList<>();
        recyclerView = contentView.findViewById(R.id.recycler_view);
        scanContainerAdapter = new PickingAndSowingScanContainerAdapter(R.layout.layout_picking_and_sowing_scan_container_item, scanContainerList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scanContainerAdapter);


        bottomFourItemView = contentView.findViewById(R.id.bottom_four_item);

        // Only hints are set here; the real values are filled in by initUiData for each row.
        tvBoxLayoutFirst.getBtv_left().setBoxHint("容器条码");
        tvBoxLayoutFirst.getBtv_right().setBoxHint("批次号");
        tvBoxLayoutSecond.getBtv_left().setBoxHint("商品条码");
        tvBoxLayoutSecond.getBtv_right().setBoxHint("商品编码");
        tvBoxLayoutThird.setBoxHint("规格");

        // Every finished scan or typed entry goes through inputText, which decides by state and
        // scan flags whether it is used.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String text, int viewId) {
                inputText(text);
                return false;
            }
        });

        // First button opens the operation record for this batch, second sets the quantity to
        // zero, third opens the keypad, fourth runs checkFinish.
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                //操作记录
                Bundle bundle = new Bundle();
                // The record screen receives only the batch ukid of the current row.
                bundle.putString("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
                startActivity(PickingAndSowingOperationRecordActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {

                //数量清零
                pickingProductQty = 0;
                // Zeroing posts request 5 rather than 2; its reply also runs checkFinish, so with
                // a non-zero plan, zeroing leads to the missing-stock dialog.
                updateQtyNumZero();
            }

            // Unlike the WaitInputNum keypad, confirming here keeps the current stage; only
            // WaitInputNum moves forward. The same length and plan checks apply.
            @Override
            public void onClickThirdBtn() {
                //输入数量
                numberDialog = new KeyboardTools.Builder(RelayPickingSimpleOperationActivity.this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .setText(pickingProductQty == 0 ? "" : String.valueOf(pickingProductQty))
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            // Same validation as the WaitInputNum dialog: up to five digits and no
                            // more than PLAN_QTY.
                            @Override
                            public void onConfirm(String str) {
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    int maxProductNumUnitQty = currentPickingListItemBean.getPLAN_QTY();
                                    int length = str.length();
                                    if (length > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int qty = Integer.parseInt(str);

                                        if (qty > maxProductNumUnitQty) {
                                            toast("输入的数量不能大于需要拣选的数量");
                                        } else {
                                            pickingProductQty = qty;
                                            // Re-entering the current state stores the step again
                                            // and clears the input; in FinishPicking no branch
                                            // matches, so only the quantity is updated.
                                            if (state == State.WaitLocationCode) {
                                                setState(State.WaitLocationCode);
                                            } else if (state == State.WaitProductCode) {
                                                setState(State.WaitProductCode);
                                            } else if (state == State.WaitInputNum) {
                                                if (scanContainer) {
                                                    setState(State.WaitContainerId);
                                                } else {
                                                    setState(State.WaitNormal);
                                                }
                                            } else if (state == State.WaitContainerId) {
                                                setState(State.WaitContainerId);
                                            } else if (state == State.WaitNormal) {
                                                setState(State.WaitNormal);

                                            }

                                            // Dismissed only after a valid quantity; refused input
                                            // leaves the dialog open for another try.
                                            numberDialog.dismiss();
                                            updateQtyNum();
                                        }
                                    }
                                }
                            }
                        })
                        .create();
            }

            // Lets the operator end the row early; checkFinish submits only when the quantity
            // equals the plan.
            @Override
            public void onClickFourthBtn() {
                checkFinish();
            }
        });

        // Data comes from the shared singleton filled by the screen that opened this one, not from
        // the intent.
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        if (itemBean == null) {
            return;
        }

        table = itemBean.getReData().getTable();
        if (EmptyUtils.isEmpty(table)) {
            return;
        }
        // Takes the first row whose batch ukid matches the item bean; with no match
        // currentPosition stays 0, so the first row is used.
        for (int i = 0; i < table.size(); i++) {
            if (itemBean.getPickingBatchUkid().equals(table.get(i).getPICKING_BATCH_UKID())) {
                currentPosition = i;
                break;
            }
        }

        // Must be set before the permission callback, because checkCacheAndSetData and every
        // setState use this row.
        currentPickingListItemBean = table.get(currentPosition);

        // checkCacheAndSetData runs only from onGranted, so the boxes and states are filled in
        // only once both storage permissions are granted.
        PermissionUtils.requestPermission(mContext,
                new PermissionUtils.PermissionActionListener() {
                    @Override
                    public void onGranted() {
                        checkCacheAndSetData();
                    }

                    @Override
                    public boolean onCustomDenied() {
                        return false;
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends the same body as requestChangeNum but with request code 5, so onSucceed adds a
     * checkFinish once the container list is replaced.
     */
    private void updateQtyNumZero() {
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("pickingListTable", scanContainerList);
        params.put("pickingQty", pickingProductQty);
        params.put("planQty", currentPickingListItemBean.getPLAN_QTY());

        httpPost("SePackageWeb", "PickingListByQty", params, 5, true);
    }

    /**
     * Chooses between a fresh start and a resume. With no cached batch, or a cached batch or
     * detail id that differs from the current row, the cache is wiped and a new record saved; the
     * UI is then filled and the first enabled stage chosen. With the same detail id the stored
     * status and quantity are restored instead. The scan switch is set from the flags at the end.
     */
    private void checkCacheAndSetData() {
        // The result is used directly, so the query must return an object even when nothing is
        // cached; an empty batch ukid counts as no cache.
        PickingItemInfo pickingItemInfo = DbUtils.queryPickingOperateRecord_relay(context);
        if(EmptyUtils.notEmpty(pickingItemInfo.getPICKING_BATCH_UKID())){
            if(!pickingItemInfo.getPICKING_BATCH_UKID().equals(currentPickingListItemBean.getPICKING_BATCH_UKID())){
                //清空数据库，继续拣选
                DbUtils.deletePickingOperateDatabase_relay(context);
                // Fresh-start order matters: initUiData shows the quantity before initScanStatus
                // may preset it to the plan, so updateQtyNum runs afterwards to show and report
                // the preset value when quantity is not counted.
                saveOperateDataBase();
                initUiData();
                initScanStatus();
                initBoxState();
                if (!scanNum) {
                    updateQtyNum();
                }
            }else{
                // Resuming only applies when the cached detail id is this same row; a cached row
                // from the same batch but another detail is discarded.
                if(currentPickingListItemBean.getPICKING_DETAIL_UKID().equals(pickingItemInfo.getPICKING_DETAIL_UKID())){
                    initUiData();
                    initScanStatus();
                    //按缓存的状态恢复
                    PickingItemInfo pickingItemInfo1 = DbUtils.queryPickingOperateRecord_relay(context);

                    // Each stored STATE_ code maps back to its State; for STATE_NORMAL the screen
                    // reopens waiting for the finish button.
                    if (pickingItemInfo1.getStatus() == STATE_LOCATION) {
                        setState(State.WaitLocationCode);
                    } else if (pickingItemInfo1.getStatus() == STATE_PRODUCT) {
                        // The quantity is restored before setState so the product stage's
                        // second-button check sees the cached value.
                        pickingProductQty = pickingItemInfo1.getPickingQty();
                        setState(State.WaitProductCode);
                        // A cached quantity below the plan turns the switch on; the tail of this
                        // method sets the switch again from the scan flags.
                        if(pickingItemInfo1.getPickingQty() != currentPickingListItemBean.getPLAN_QTY()){
                            tvSwitch.setChecked(true);
                        }
                        pickingProductQty = pickingItemInfo1.getPickingQty();
                        updateQtyNum();
                    } else if (pickingItemInfo1.getStatus() == STATE_NUM) {
                        // Reopens the keypad, prefilled from pickingProductQty as it stands.
                        setState(State.WaitInputNum);
                    } else if (pickingItemInfo1.getStatus() == STATE_CONTAINER) {
                        // setState first moves every container at 0 to 1; each container id saved
                        // through savePickingScanContainer_relay then moves one matching container
                        // from 1 to 2. With containers A, B and C and only B saved, B becomes 2
                        // while A and C stay at 1.
                        setState(State.WaitContainerId);

                        ArrayList<PickingOperateContainer> dataList = DbUtils.queryPickingScanContainer_relay(context, currentPickingListItemBean.getPICKING_DETAIL_UKID());
                        if(EmptyUtils.notEmpty(dataList)){
                            for(int i=0; i<dataList.size(); i++){
                                for(int j=0; j<scanContainerList.size(); j++){
                                    if(dataList.get(i).getCONTAINER_ID().equals(scanContainerList.get(j).getCONTAINER_ID())
                                            && scanContainerList.get(j).getIsScan() == 1){
                                        scanContainerList.get(j).setIsScan(2);
                                        break;
                                    }
                                }
                            }
                        }

                        scanContainerAdapter.notifyDataSetChanged();

                        // The quantity is restored and reported again after the container flags
                        // are rebuilt.
                        pickingProductQty = pickingItemInfo1.getPickingQty();
                        updateQtyNum();
                    } else if (pickingItemInfo1.getStatus() == STATE_NORMAL) {
                        // A row cached as finished reopens with input disabled and its stored
                        // quantity shown and reported.
                        setState(State.WaitNormal);
                        pickingProductQty = pickingItemInfo1.getPickingQty();
                        updateQtyNum();
                    }
                }else {
                    //清空数据库，继续拣选
                    DbUtils.deletePickingOperateDatabase_relay(context);
                    // The cached detail belongs to another row, so its record is replaced with a
                    // fresh one for the current row.
                    saveOperateDataBase();
                    initUiData();
                    initScanStatus();
                    initBoxState();
                    if (!scanNum) {
                        updateQtyNum();
                    }
                }
            }
        }else {
            //没有缓存 新的单据
            saveOperateDataBase();
            // No cache at all: a new record is saved and the row starts from its first enabled
            // stage.
            initUiData();
            initScanStatus();
            initBoxState();
            if (!scanNum) {
                updateQtyNum();
            }
        }

        //设置切换可用
        if (scanProduct && scanNum) {
            // The counting switch only applies when both product scanning and quantity counting
            // are on; it starts checked, so by default each product scan adds one.
            tvSwitch.setEnabled(true);
            tvSwitch.setChecked(true);
        } else {
            tvSwitch.setEnabled(false);
            tvSwitch.setChecked(false);
        }
    }

    /**
     * Sets the scan flags from the item bean's picking rule; with no rule, all four steps are on.
     * A rule value of 1 turns a step on and anything else leaves its flag as it was. The hint set
     * here is later replaced by setState. When quantity is not counted, the quantity is preset to
     * the plan.
     */
    private void initScanStatus() {
        if (itemBean.getNewPickingType() == null) {
            //库位码、商品码、数量、容器
            scanLocation = true;
            scanProduct = true;
            scanNum = true;
            scanContainer = true;
            etScanCode.setHint("扫库位码");
        } else {
            // Each check is independent, so the hint ends up showing the last enabled step.
            PickingRuleItemInfo pickingRuleItemInfo = itemBean.getNewPickingType();
            if (pickingRuleItemInfo.getIS_SCAN_LOCATION() == 1) {
                scanLocation = true;
                etScanCode.setHint("扫库位码");
            }
            if (pickingRuleItemInfo.getIS_SCAN_PRODUCTCODE() == 1) {
                scanProduct = true;
                etScanCode.setHint("扫商品");
            }
            if (pickingRuleItemInfo.getIS_SCAN_NUM() == 1) {
                scanNum = true;
                etScanCode.setHint("数量");
            }else {
                // With a plan of 6 and no quantity step, the quantity becomes 6 at once, so
                // checkFinish sees quantity equal to plan and submits without the missing-stock
                // dialog.
                pickingProductQty = currentPickingListItemBean.getPLAN_QTY();
            }
            if (pickingRuleItemInfo.getIS_SCAN_CONTAINER() == 1) {
                scanContainer = true;
                etScanCode.setHint("扫容器");
            }
        }
    }

    /**
     * Fills every box from the current row, rebuilds the container list for this detail, asks for
     * the area name, and works out the next row shown on the right title.
     */
    private void initUiData() {
        // The location view receives both start and end codes of the row's range, the same pair
        // the reply to request 1 is compared against.
        tvLocationCode.setLocationCode(currentPickingListItemBean.getSTART_LOCATION_CODE(), currentPickingListItemBean.getEND_LOCATION_CODE());
        tvBoxLayoutFirst.getBtv_left().setBoxText(currentPickingListItemBean.getCONTAINER_ID());
        tvBoxLayoutFirst.getBtv_right().setBoxText(currentPickingListItemBean.getLOT_NO());

        tvBoxLayoutSecond.getBtv_left().setBoxText(currentPickingListItemBean.getPRODUCT_CODE());
        tvBoxLayoutSecond.getBtv_right().setBoxText(currentPickingListItemBean.getPRODUCT_ID());
        tvProductName.setBoxText(currentPickingListItemBean.getPRODUCT_NAME());
        tvBoxLayoutThird.setBoxText(currentPickingListItemBean.getSKU_NAME());
        // Shows the quantity as progress against the plan, for example 0/12 on a fresh row.
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        tvBoxLayoutFour.getBtv_right().setBoxText("库位剩余：" + currentPickingListItemBean.getLOCATION_QTY());

        //筛选出当前拣选明细的容器
        String pickingDetailUkid = currentPickingListItemBean.getPICKING_DETAIL_UKID();
        // Keeps only packing-list entries whose detail id equals the current row's; the list is
        // cleared first, so entries from a previous row never stay.
        ArrayList<PackingListItemBean> packingList = itemBean.getReData().getPackingList();
        scanContainerList.clear();
        for(int i=0; i<packingList.size(); i++){
            if(pickingDetailUkid.equals(packingList.get(i).getPICKING_DETAIL_UKID())){
                scanContainerList.add(packingList.get(i));
            }
        }
        scanContainerAdapter.notifyDataSetChanged();

        // Request 0; its reply puts the first returned area name into the left title.
        requestGetAreaName(currentPickingListItemBean.getSTART_LOCATION_CODE());

        // If the current row is not the last, the next row is the one after it: with 3 rows and
        // position 1 the next is index 2, while at position 2 nextItemBean becomes null and the
        // right title is cleared.
        int nIndexAfter = currentPosition + 1;
        PickingListItemBean pickingListItemBean;
        if (table.size() - 1 > currentPosition) {
            pickingListItemBean = table.get(nIndexAfter);
            nextItemBean = pickingListItemBean;
            tvLeftRight.setRightTitle("下一个：" + LocationCodeUtils.getAisleCode(pickingListItemBean.getSTART_LOCATION_CODE())
                    + "，" + LocationCodeUtils.getLocationIndex(pickingListItemBean.getSTART_LOCATION_CODE()));
        } else {
            nextItemBean = null;
            tvLeftRight.setRightTitle(null);
        }
    }

    /**
     * Routes scanned text by stage: location text only in WaitLocationCode with scanLocation,
     * product text only in WaitProductCode with scanProduct, container text only in
     * WaitContainerId with scanContainer. In WaitInputNum, WaitNormal and FinishPicking the text
     * is ignored.
     */
    private void inputText(String text) {
        if (scanLocation) {
            if (state == State.WaitLocationCode) {
                scanLocationCode(text);
            } else {
                if (scanProduct) {
                    if (state == State.WaitProductCode) {
                        scanProductCode(text);
                    } else if (scanContainer) {
                        if (state == State.WaitContainerId) {
                            scanContainerCode(text);
                        }
                    }
                } else if (scanContainer) {
                    if (state == State.WaitContainerId) {
                        scanContainerCode(text);
                    }
                }
            }

        } else {
            if (scanProduct) {
                if (state == State.WaitProductCode) {
                    scanProductCode(text);
                } else if (scanContainer) {
                    if (state == State.WaitContainerId) {
                        scanContainerCode(text);
                    }
                }
            } else if (scanContainer) {
                if (state == State.WaitContainerId) {
                    scanContainerCode(text);
                }
            }
        }
    }

    /**
     * 扫容器
     *
     * @param text 扫入的容器编码
     */
    private void scanContainerCode(String text) {
        // Without containers or without text the scan is dropped silently and the input is not
        // reset.
        if (EmptyUtils.isEmpty(scanContainerList)) {
            return;
        }

        if (EmptyUtils.isEmpty(text)) {
            return;
        }

        // An id not found in the list gives a warning and re-enters the container stage, which
        // clears the field.
        boolean existSameContainerIdInPackingList = DataUtils.isExistSameContainerIdInPackingList(scanContainerList, text);

        if (!existSameContainerIdInPackingList) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }

        // Uses the first container with exactly this id.
        int index = -1;
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (text.equals(scanContainerList.get(i).getCONTAINER_ID())) {
                index = i;
                break;
            }
        }

        // With no exact match, the row completes only if every container is already at 2;
        // otherwise the container stage is re-entered.
        if (index < 0) {
            boolean isAllScan = true;
            for (int j = 0; j < scanContainerList.size(); j++) {
                if (scanContainerList.get(j).getIsScan() == 2) {

                } else {
                    isAllScan = false;
                    break;
                }
            }

            if (isAllScan) {
                setState(State.WaitNormal);
                //全部扫完  提交拣选完成
                setState(State.FinishPicking);
            } else {
                setState(State.WaitContainerId);
            }

        } else {
            // A container at 1 moves to 2 and is saved with its detail id, so checkCacheAndSetData
            // can mark it again after a restart.
            if (scanContainerList.get(index).getIsScan() == 1) {
                scanContainerList.get(index).setIsScan(2);
                scanContainerAdapter.notifyDataSetChanged();

                PickingOperateContainer pickingOperateContainer = new PickingOperateContainer();
                pickingOperateContainer.setPICKING_DETAIL_UKID(scanContainerList.get(index).getPICKING_DETAIL_UKID());
                pickingOperateContainer.setCONTAINER_ID(scanContainerList.get(index).getCONTAINER_ID());
                DbUtils.savePickingScanContainer_relay(pickingOperateContainer, context);

                // The row completes once every container is at 2. With three containers, the third
                // distinct scan passes this check: WaitNormal stores STATE_NORMAL and disables
                // input, then FinishPicking runs checkFinish.
                boolean isAllScan = true;
                for (int j = 0; j < scanContainerList.size(); j++) {
                    if (scanContainerList.get(j).getIsScan() == 2) {

                    } else {
                        isAllScan = false;
                        break;
                    }
                }

                if (isAllScan) {
                    setState(State.WaitNormal);
                    //全部扫完  提交拣选完成
                    setState(State.FinishPicking);
                } else {
                    setState(State.WaitContainerId);
                }

            } else if (scanContainerList.get(index).getIsScan() == 2) {
                //相同的标签提示
                showWaringDialog("该容器之前已扫过");
                //重新扫容器
                setState(State.WaitContainerId);
            }
        }
    }

    /**
     * One helper per screen, shared by all product scans and unregistered in onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();

    /**
     * 扫商品
     *
     * @param text 扫入的商品条码
     */
    private void scanProductCode(String text) {
        // A row with no product code ignores product scans.
        if (EmptyUtils.isEmpty(currentPickingListItemBean.getPRODUCT_CODE())) {
            return;
        }

        // The scanned text is resolved into a product for the row's owner through a callback; only
        // result code 0 is handled, so any other result leaves the stage as it was.
        productCodeUtils.getCutProductCode(this, text, currentPickingListItemBean.getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int code, CutProductBean cutProductBean, String msg) {
                if (code == 0) {
                    // A product whose resolved code differs from the row's gives a warning and
                    // resets the product stage.
                    if (!currentPickingListItemBean.getPRODUCT_CODE().equals(cutProductBean.getPRODUCT_CODE())) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode);
                        return;
                    }

                    // Counting with the switch on adds one per scan, capped at the plan, and moves
                    // on once the plan is reached. With a plan of 3, scans one and two stay in the
                    // product stage and scan three moves to containers or WaitNormal. With the
                    // switch off, the keypad takes the count.
                    if(scanNum){
                        if(tvSwitch.isChecked()){
                            //直接+1
                            if (pickingProductQty < currentPickingListItemBean.getPLAN_QTY()) {
                                pickingProductQty++;
                            }

                            if(pickingProductQty == currentPickingListItemBean.getPLAN_QTY()){
                                if(scanContainer){
                                    setState(State.WaitContainerId);
                                }else {
                                    setState(State.WaitNormal);
                                }

                            }else {
                                setState(State.WaitProductCode);
                            }
                            updateQtyNum();
                        }else {
                            setState(State.WaitInputNum);
                        }
                    }else{
                        // Without a quantity step the quantity was already preset to the plan, so
                        // a correct scan goes to containers or finishes the row directly.
                        if (scanContainer) {
                            setState(State.WaitContainerId);
                        } else {
                            setState(State.WaitNormal);

                            //全部扫完  提交拣选完成
                            setState(State.FinishPicking);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the progress box first, then reports the quantity; the stored quantity changes only
     * when request 2 returns a non-empty container list.
     */
    private void updateQtyNum() {
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        requestChangeNum();
    }

    /**
     * Sends the current container list with the picked and planned quantities under request code
     * 2; onSucceed replaces scanContainerList with the list that comes back.
     */
    private void requestChangeNum() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("pickingListTable", scanContainerList);
        params.put("pickingQty", pickingProductQty);
        params.put("planQty", currentPickingListItemBean.getPLAN_QTY());

        httpPost("SePackageWeb", "PickingListByQty", params, 2, true);
    }

    /**
     * 扫库位码
     *
     * @param text 扫入的库位码
     */
    private void scanLocationCode(String text) {
        // Without a current row or with empty text the scan is ignored.
        if (currentPickingListItemBean == null) {
            return;
        }
        if (EmptyUtils.isEmpty(text)) {
            return;
        }

        // Codes whose length is not exactly 12 are refused locally without a server call.
        if (text.length() != 12) {
            showWaringDialog("你扫入条码位数不等于12位");
            setState(State.WaitLocationCode);
            return;
        }
        // Whether the code belongs to the row's range is decided in the request 1 reply, not here.
        getStartEndLocation(text);
    }


    /**
     * 根据库位码查询起止库位
     */
    private void getStartEndLocation(String locationCode) {
        // Request 1; its reply is compared with the row's start and end location codes.
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", locationCode);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, 1, true);
    }


    /**
     * Enters the first enabled stage in the order location, product, quantity, container; with no
     * step enabled the row goes straight to WaitNormal.
     */
    private void initBoxState() {
        if (scanLocation) {
            setState(State.WaitLocationCode);
        } else if (scanProduct) {
            setState(State.WaitProductCode);
        } else if (scanNum) {
            setState(State.WaitInputNum);
        } else if (scanContainer) {
            setState(State.WaitContainerId);
        } else {
            setState(State.WaitNormal);
        }
    }

    /**
     * Request 0; only the first area in the reply is used.
     */
    private void requestGetAreaName(String startLocationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startlocationcode", startLocationCode);
        httpPost("SePackageWeb", "GetAreaName", params, 0, true);
    }

    /**
     * Handles each reply by request code: 0 area name, 1 location check, 2 quantity update, 3
     * normal save, 4 change-location save, 5 quantity reset. Any exception while parsing or
     * handling is caught and printed, leaving the screen in its current stage.
     */
    @Override
    protected void onSucceed(String response, int requestCode) {
        super.onSucceed(response, requestCode);
        try {
            // An error code or empty data leaves the left title unchanged.
            if (requestCode == 0) {
                ResponseBean<ArrayList<StockAreaBean>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        ArrayList<StockAreaBean> data = bean.getData();
                        if (EmptyUtils.notEmpty(data)) {
                            StockAreaBean stockAreaBean = data.get(0);
                            tvLeftRight.setLeftTitle(stockAreaBean.getSTOCK_AREA_NAME());
                        }
                    }
                }
            } else if (requestCode == 1) {
                // The location is accepted only if the first start/end pair from the server equals
                // the row's pair. Any mismatch, missing row code, empty or null data, or non-zero
                // code shows a warning and clears the input without changing the stage.
                ResponseBean<ArrayList<StartEndLocationBean>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        ArrayList<StartEndLocationBean> data = bean.getData();
                        if (EmptyUtils.notEmpty(data)) {
                            if (currentPickingListItemBean.getSTART_LOCATION_CODE() == null) {
                                showWaringDialog("你扫入的库位任意码不正确");
                                etScanCode.clearText();
                                return;
                            }
                            if (currentPickingListItemBean.getEND_LOCATION_CODE() == null) {
                                showWaringDialog("你扫入的库位任意码不正确");
                                etScanCode.clearText();
                                return;
                            }

                            StartEndLocationBean startEndLocationBean = data.get(0);

                            if (currentPickingListItemBean.getSTART_LOCATION_CODE().equals(startEndLocationBean.getSTART_LOCATION_CODE())
                                    && currentPickingListItemBean.getEND_LOCATION_CODE().equals(startEndLocationBean.getEND_LOCATION_CODE())) {

                            } else {
                                showWaringDialog("你扫入的库位任意码不正确");
                                etScanCode.clearText();
                                return;
                            }

                        } else {
                            showWaringDialog("你扫入的库位任意码不正确");
                            etScanCode.clearText();
                            return;
                        }
                    } else {
                        showWaringDialog("你扫入的库位任意码不正确");
                        etScanCode.clearText();
                        return;
                    }

                    // After a valid location the next enabled stage follows; with none left the
                    // row goes through WaitNormal into FinishPicking.
                    if (scanProduct) {
                        setState(State.WaitProductCode);
                    } else {
                        if (scanNum) {
                            //跳转输入
                            setState(State.WaitInputNum);
                        } else {
                            if (scanContainer) {
                                setState(State.WaitContainerId);
                            } else {
                                setState(State.WaitNormal);

                                //全部扫完  提交拣选完成
                                setState(State.FinishPicking);
                            }
                        }
                    }
                } else {
                    showWaringDialog("你扫入的库位任意码不正确");
                    etScanCode.clearText();
                }
            } else if (requestCode == 2) {
                //正常的
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                // Reply to updateQtyNum. A non-empty server message is only shown as a toast, and
                // neither the list nor the stored quantity changes.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> data = bean.getData();
                        OtherValueMsg otherValueMsg = data.getOthervalue();
                        if (EmptyUtils.notEmpty(otherValueMsg.getMessage())) {
                            toast(otherValueMsg.getMessage());
                            return;
                        }
                        ArrayList<PackingListItemBean> value = data.getValue();
                        if (EmptyUtils.notEmpty(value)) {
                            //应该先清除  再添加
                            scanContainerList.clear();
                            // The list is replaced only when the reply holds containers; an empty
                            // value keeps the current list.
                            scanContainerList.addAll(value);
                            scanContainerAdapter.notifyDataSetChanged();

                            // The stored quantity follows only a successful, non-empty reply, so a
                            // restart restores the last quantity that came back this way.
                            DbUtils.updatePickingOperateQty_relay(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
            } else if (requestCode == 3) {
                // Reply to submitData. True means the row is saved: both caches are cleared and
                // the row leaves the table; false shows the server message.
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<Boolean, OtherValueMsg> data = bean.getData();
                        if (data.getValue()) {
                            //跳转到下一页
                            DbUtils.deletePickingOperateDatabase_relay(context);

                            //删除容器
                            DbUtils.deletePickingScanContainer_relay(context);

                            // Removing the row shifts later rows down. With rows A, B, C and
                            // current index 0, the table becomes B, C, so getNextData finds B
                            // again with indexOf rather than using currentPosition.
                            table.remove(currentPosition);

                            // With no next row the whole task is done and the finish screen
                            // replaces this one.
                            if (nextItemBean == null) {
                                goFinish();
                            } else {
                                // The passageway screen takes over only when the rule has
                                // IS_START_TD equal to 1, more than one row remains, and
                                // DataUtils.isSamePassageWay(table, 0) is true; otherwise the next
                                // row loads here.
                                if (itemBean.getNewPickingType() != null) {
                                    if (itemBean.getNewPickingType().getIS_START_TD() == 1) {
                                        if (table.size() > 1) {
                                            if (DataUtils.isSamePassageWay(table, 0)) {
                                                PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                                                startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                            } else {
                                                getNextData();
                                            }
                                        } else {
                                            getNextData();
                                        }
                                    } else {

                                        getNextData();
                                    }
                                } else {
                                    getNextData();
                                }

                            }

                        } else {
                            // The save was refused; the server message is shown and the row stays
                            // as it is.
                            OtherValueMsg otherValueMsg = data.getOthervalue();
                            if(EmptyUtils.notEmpty(otherValueMsg.getMessage())){
                                toast(otherValueMsg.getMessage());
                            }

                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
            } else if (requestCode == 4) {
                // Reply to submitException. A server message is shown as a warning dialog and
                // nothing changes; otherwise the new ReData replaces the item bean's data and
                // table, the caches are cleared, and the same hand-over rule as request 3 picks
                // the next screen or row.
                ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<ReData, OtherValueMsg> baseResponseItemBean = bean.getData();
                        OtherValueMsg otherValueMsg = baseResponseItemBean.getOthervalue();
                        if (EmptyUtils.notEmpty(otherValueMsg.getMessage())) {
                            showWaringDialog(otherValueMsg.getMessage());
                            return;
                        }
                        ReData reData = baseResponseItemBean.getValue();
                        if (reData != null) {
                            itemBean.setReData(reData);

                            // The next row becomes the first row of the new table, so getNextData
                            // lands on index 0; an empty table makes get(0) throw, which the outer
                            // catch absorbs.
                            nextItemBean = reData.getTable().get(0);
                            table = reData.getTable();

                            //变更库位的时候 下一条带过来的数据 删除以前的清除容器
                            DbUtils.deletePickingOperateDatabase_relay(context);
                            DbUtils.deletePickingScanContainer_relay(context);

                            if (itemBean.getNewPickingType() != null) {
                                if (itemBean.getNewPickingType().getIS_START_TD() == 1) {
                                    if (table.size() > 1) {
                                        if (DataUtils.isSamePassageWay(table, 0)) {
                                            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                                            startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                        } else {
                                            getNextData();
                                        }
                                    } else {
                                        getNextData();
                                    }
                                } else {

                                    getNextData();
                                }
                            } else {
                                getNextData();
                            }

                        }
                    }

                } else {
                    // A non-zero code shows the server's message in a dialog.
                    showWaringDialog(bean.getMsg());
                }
            } else if (requestCode == 5) {
                //数量清零后
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> bean = mGson.fromJson(response, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                // Same handling as request 2, then checkFinish: after zeroing, a non-zero plan
                // leads to the missing-stock dialog and a zero plan submits.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> data = bean.getData();
                        OtherValueMsg otherValueMsg = data.getOthervalue();
                        if (EmptyUtils.notEmpty(otherValueMsg.getMessage())) {
                            toast(otherValueMsg.getMessage());
                            return;
                        }
                        ArrayList<PackingListItemBean> value = data.getValue();
                        if (EmptyUtils.notEmpty(value)) {
                            //应该先清除  再添加
                            scanContainerList.clear();
                            scanContainerList.addAll(value);
                            scanContainerAdapter.notifyDataSetChanged();

                            DbUtils.updatePickingOperateQty_relay(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);

                            checkFinish();
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            // Parsing or handling errors are only printed; no message reaches the operator.
            e.printStackTrace();
        }
    }

    /**
     * Loads nextItemBean as the current row: quantity back to 0, position found again, a fresh
     * cache record written, boxes refilled, flags cleared and re-read from the rule, then the
     * first stage entered. The record is written before initBoxState, so setState stores the
     * status for the new detail id.
     */
    private void getNextData() {
        pickingProductQty = 0;
        // Uses the row object itself, which stays valid after table.remove or a table replacement.
        currentPosition = table.indexOf(nextItemBean);
        currentPickingListItemBean = nextItemBean;

        saveOperateDataBase();

        initUiData();

        // initScanStatus only turns flags on, so without this reset a step enabled for the
        // previous row would carry over.
        scanLocation = false;
        scanProduct = false;
        scanNum = false;
        scanContainer = false;

        initScanStatus();
        initBoxState();
        if (!scanNum) {
            updateQtyNum();
        }
    }

    /**
     * Starts the cache for the current row with quantity 0 and status STATE_NORMAL; setState and
     * the quantity reply then update it.
     */
    private void saveOperateDataBase() {
        PickingItemInfo pickingItemInfo = new PickingItemInfo();
        pickingItemInfo.setPICKING_BATCH_UKID(currentPickingListItemBean.getPICKING_BATCH_UKID());
        pickingItemInfo.setPICKING_DETAIL_UKID(currentPickingListItemBean.getPICKING_DETAIL_UKID());
        pickingItemInfo.setPickingQty(0);
        pickingItemInfo.setStatus(STATE_NORMAL);
        pickingItemInfo.setType(0);
        DbUtils.savePickingOperateRecord_relay(pickingItemInfo, this);
    }

    /**
     * Closes this screen first, then opens the finish screen, whose main button only closes
     * itself.
     */
    private void goFinish() {
        finishActivity();
        new FinishedActivityDirector.Builder()
                .mainTitle("拣选完成")
                .subTitle("请把所有商品放到包装台进行包装")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        activity.finish();
                    }
                })
                .create()
                .startFrom(RelayPickingSimpleOperationActivity.this);
    }

    /**
     * 拣选数量等于计划数量时直接提交；
     * 否则弹窗提示确认没货，点击确认打开换位拣选列表，点击取消关闭弹窗
     */
    private void checkFinish() {
        // Example: with a plan of 5, a quantity of 5 submits directly, while 3 (or 0 after
        // zeroing) asks for confirmation; confirming opens the change-location list with request
        // code 10230, passing the area ukid and the current row.
        if(pickingProductQty == currentPickingListItemBean.getPLAN_QTY()){
            submitData();
        }else {
            CustomDialog customDialog = new CustomDialog(RelayPickingSimpleOperationActivity.this);
            customDialog.createConfirmAndCancelListenDialog("确认没货", "确认该库位没有此SKU可检，确认后可能会需要换位拣选或提报少料", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();

                    // The result comes back through onActivityResult under the same request code.
                    Intent intent = new Intent(RelayPickingSimpleOperationActivity.this, PickingAndSowingChangeLocationListActivity.class);
                    intent.putExtra("pickingAreaUkid", itemBean.getPickingAreaUkidTemp());
                    intent.putExtra("data", currentPickingListItemBean);
                    startActivityForResult(intent, 10230);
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
     * Acts only on request 10230 with RESULT_OK and data. Type "1" submits the row normally, type
     * "2" submits a change-location save with the chosen inventory ukid, and any other type is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10230 && resultCode == RESULT_OK && data != null) {
            String type = data.getStringExtra("type");
            if ("1".equals(type)) {
                submitData();
            } else if ("2".equals(type)) {
                // The chosen location item comes back as a serializable extra; only its inventory
                // ukid is used.
                PickingAndSowingChangeLocationItem pickingAndSowingChangeLocationItem = (PickingAndSowingChangeLocationItem) data.getSerializableExtra("data");
                submitException(pickingAndSowingChangeLocationItem.getLOCATION_INVENTORY_UKID());
            }
        }
    }

    /**
     * 换位拣选后提交，调用 SwPickingNewAndroidWeb/ChangeLocationPickingSaveNew
     */
    private void submitException(String locationInventoryUkid) {
        // Request 4; sends the current inventory ukid next to the newly chosen one, along with the
        // current quantity and container list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);
        // isCompleted is true only for the last row of the table.
        if (nextItemBean == null) {
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
        params.put("isJLJX", true);
        params.put("locationCode", currentPickingListItemBean.getSTART_LOCATION_CODE());
        params.put("locationInventoryUkid", currentPickingListItemBean.getLOCATION_INVENTORY_UKID());
        params.put("newLocationInventoryUkid", locationInventoryUkid);
        params.put("pickingAreaUkid", itemBean.getPickingAreaUkidTemp());
        params.put("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        params.put("pickingDetailUkid", currentPickingListItemBean.getPICKING_DETAIL_UKID());
        params.put("productCodeUkid", currentPickingListItemBean.getPRODUCT_CODE_UKID());
        params.put("planQty", currentPickingListItemBean.getPLAN_QTY());
        params.put("qty", pickingProductQty);
        params.put("qualityType", currentPickingListItemBean.getQUALITY_TYPE());
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("userID", CommonData.getInstance().getUserId());

        httpPost("SwPickingNewAndroidWeb", "ChangeLocationPickingSaveNew", params, 4, true);
    }

    /**
     * Request 3; sends the current quantity and container list with the row's ids, and isCompleted
     * is true only when no next row exists.
     */
    private void submitData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);
        if (nextItemBean == null) {
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
        params.put("isJLJX", true);
        params.put("locationInventoryUkid", currentPickingListItemBean.getLOCATION_INVENTORY_UKID());
        params.put("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        params.put("pickingDetailUkid", currentPickingListItemBean.getPICKING_DETAIL_UKID());
        params.put("productCodeUkid", currentPickingListItemBean.getPRODUCT_CODE_UKID());
        params.put("qty", pickingProductQty);
        params.put("startDataTime", "__ServerDateTime__");
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("userID", CommonData.getInstance().getUserId());
        params.put("planQty", currentPickingListItemBean.getPLAN_QTY());

        httpPost("SwPickingNewAndroidWeb", "PickingSaveNew", params, 3, true);
    }

    /**
     * Unregisters the product-code helper after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        productCodeUtils.unregister();
    }
}
