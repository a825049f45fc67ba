/*
 * Drives a step-by-step pick-and-sow screen for one picking row at a time: the operator scans a
 * location code, then a product code, then gives a quantity, then scans each sowing container, and
 * any step the row's picking rule turns off is skipped. setState is the one switch between those
 * steps: it enables bottom buttons, highlights fields and writes the step number to the local
 * database, so checkCacheAndSetData can resume the same row when the screen is reopened. Scanner
 * input goes through inputText, which routes by the current State and the four scan flags, and
 * server replies come back to onSucceed keyed by an integer callback flag. When a row is complete,
 * submitData or submitException posts it. A successful reply then moves to the next row of table,
 * hands off to the passageway screen, or ends the batch through goFinish.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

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
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking_and_sowing.R;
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
 * Keeps all progress for the current row in fields shared by the listeners and callbacks below.
 * currentPickingListItemBean must be loaded before setState runs, because each of its cases reads
 * that row, either to persist the step or to check the count.
 */
public class PickingAndSowingSimpleOperationActivity extends BaseScanCodeActivity {
    /**
     * Hands the base scanning activity the single scan field; every code typed or scanned into it
     * is routed through inputText.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    private CodeInputView etScanCode;
    /**
     * 左右两边坐标栏
     */
    private LeftRightTextView tvLeftRight;
    /**
     * 库位码框
     */
    private LocationCodeTextView tvLocationCode;
    /**
     * 第一行框
     */
    private LeftRightBoxLayout tvBoxLayoutFirst;
    /**
     * 第二行框
     */
    private LeftRightBoxLayout tvBoxLayoutSecond;
    /**
     * 商品名称
     */
    private BoxTextView tvProductName;
    /**
     * 第三行框
     */
    private BoxTextView tvBoxLayoutThird;
    /**
     * 第四行框
     */
    private LeftRightBoxLayout tvBoxLayoutFour;
    /**
     * 拣选开关
     */
    private Switch tvSwitch;
    /**
     * 扫描到的容器码列表
     */
    private RecyclerView recyclerView;
    /**
     * Containers to sow into for the current detail row. The adapter displays this same list, and
     * it is also sent as the request body in recounts and submissions. Its isScan value is read as
     * 0 before the container step starts, 1 while a container waits to be scanned and 2 once it
     * has been scanned.
     */
    private ArrayList<PackingListItemBean> scanContainerList;
    private PickingAndSowingScanContainerAdapter scanContainerAdapter;
    private BottomFourItemView bottomFourItemView;

    /**
     * Stores the scan_count_one switch setting, so the choice of one-by-one counting is restored
     * when the screen is opened again.
     */
    private SharedPreferencesHelper helper;

    /**
     * Batch data handed over through PickingAndSowingCommon. Its ReData holds both the picking
     * rows and the packing list, and its picking rule drives the four scan flags.
     */
    private PickingAndSowingItemBean itemBean;


    /**
     * 手动输入数量的时候使用
     */
    private Dialog numberDialog;

    //状态 0 为正常操作状态（扫描容器 或者输入数量） 1 待扫库位码 2 待扫商品 3 待输入数量 4 待扫容器
    private static final int STATE_NORMAL = 0;
    /**
     * These ints are what setState writes to the operate record and what checkCacheAndSetData
     * reads back through getStatus to restore the matching State. FinishPicking has no number and
     * is never stored.
     */
    private static final int STATE_LOCATION = 1;
    private static final int STATE_PRODUCT = 2;
    private static final int STATE_NUM = 3;
    private static final int STATE_CONTAINER = 4;

    /**
     * 以下内容是几个小开关的作用 是否扫描库位码 是否扫描数量 是否扫描容器
     */
    private boolean scanLocation;
    /**
     * A flag is true when its step is part of the flow. inputText, initBoxState and the location
     * reply all read these flags to pick the next step, skipping any step whose flag is false.
     */
    private boolean scanProduct;
    private boolean scanNum;
    private boolean scanContainer;

    private Context context;

    /**
     * Picked count for the current row, kept between 0 and PLAN_QTY by the product scan guard and
     * the dialog checks. When quantity scanning is off it is preset to PLAN_QTY. It is shown as
     * count/plan, for example 2/5.
     */
    private int pickingProductQty = 0;
    /**
     * Index into table of the current row; it stays 0 when no row matches the handed-over batch
     * id.
     */
    private int currentPosition = 0;

    /**
     * Remaining picking rows. A submitted row is removed, so after removal the row that followed
     * it now sits at currentPosition.
     */
    private ArrayList<PickingListItemBean> table;

    private PickingListItemBean currentPickingListItemBean;

    /**
     * The row after the current one, or null when the current row is last. Null makes submissions
     * send isCompleted true and makes a successful submit end the batch.
     */
    private PickingListItemBean nextItemBean;

    /**
     * Resolves scanned barcodes into products through a listener; it is unregistered in onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();

    /**
     * Current step. Most inputs and dialogs branch on it, and it is assigned only inside setState.
     */
    private State state = State.WaitNormal;


    /**
     * Moves to a step and redraws the screen for it. Each case sets which of the four bottom
     * buttons can be pressed and highlights the field the operator must act on, where box state 1
     * marks it. Each case also persists the matching STATE_ number for the current detail row and
     * resets the scan field. The fourth button is enabled only in WaitNormal, so the manual finish
     * check is available only after every enabled step is done.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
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
                // Persisting status 0 lets a reopened screen land back here with the saved count.
                // The scan field is disabled because no scanned text is expected in this step.
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NORMAL);
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.setEnabled(false);
                break;
            case WaitLocationCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(true);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                bottomFourItemView.getB_fourthBtn().setEnabled(false);
                // Only the location view is highlighted; all product and quantity boxes return to
                // state 0.
                tvLocationCode.setState(LocationCodeTextView.State.Highlighted);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_LOCATION);
                etScanCode.setHint("库位码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            case WaitProductCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                // With quantity scanning on, the clear button is enabled only while the count is
                // still 0, for example disabled at 2 counted. With quantity scanning off it is
                // always enabled in this step.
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
                // The product barcode, code, name and spec boxes are highlighted together, because
                // the scan is checked against this row's product.
                tvBoxLayoutSecond.getBtv_left().setBoxState(1);
                tvBoxLayoutSecond.getBtv_right().setBoxState(1);
                tvProductName.setBoxState(1);
                tvBoxLayoutThird.setBoxState(1);
                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_PRODUCT);
                etScanCode.setHint("扫商品");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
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
                // Only the count/plan box is highlighted. The count comes from the number dialog
                // built below, not from scanned text, which inputText drops in this step.
                tvBoxLayoutFour.getBtv_left().setBoxState(1);
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_NUM);
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                // The dialog starts with the current count, or empty when the count is 0. On
                // confirm, an empty entry does nothing and more than five characters only shows a
                // toast. Otherwise the number must not exceed PLAN_QTY. Example with plan 8: entry
                // 5 sets the count to 5, moves to container scanning (or WaitNormal when
                // containers are not scanned), dismisses the dialog and sends a recount. Entry 9
                // only shows a toast.
                numberDialog = new KeyboardTools.Builder(PickingAndSowingSimpleOperationActivity.this).isShowContentBar(true).isShowDeleteIcon(true).isTouchHide(true).setHint("输入数量").setText(pickingProductQty == 0 ? "" : (String.valueOf(pickingProductQty))).initKeyboardType(VirtualKeyBoardView.NUMBER).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            int planQty = currentPickingListItemBean.getPLAN_QTY();
                            // Limiting the entry to five characters keeps a numeric value at 99999
                            // or below, well inside int range for parseInt.
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int strNum = Integer.parseInt(str);
                                if (strNum > planQty) {
                                    toast("输入的数量不能大于需要拣选的数量");
                                } else {
                                    // The step changes before the dialog closes and before
                                    // updateQtyNum, so the recount request carries the new count
                                    // while the screen is already in the next step.
                                    pickingProductQty = strNum;
                                    if (scanContainer) {
                                        setState(State.WaitContainerId);
                                    } else {
                                        setState(State.WaitNormal);
                                    }
                                    numberDialog.dismiss();
                                    updateQtyNum();
                                }
                            }
                        }
                    }
                }).create();
                break;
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
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), STATE_CONTAINER);
                //1的时候为启用状态，2为完成状态
                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (scanContainerList.get(i).getIsScan() == 0) {
                        scanContainerList.get(i).setIsScan(1);
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                etScanCode.setHint("扫容器");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            case FinishPicking:
                // FinishPicking changes no views of its own and only runs the completion check.
                // Callers switch to WaitNormal first, so status 0 is persisted and input is
                // disabled before the check.
                checkFinish();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_simple_operation;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null; this screen works only with the single field given by getCodeInputView.
        return null;
    }

    /**
     * Binds views and listeners, then loads the handed-over batch. Row data and the first step are
     * set up only after storage permission is granted, in checkCacheAndSetData. If the batch's
     * table is empty, the method returns early and no row is loaded.
     */
    @Override
    protected void initContentView(View viewContent) {
        mTitleText.setText("边捡边播");
        context = this;
        helper = new SharedPreferencesHelper(this);
        etScanCode = viewContent.findViewById(R.id.et_scan_code);
        tvLeftRight = viewContent.findViewById(R.id.tv_left_right);
        tvLocationCode = viewContent.findViewById(R.id.tv_location_code);
        tvBoxLayoutFirst = viewContent.findViewById(R.id.ll_boxLayout_first);
        tvBoxLayoutSecond = viewContent.findViewById(R.id.ll_boxLayout_second);
        tvProductName = viewContent.findViewById(R.id.tv_product_name);
        tvBoxLayoutThird = viewContent.findViewById(R.id.ll_boxLayout_third);
        tvBoxLayoutFour = viewContent.findViewById(R.id.ll_boxLayout_four);
        tvSwitch = viewContent.findViewById(R.id.tv_switch);
        // The preference is written before any step change, so the toggle is remembered even when
        // the state stays the same. Turning counting off during product scanning sends the
        // operator to the number dialog to type the rest.
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.putBooleanValue("scan_count_one", isChecked);
                LogUtils.showLog("isChecked=" + isChecked);
                if (!isChecked) {
                    //判断如果为关闭，开始扫描商品
                    if (state == State.WaitProductCode) {
                        //判断拣选数量大于0
                        if (pickingProductQty > 0 && scanNum) {
                            setState(State.WaitInputNum);
                        }
                    }
                }
            }
        });
        // The list object is created once and reused for every row. It is cleared and refilled in
        // place, never replaced, because the adapter below holds this same instance.
        scanContainerList = new ArrayList<>();
        recyclerView = viewContent.findViewById(R.id.recycler_view);
        // Because the adapter is given scanContainerList itself, every clear or addAll on that
        // list is followed by notifyDataSetChanged to keep the view in step.
        scanContainerAdapter = new PickingAndSowingScanContainerAdapter(R.layout.layout_picking_and_sowing_scan_container_item, scanContainerList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scanContainerAdapter);
        bottomFourItemView = viewContent.findViewById(R.id.bottom_four_item);
        tvBoxLayoutFirst.getBtv_left().setBoxHint("容器条码");
        tvBoxLayoutFirst.getBtv_right().setBoxHint("批次号");
        tvBoxLayoutSecond.getBtv_left().setBoxHint("商品条码");
        tvBoxLayoutSecond.getBtv_right().setBoxHint("商品编码");
        tvBoxLayoutThird.setBoxHint("规格");
        // Every finished entry is routed through inputText, which decides from the current step
        // what the text means.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputString, int tag) {
                inputText(inputString);
                return false;
            }
        });
        // The first button opens the operation record for this batch, the second clears the count,
        // the third types a count and the fourth runs the completion check. setState decides which
        // of them are enabled.
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                //打开操作记录
                Bundle bundle = new Bundle();
                // Reads the current row, so this button depends on a row having been loaded.
                bundle.putString("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
                startActivity(PickingAndSowingOperationRecordActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {
                //拣选数量清零
                pickingProductQty = 0;
                updateQtyNumZero();
            }

            @Override
            public void onClickThirdBtn() {
                //手动输入数量
                numberDialog = new KeyboardTools.Builder(PickingAndSowingSimpleOperationActivity.this).isShowContentBar(true).isShowDeleteIcon(true).isTouchHide(true).setHint("输入数量").setText(pickingProductQty == 0 ? "" : (String.valueOf(pickingProductQty))).initKeyboardType(VirtualKeyBoardView.NUMBER).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            int planQty = currentPickingListItemBean.getPLAN_QTY();
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int strNum = Integer.parseInt(str);
                                if (strNum > planQty) {
                                    toast("输入的数量不能大于需要拣选的数量");
                                } else {
                                    pickingProductQty = strNum;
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
                                    numberDialog.dismiss();
                                    updateQtyNum();
                                }
                            }
                        }
                    }
                }).create();
            }

            @Override
            public void onClickFourthBtn() {
                //检查是否完成拣选
                checkFinish();
            }
        });
        // The batch is shared through the PickingAndSowingCommon singleton rather than the intent;
        // if it is null, nothing is loaded.
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        if (itemBean != null) {
            table = itemBean.getReData().getTable();
            if (EmptyUtils.notEmpty(table)) {
                // Starts at the row whose batch id equals the handed-over batch id. With no match,
                // currentPosition stays 0 and the first row is used.
                for (int i = 0; i < table.size(); i++) {
                    if (itemBean.getPickingBatchUkid().equals(table.get(i).getPICKING_BATCH_UKID())) {
                        currentPosition = i;
                        break;
                    }
                }
            } else {
                return;
            }
            currentPickingListItemBean = table.get(currentPosition);
            // The cached progress is read and the screen filled only in the granted callback for
            // the two storage permissions.
            PermissionUtils.requestPermission(mContext, new PermissionUtils.PermissionActionListener() {
                @Override
                public void onGranted() {
                    checkCacheAndSetData();
                }

                @Override
                public boolean onCustomDenied() {
                    return false;
                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");//储存权限
        }
    }

    /**
     * Shows the cleared count and asks the server to recompute the container list for it. Flag 5
     * makes a reply that carries containers also run the completion check. For example, after
     * clearing with plan 6 the box shows 0/6, and checkFinish then offers the no-stock dialog
     * because 0 differs from 6.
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
     * Decides whether to resume or restart the current row using the operate record in the local
     * database. A record for another batch or another detail row is deleted and replaced by a
     * fresh one at status 0, and the flow starts from the first enabled step. A record for the
     * same row restores the saved step and count. With no record, a fresh one is saved, and in
     * every case the switch setup at the end runs last.
     */
    private void checkCacheAndSetData() {
        PickingItemInfo cacheInfo = DbUtils.queryPickingOperateRecord(context);
        // An empty batch id in the cached record is treated the same as having no record.
        if (EmptyUtils.notEmpty(cacheInfo.getPICKING_BATCH_UKID())) {
            if (!cacheInfo.getPICKING_BATCH_UKID().equals(currentPickingListItemBean.getPICKING_BATCH_UKID())) {
                //如果不是同一条数据的batch 就删除
                DbUtils.deletePickingOperateDatabase(context);
                saveOperateDataBase();
                initUiData();
                initScanStatus();
                initBoxState();
                // With quantity scanning off, initScanStatus has preset the count to PLAN_QTY.
                // This call shows that count and recounts containers, which the earlier initUiData
                // did not.
                if (!scanNum) {
                    updateQtyNum();
                }
            } else {
                //进一步匹配明细
                if (!currentPickingListItemBean.getPICKING_DETAIL_UKID().equals(cacheInfo.getPICKING_DETAIL_UKID())) {
                    //不是同一条数据 删除
                    DbUtils.deletePickingOperateDatabase(context);
                    saveOperateDataBase();
                    initUiData();
                    initScanStatus();
                    initBoxState();
                    if (!scanNum) {
                        updateQtyNum();
                    }
                } else {
                    //是同一条数据 比对上次进行状态以及操作的

                    initUiData();
                    initScanStatus();
                    PickingItemInfo lastOperateInfo = DbUtils.queryPickingOperateRecord(context);
                    if (lastOperateInfo.getStatus() == 1) {
                        setState(State.WaitLocationCode);
                    } else if (lastOperateInfo.getStatus() == 2) {
                        setState(State.WaitProductCode);
                        // A saved count that differs from the plan means counting was under way,
                        // so one-by-one counting is switched back on. For example, plan 10 with 4
                        // saved turns the switch on and shows 4/10.
                        if (lastOperateInfo.getPickingQty() != currentPickingListItemBean.getPLAN_QTY()) {
                            tvSwitch.setChecked(true);
                            helper.putBooleanValue("scan_count_one", true);
                        }
                        pickingProductQty = lastOperateInfo.getPickingQty();
                        updateQtyNum();
                    } else if (lastOperateInfo.getStatus() == 3) {
                        setState(State.WaitInputNum);
                    } else if (lastOperateInfo.getStatus() == 4) {
                        // setState first marks all untouched containers as 1, and the loop then
                        // turns back to 2 each container recorded as scanned for this detail row.
                        // The inner break stops at the first matching container still at 1, so
                        // each saved record restores at most one container.
                        setState(State.WaitContainerId);
                        //容器进一步比对设置
                        //1、查找操作记录表里这条明细的容器码
                        ArrayList<PickingOperateContainer> list;
                        list = DbUtils.queryPickingScanContainer(context, currentPickingListItemBean.getPICKING_DETAIL_UKID());
                        if (EmptyUtils.notEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < scanContainerList.size(); j++) {
                                    if (list.get(i).getCONTAINER_ID().equals(scanContainerList.get(j).getCONTAINER_ID())) {
                                        if (scanContainerList.get(j).getIsScan() == 1) {
                                            scanContainerList.get(j).setIsScan(2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        scanContainerAdapter.notifyDataSetChanged();
                        // The count is restored after the step is set, so the recount request
                        // sends the saved value.
                        pickingProductQty = lastOperateInfo.getPickingQty();
                        updateQtyNum();
                    } else if (lastOperateInfo.getStatus() == 0) {
                        setState(State.WaitNormal);
                        pickingProductQty = lastOperateInfo.getPickingQty();
                        updateQtyNum();
                    }
                }
            }
        } else {
            //缓存里未查询到任何数据 直接更新本地数据库
            saveOperateDataBase();
            initUiData();
            initScanStatus();
            initBoxState();
            if (!scanNum) {
                updateQtyNum();
            }
        }
        //参数设置好之后再随着参数来调整
        //确定只有在扫商品与扫数量的时候才出现拣选数量的一次扫描开关
        if (scanProduct && scanNum) {
            boolean scanCountOne;
            scanCountOne = helper.getBooleanValue("scan_count_one", true);
            tvSwitch.setChecked(scanCountOne);
            tvSwitch.setEnabled(true);
        } else {
            tvSwitch.setEnabled(false);
            tvSwitch.setChecked(false);
            helper.putBooleanValue("scan_count_one", false);
        }
    }

    /**
     * Sets the four scan flags from the picking rule. With no rule every step is on. With a rule,
     * a flag is set to true only when its field equals 1 and is otherwise left as it was, which is
     * why getNextData clears all four first. When quantity scanning is off, the count is preset to
     * PLAN_QTY.
     */
    private void initScanStatus() {
        //获取当前的规则
        if (itemBean.getNewPickingType() == null) {
            //默认都是需要的
            scanLocation = true;
            scanProduct = true;
            scanNum = true;
            scanContainer = true;
            // The hint set in this method is replaced whenever setState runs afterwards, since
            // every step sets its own hint.
            etScanCode.setHint("扫库位码");
        } else {
            PickingRuleItemInfo ruleItem = itemBean.getNewPickingType();
            //扫库位是否开启
            if (ruleItem.getIS_SCAN_LOCATION() == 1) {
                scanLocation = true;
                etScanCode.setHint("扫库位码");
            }
            if (ruleItem.getIS_SCAN_PRODUCTCODE() == 1) {
                scanProduct = true;
                etScanCode.setHint("扫商品");
            }
            if (ruleItem.getIS_SCAN_NUM() == 1) {
                scanNum = true;
                etScanCode.setHint("数量");
            } else {
                //不需要扫描数量的
                pickingProductQty = currentPickingListItemBean.getPLAN_QTY();
            }
            if (ruleItem.getIS_SCAN_CONTAINER() == 1) {
                scanContainer = true;
                etScanCode.setHint("扫容器");
            }
        }
    }

    /**
     * Fills every box from the current row, then rebuilds scanContainerList from the batch packing
     * list, keeping only entries with this row's PICKING_DETAIL_UKID. It also requests the area
     * name for the start location with flag 0. Finally it sets nextItemBean and the right-hand
     * title from the following row, if there is one.
     */
    private void initUiData() {
        tvLocationCode.setLocationCode(currentPickingListItemBean.getSTART_LOCATION_CODE(), currentPickingListItemBean.getEND_LOCATION_CODE());
        tvBoxLayoutFirst.getBtv_left().setBoxText(currentPickingListItemBean.getCONTAINER_ID());
        tvBoxLayoutFirst.getBtv_right().setBoxText(currentPickingListItemBean.getLOT_NO());
        tvBoxLayoutSecond.getBtv_left().setBoxText(currentPickingListItemBean.getPRODUCT_CODE());
        tvBoxLayoutSecond.getBtv_right().setBoxText(currentPickingListItemBean.getPRODUCT_ID());
        tvProductName.setBoxText(currentPickingListItemBean.getPRODUCT_NAME());
        tvBoxLayoutThird.setBoxText(currentPickingListItemBean.getSKU_NAME());
        // Shows the count held at this moment; callers that change the count afterwards refresh
        // this box through updateQtyNum.
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        tvBoxLayoutFour.getBtv_right().setBoxText("库位剩余：" + currentPickingListItemBean.getLOCATION_QTY());
        String pickingDetailUkid = currentPickingListItemBean.getPICKING_DETAIL_UKID();
        ArrayList<PackingListItemBean> packingListItemBeans = itemBean.getReData().getPackingList();
        // Clearing first keeps entries from a previous row from carrying over. For example, a
        // packing list of five entries with two for this detail id leaves exactly those two.
        scanContainerList.clear();
        for (int i = 0; i < packingListItemBeans.size(); i++) {
            if (pickingDetailUkid.equals(packingListItemBeans.get(i).getPICKING_DETAIL_UKID())) {
                scanContainerList.add(packingListItemBeans.get(i));
            }
        }
        scanContainerAdapter.notifyDataSetChanged();
        requestGetAreaName(currentPickingListItemBean.getSTART_LOCATION_CODE());
        // With a table of 4 rows and currentPosition 2, row 3 becomes the next row and its aisle
        // and index are shown. At position 3 there is no next row, so the title is cleared.
        if (table.size() - 1 > currentPosition) {
            nextItemBean = table.get(currentPosition + 1);
            tvLeftRight.setRightTitle("下一个" + "：" + LocationCodeUtils.getAisleCode(nextItemBean.getSTART_LOCATION_CODE()) + "，" + LocationCodeUtils.getLocationIndex(nextItemBean.getSTART_LOCATION_CODE()));
        } else {
            nextItemBean = null;
            tvLeftRight.setRightTitle(null);
        }
    }

    /**
     * Routes entered text to the handler for the current step, checking each step's flag before
     * its state. Text that arrives in WaitInputNum or WaitNormal, or in a step whose flag is off,
     * matches no branch and is dropped. Quantities therefore come only from the number dialog or
     * from product scans.
     */
    private void inputText(String text) {
        if (scanLocation) {
            //第一步需要扫描库位码
            if (state == State.WaitLocationCode) {
                scanLocationCode(text);
            } else {
                if (scanProduct) {
                    if (state == State.WaitProductCode) {
                        //扫描商品
                        scanProductCode(text);
                    } else {
                        if (scanContainer) {
                            if (state == State.WaitContainerId) {
                                //扫描容器
                                scanContainerCode(text);
                            }
                        }
                    }
                } else {
                    if (scanContainer) {
                        if (state == State.WaitContainerId) {
                            //扫描容器
                            scanContainerCode(text);
                        }
                    }
                }
            }
        } else {
            //第一步跳过扫描库位码
            if (scanProduct) {
                if (state == State.WaitProductCode) {
                    //扫描商品
                    scanProductCode(text);
                } else {
                    if (scanContainer) {
                        if (state == State.WaitContainerId) {
                            //扫描容器
                            scanContainerCode(text);
                        }
                    }
                }
            } else {
                if (scanContainer) {
                    if (state == State.WaitContainerId) {
                        //扫描容器
                        scanContainerCode(text);
                    }
                }
            }
        }
    }


    /**
     * Marks a scanned container as done. An empty list or empty text is ignored, and a code not
     * found in the list warns and stays in container scanning. A found container at 1 becomes 2
     * and is saved for restoring later; once every container is at 2, the row goes to WaitNormal
     * and then to the completion check. A container already at 2 only warns.
     */
    private void scanContainerCode(String text) {
        if (EmptyUtils.isEmpty(scanContainerList)) {
            return;
        }
        if (EmptyUtils.isEmpty(text)) {
            return;
        }
        // Re-entering WaitContainerId after the warning clears the field and focuses it for the
        // next scan.
        if (!DataUtils.isExistSameContainerIdInPackingList(scanContainerList, text)) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }

        int index = -1;
        boolean finishScan = false;
        // Matches CONTAINER_ID exactly; when ids repeat, the first matching entry is used.
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (text.equals(scanContainerList.get(i).getCONTAINER_ID())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            //说明未查找到

            for (int i = 0; i < scanContainerList.size(); i++) {
                if (scanContainerList.get(i).getIsScan() != 2) {
                    finishScan = false;
                    break;
                } else {
                    finishScan = true;
                }
            }
            if (finishScan) {
                setState(State.WaitNormal);
                setState(State.FinishPicking);
            } else {
                //继续等待下一个容器扫描
                setState(State.WaitContainerId);
            }
        } else {
            //isScan==1 未扫描 2是已扫描
            if (scanContainerList.get(index).getIsScan() == 1) {
                scanContainerList.get(index).setIsScan(2);
                scanContainerAdapter.notifyDataSetChanged();
                PickingOperateContainer container = new PickingOperateContainer();
                container.setPICKING_DETAIL_UKID(scanContainerList.get(index).getPICKING_DETAIL_UKID());
                container.setCONTAINER_ID(scanContainerList.get(index).getCONTAINER_ID());
                // Saving each scanned container with its detail id lets checkCacheAndSetData
                // restore the marks when the screen is reopened at status 4.
                DbUtils.savePickingScanContainer(container, context);

                // finishScan ends true only when every entry is 2. For example, marks 2,2,1 stop
                // at the third entry with false, and the step stays at container scanning.
                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (scanContainerList.get(i).getIsScan() != 2) {
                        finishScan = false;
                        break;
                    } else {
                        finishScan = true;
                    }
                }
                if (finishScan) {
                    // WaitNormal is set first, so status 0 is persisted and input disabled before
                    // FinishPicking runs the completion check.
                    setState(State.WaitNormal);
                    setState(State.FinishPicking);
                } else {
                    //继续等待下一个容器扫描
                    setState(State.WaitContainerId);
                }
            } else if (scanContainerList.get(index).getIsScan() == 2) {
                showWaringDialog("该容器之前已扫过");
                setState(State.WaitContainerId);
            }
        }
    }

    /**
     * Checks a scanned barcode against the row's product and advances the count. The lookup
     * reports back through a listener, so all later handling runs once the product is resolved.
     * Only result state 0 is acted on, and any other result leaves the step unchanged. Rows
     * without a PRODUCT_CODE ignore scans.
     */
    private void scanProductCode(String text) {
        if (EmptyUtils.isEmpty(currentPickingListItemBean.getPRODUCT_CODE())) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The lookup is scoped with type P and the row's location group id, and the row's owner id
        // is passed alongside.
        map.put("type", "P");
        map.put("relatedUkid", currentPickingListItemBean.getLOCATION_GROUP_UKID());
        productCodeUtils.getCutProductCode(this, text, currentPickingListItemBean.getOWNER_ID(), map, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int state, CutProductBean cutProductBean, String msg) {
                if (state == 0) {
                    //获取商品成功
                    if (!currentPickingListItemBean.getPRODUCT_CODE().equals(cutProductBean.getPRODUCT_CODE())) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode);
                        return;
                    }
                    if (scanNum) {
                        //如果开启扫描数量的
                        if (tvSwitch.isChecked()) {
                            //拣选数量累加
                            if (pickingProductQty < currentPickingListItemBean.getPLAN_QTY()) {
                                pickingProductQty++;
                            }
                            if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
                                if (scanContainer) {
                                    setState(State.WaitContainerId);
                                } else {
                                    setState(State.WaitNormal);
                                }
                            } else {
                                //等待扫描商品码
                                setState(State.WaitProductCode);
                            }
                            updateQtyNum();
                        } else {
                            //进到手动输入数量的弹窗里面 输入完成之后再返回 判断状态
                            setState(State.WaitInputNum);
                        }
                    } else {
                        // With quantity scanning off, the count already equals PLAN_QTY from
                        // initScanStatus, so one correct product scan completes the product step.
                        if (scanContainer) {
                            setState(State.WaitContainerId);
                        } else {
                            //直接设置完成
                            setState(State.WaitNormal);
                            setState(State.FinishPicking);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the count/plan box and sends a recount with flag 2. Its reply replaces the container
     * list and stores the count in the operate record.
     */
    private void updateQtyNum() {
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        //自动统计数量的重新统计容器状态
        requestChangeNum();
    }


    /**
     * The whole container list is sent with the count and the plan, and the server returns the
     * list for the new quantity. Only a reply with a non-empty list replaces the local one.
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
     * Checks a scanned location code locally, then asks the server for its start and end location;
     * the reply, handled under flag 1, decides whether the step advances. A code is rejected
     * unless it has exactly 12 characters, and the operator stays in location scanning.
     */
    private void scanLocationCode(String text) {
        if (currentPickingListItemBean == null) {
            return;
        }
        if (EmptyUtils.isEmpty(text)) {
            return;
        }
        if (text.length() != 12) {
            showWaringDialog("你扫入条码位数不等于12位");
            setState(State.WaitLocationCode);
            return;
        }
        //调用接口查询是否为正确库位
        getStartEndLocation(text);
    }

    /**
     * Posted with flag 1 so that onSucceed handles the reply as a location check.
     */
    private void getStartEndLocation(String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", text);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, 1, true);
    }


    /**
     * Chooses the first enabled step in the fixed order location, product, quantity, container.
     * With all four off, the row starts in WaitNormal.
     */
    private void initBoxState() {
        if (scanLocation) {
            setState(State.WaitLocationCode);
        } else {
            if (scanProduct) {
                setState(State.WaitProductCode);
            } else {
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    if (scanContainer) {
                        setState(State.WaitContainerId);
                    } else {
                        setState(State.WaitNormal);
                    }
                }
            }
        }
    }


    /**
     * The reply, under flag 0, puts the first returned stock area name in the left title; an empty
     * reply leaves the title unchanged.
     */
    private void requestGetAreaName(String locationCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("startlocationcode", locationCode);
        httpPost("SePackageWeb", "GetAreaName", hashMap, 0, true);
    }

    /**
     * Handles every server reply. The methodName argument carries the JSON body, and callBackFalg
     * tells which request it answers: 0 area name, 1 location check, 2 recount, 3 submit, 4
     * change-location submit, 5 recount after clearing. Any exception while parsing or handling is
     * caught and printed, and handling stops at that point.
     */
    @Override
    protected void onSucceed(String methodName, int callBackFalg) {
        super.onSucceed(methodName, callBackFalg);
        try {
            if (callBackFalg == 0) {
                ResponseBean<ArrayList<StockAreaBean>> responseBean = mGson.fromJson(methodName, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                }.getType());
                if (responseBean.getCode() == 0 && EmptyUtils.notEmpty(responseBean.getData())) {
                    StockAreaBean stockAreaBean = responseBean.getData().get(0);
                    tvLeftRight.setLeftTitle(stockAreaBean.getSTOCK_AREA_NAME());
                }
            } else if (callBackFalg == 1) {
                ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(methodName, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                }.getType());
                // The location is accepted only when the first returned pair equals both the row's
                // start and end codes. Any other outcome, including a failed code or empty data,
                // warns and clears the field while staying in location scanning.
                if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                    ArrayList<StartEndLocationBean> data = responseBean.getData();
                    if (EmptyUtils.notEmpty(data) && currentPickingListItemBean.getSTART_LOCATION_CODE() != null && currentPickingListItemBean.getEND_LOCATION_CODE() != null) {
                        StartEndLocationBean item = data.get(0);
                        if (currentPickingListItemBean.getSTART_LOCATION_CODE().equals(item.getSTART_LOCATION_CODE()) && currentPickingListItemBean.getEND_LOCATION_CODE().equals(item.getEND_LOCATION_CODE())) {
                            //正确起止库位
                            if (scanProduct) {
                                setState(State.WaitProductCode);
                            } else {
                                if (scanNum) {
                                    setState(State.WaitInputNum);
                                } else {
                                    if (scanContainer) {
                                        setState(State.WaitContainerId);
                                    } else {
                                        //直接设置完成

                                        setState(State.WaitNormal);
                                        setState(State.FinishPicking);
                                    }
                                }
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
            } else if (callBackFalg == 2) {
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> reData = mGson.fromJson(methodName, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                if (reData.getCode() == 0) {
                    if (reData.getData() != null) {
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> publicResponseItemBean = reData.getData();
                        // A message in othervalue is shown instead of applying the list, so the
                        // local list and the stored count stay as they were.
                        if (EmptyUtils.notEmpty(publicResponseItemBean.getOthervalue().getMessage())) {
                            toast(publicResponseItemBean.getOthervalue().getMessage());
                            return;
                        }
                        if (EmptyUtils.notEmpty(publicResponseItemBean.getValue())) {
                            scanContainerList.clear();
                            scanContainerList.addAll(publicResponseItemBean.getValue());
                            scanContainerAdapter.notifyDataSetChanged();
                            //存入数据表
                            DbUtils.updatePickingOperateQty(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(reData.getMsg())) {
                        toast(reData.getMsg());
                    }
                }
            } else if (callBackFalg == 3) {
                //拣选提交
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> reData = mGson.fromJson(methodName, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (reData.getCode() == 0) {
                    if (reData.getData() != null) {
                        PublicResponseItemBean<Boolean, OtherValueMsg> data = reData.getData();
                        // On success both local tables are wiped because the row is done. The row
                        // is then removed from table before the next row is located.
                        if (data.getValue()) {
                            //成功了 清空所有进行状态 暂时的都清空
                            DbUtils.deletePickingOperateDatabase(context);
                            DbUtils.deletePickingScanContainer(context);
                            table.remove(currentPosition);
                            // nextItemBean was set for the removed row, so null here means it was
                            // the last row.
                            if (nextItemBean == null) {
                                goFinish();
                            } else {
                                // When the rule's IS_START_TD is 1 and more than one row is left,
                                // DataUtils.isSamePassageWay on the first row decides whether to
                                // hand the batch to the passageway screen instead of continuing
                                // here. Every other case loads the next row in place.
                                if (itemBean.getNewPickingType() != null) {
                                    if (itemBean.getNewPickingType().getIS_START_TD() == 1) {
                                        //拣选下一条前，判断是否为同一过道
                                        if (table.size() > 1) {
                                            if (DataUtils.isSamePassageWay(table, 0)) {
                                                PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                                                startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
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
                            if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                                toast(data.getOthervalue().getMessage());
                            }
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(reData.getMsg())) {
                        toast(reData.getMsg());
                    }
                }
            } else if (callBackFalg == 4) {
                //异常点提交
                ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>> reData = mGson.fromJson(methodName, new TypeToken<ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>>>() {
                }.getType());
                if (reData.getCode() == 0) {
                    if (reData.getData() != null) {
                        PublicResponseItemBean<ReData, OtherValueMsg> data = reData.getData();
                        if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                            showWaringDialog(data.getOthervalue().getMessage());
                            return;
                        }
                        if (data.getValue() != null) {
                            ReData redata = data.getValue();
                            itemBean.setReData(redata);
                            // Because table is replaced next, getNextData finds nextItemBean at
                            // index 0 of the new table.
                            nextItemBean = redata.getTable().get(0);
                            table = redata.getTable();
                            DbUtils.deletePickingOperateDatabase(context);
                            DbUtils.deletePickingScanContainer(context);
                            if (itemBean.getNewPickingType() != null) {
                                if (itemBean.getNewPickingType().getIS_START_TD() == 1) {
                                    //拣选下一条前，判断是否为同一过道
                                    if (table.size() > 1) {
                                        if (DataUtils.isSamePassageWay(table, 0)) {
                                            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                                            startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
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
                    // Unlike the other replies, a failure here shows the server message in a
                    // warning dialog rather than a toast.
                    showWaringDialog(reData.getMsg());
                }
            } else if (callBackFalg == 5) {
                // Parsed the same way as flag 2, but a non-empty list also triggers checkFinish.
                // That check submits when the count equals the plan and otherwise offers the
                // no-stock dialog.
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> reData = mGson.fromJson(methodName, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                if (reData.getCode() == 0) {
                    if (reData.getData() != null) {
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> publicResponseItemBean = reData.getData();
                        if (EmptyUtils.notEmpty(publicResponseItemBean.getOthervalue().getMessage())) {
                            toast(publicResponseItemBean.getOthervalue().getMessage());
                            return;
                        }
                        if (EmptyUtils.notEmpty(publicResponseItemBean.getValue())) {
                            scanContainerList.clear();
                            scanContainerList.addAll(publicResponseItemBean.getValue());
                            scanContainerAdapter.notifyDataSetChanged();
                            //存入数据表
                            DbUtils.updatePickingOperateQty(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);
                            checkFinish();
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(reData.getMsg())) {
                        toast(reData.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下一条记录，并清空各个变量的状态
     */
    private void getNextData() {
        // Resetting the count to 0 before initScanStatus means a row with quantity scanning off is
        // preset to its own PLAN_QTY, not to the previous row's count.
        pickingProductQty = 0;
        // The new row's index in table is taken as the current position.
        currentPosition = table.indexOf(nextItemBean);
        currentPickingListItemBean = nextItemBean;
        saveOperateDataBase();
        initUiData();
        // All four flags are cleared because initScanStatus only ever sets them to true.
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
     * Writes a fresh operate record for the current row with status 0 and count 0. setState and
     * recount replies then update its status and count.
     */
    private void saveOperateDataBase() {
        //保存操作记录表，下次进就可以判断是否是同一条了
        PickingItemInfo pickingItemInfo = new PickingItemInfo();
        pickingItemInfo.setPICKING_BATCH_UKID(currentPickingListItemBean.getPICKING_BATCH_UKID());
        pickingItemInfo.setPICKING_DETAIL_UKID(currentPickingListItemBean.getPICKING_DETAIL_UKID());
        pickingItemInfo.setPickingQty(0);
        pickingItemInfo.setStatus(0);
        pickingItemInfo.setType(0);
        DbUtils.savePickingOperateRecord(pickingItemInfo, this);
    }

    private void goFinish() {
        // Order type S2 hands the batch to the put-good allocation screen. Every other type closes
        // this screen and shows a finished page whose main button closes that page.
        if ("S2".equals(itemBean.getORDER_TYPE())) {
            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
            startActivity(PickingAndSowingPutGoodAllocationActivity.class, null, true);
        } else {

            finishActivity();
            FinishedActivityDirector.Builder builder = new FinishedActivityDirector.Builder();
            builder.mainTitle("拣选完成").subTitle("请把所有商品放到包装台进行包装").onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                @Override
                public void onClick(Activity activity) {
                    activity.finish();
                }
            }).create().startFrom(this);
        }
    }

    private void checkFinish() {
        // Submits only when the count equals the plan exactly; for example 6/6 submits. At 4/6 it
        // instead asks whether the location has no more stock, and on confirm it opens the
        // change-location list with request code 10230.
        if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
            submitData();
        } else {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelListenDialog("确认没货", "确认该库位没有此SKU可检，确认后可能会需要换位拣选或提报少料", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    Intent intent = new Intent(PickingAndSowingSimpleOperationActivity.this, PickingAndSowingChangeLocationListActivity.class);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result type 1 submits the row as counted. Type 2 submits a change-location save with the
        // inventory id of the location chosen there. Other results are ignored.
        if (requestCode == 10230) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    if ("1".equals(type)) {
                        submitData();
                    } else if ("2".equals(type)) {
                        PickingAndSowingChangeLocationItem changeItem = (PickingAndSowingChangeLocationItem) data.getSerializableExtra("data");
                        submitException(changeItem.getLOCATION_INVENTORY_UKID());
                    }
                }
            }
        }
    }

    /**
     * Builds the change-location save. Besides fields also sent by submitData, it sends the start
     * location code, the new location inventory id, the picking area id and the quality type. The
     * reply comes back under flag 4.
     */
    private void submitException(String locationInventoryUkid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);
        // isCompleted is true only when there is no row after the current one.
        if (nextItemBean == null) {
            //完成
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
        //默认传false
        params.put("isJLJX", false);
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
     * Posts the current row as picked, with the current count, plan and container list.
     * isCompleted tells the server whether this is the last row, and the reply comes back under
     * flag 3.
     */
    private void submitData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);
        if (nextItemBean == null) {
            //完成
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
        //默认传false
        params.put("isJLJX", false);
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
     * Steps of the flow. FinishPicking is transient and only triggers the completion check.
     */
    enum State {
        WaitLocationCode,
        WaitProductCode,
        WaitInputNum,
        WaitContainerId,
        WaitNormal,
        FinishPicking
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the product lookup helper when the screen is destroyed.
        productCodeUtils.unregister();
    }
}
