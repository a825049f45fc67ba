/*
 * Runs the picking half of a pick-and-sow flow: it shows one picking detail row from the shared
 * item bean, walks the operator through scanning a location code, a product code and a quantity as
 * the picking rule asks, and submits the result. setState ties the scan field hint, button
 * enablement and box highlights together, and writes a step code through DbUtils so that reopening
 * the same detail restores the step. Each httpPost carries an integer id, and onSucceed dispatches
 * replies by it: 0 area name, 1 location check, 2 container quantities, 3 save, 4 change-location
 * save, 6 sowing flag, 7 sowable-data lookup. After a save it either loads the next row at the
 * same LOCATION_CODE2 or hands the batch to one of the sowing scan screens.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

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
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingChangeLocationItem;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.bean.ReData;
import com.sellenex.picking_and_sowing.bean.StockAreaBean;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 边拣边播拣选界面
 */
public class PickingAndSowingPassagewayPickingActivity extends BaseScanCodeActivity {

    private Context context;
    private CodeInputView etScanCode;
    private LocationCodeTextView tvLocationCode;
    private BoxTextView tvProductName;
    private LeftRightBoxLayout tvBoxLayoutFirst;
    private LeftRightBoxLayout tvBoxLayoutSecond;
    private BoxTextView tvBoxLayoutThird;
    private LeftRightTextView tvLeftRight;
    private LeftRightBoxLayout tvBoxLayoutFour;
    private BottomFourItemView bottomFourItemView;
    private BottomOneItemView bottomOneItemView;
    /**
     * Holds whichever keypad dialog was built last, by entering WaitInputNum or by the third
     * button; both confirm handlers dismiss it through this field.
     */
    private Dialog numberDialog;

    private Switch tvSwitch;

    /**
     * Shared data taken from PickingAndSowingCommon: it carries the ReData table and packing list,
     * the batch ukid that was clicked, and the optional picking rule.
     */
    private PickingAndSowingItemBean itemBean;
    /**
     * Picking detail rows; the current row is table.get(currentPosition), a row is removed after a
     * successful save, and the whole list is replaced by the id 4 reply.
     */
    private ArrayList<PickingListItemBean> table;

    private PickingListItemBean currentPickingListItemBean;
    /**
     * Row after the current one, or null when the current row is last; null makes both submit
     * calls send isCompleted true.
     */
    private PickingListItemBean nextItemBean;
    /**
     * Set only when the next row has the same LOCATION_CODE2 as the current one, so
     * checkNextOrSowing keeps picking at this location instead of going to sowing.
     */
    private PickingListItemBean nextLocationCodeItemBean;
    /**
     * Packing list entries whose PICKING_DETAIL_UKID matches the current row; sent with every
     * quantity change and submit, and replaced by the server's split in the id 2 reply.
     */
    private ArrayList<PackingListItemBean> scanContainerList;
    /**
     * Index of the current row in table; stays 0 when no row matches the clicked batch ukid.
     */
    private int currentPosition = 0;
    /**
     * Shown as "picked/plan"; the keypad rejects values above PLAN_QTY and the scan-one path stops
     * increasing at PLAN_QTY.
     */
    private int pickingProductQty = 0;//已经拣选了的数量
    /**
     * Resolves raw barcodes into product codes; it is unregistered in onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();

    /**
     * Filled only by initScanStatus or getNextData, from the picking rule or all true when there
     * is no rule.
     */
    private boolean scanLocation, scanProduct, scanNum; //扫描开关控制：库位码、商品条码、数量
    /**
     * Once true, checkGoSowingEnable disables the fourth button directly instead of asking the
     * server, so going to sowing is blocked after any scan or quantity entry on this row.
     */
    private boolean isScanData = false;//是否扫过数据——库位，商品，数量

    private State state = State.WaitNormal;
    /**
     * Stores the "scan_count_one" switch value so the count-per-scan choice survives between
     * screens.
     */
    private SharedPreferencesHelper helper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_passageway_picking;
    }

    /**
     * The first four values map to the step code written by setState (location 1, product 2,
     * quantity 3, finished 0), and checkCacheAndSetData maps the code back; FinishPicking is never
     * written and only triggers the quantity check.
     */
    enum State {
        WaitLocationCode,//等待扫描库位码
        WaitProductCode,//等待扫描商品条码
        WaitInputNum,//等待输入数量
        WaitNormal,//完成状态
        FinishPicking,//判断拣选的数量和计划数量是否一致
    }

    /**
     * Switches the screen to a step: in each branch but FinishPicking it sets the buttons and
     * highlights and saves the step code for the current detail, so currentPickingListItemBean
     * must be set before any call. Boxes for the expected input get box state 1 and the others 0.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            // The state field stays FinishPicking afterwards, and inputText ignores scans in that
            // state.
            case FinishPicking:
                //数量一致则提交，否则弹出确认没货对话框
                checkPickingNum();
                break;
            case WaitLocationCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                bottomFourItemView.getB_secondBtn().setEnabled(true);
                bottomFourItemView.getB_thirdBtn().setEnabled(true);
                tvLocationCode.setState(LocationCodeTextView.State.Highlighted);
                tvBoxLayoutSecond.getBtv_left().setBoxState(0);
                tvBoxLayoutSecond.getBtv_right().setBoxState(0);
                tvProductName.setBoxState(0);
                tvBoxLayoutThird.setBoxState(0);
                // Step code 1 lets a reopened screen return to the location scan.
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), 1);

                tvBoxLayoutFour.getBtv_left().setBoxState(0);
                etScanCode.setHint("库位码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
            case WaitProductCode:
                bottomFourItemView.getB_firstBtn().setEnabled(true);
                //需要扫数量且已有拣选数量时，第二个按钮不可点击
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
                // Step code 2 restores the product scan; on restore the saved quantity is reloaded
                // as well.
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), 2);
                etScanCode.setHint("扫商品");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                break;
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
                // Step code 3; entering this state also opens the number keypad below.
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), 3);
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);

                // Opens the keypad prefilled with the picked quantity (empty when 0). On confirm
                // with plan 8: "10" is refused as above plan, "6" sets the quantity to 6, moves to
                // WaitNormal and sends the new quantity to the server.
                numberDialog = new KeyboardTools.Builder(this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .setText((pickingProductQty == 0) ? "" : String.valueOf(pickingProductQty))
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String s) {
                                if (EmptyUtils.notEmpty(s)) {
                                    LogUtils.showLog("str=" + s);
                                    int planQty = currentPickingListItemBean.getPLAN_QTY();
                                    // More than five digits is refused before parsing, which also
                                    // keeps Integer.parseInt within int range; a five-digit value
                                    // is then checked against the plan.
                                    if (s.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                        return;
                                    }
                                    int checkTemp = Integer.parseInt(s);
                                    if (checkTemp > planQty) {
                                        toast("输入的数量不能大于需要拣选的数量");
                                        return;
                                    }
                                    // Set before checkGoSowingEnable so that call disables the
                                    // fourth button rather than querying the server.
                                    isScanData = true;
                                    checkGoSowingEnable();
                                    pickingProductQty = checkTemp;
                                    // WaitNormal saves step code 0 first; the quantity itself
                                    // reaches the local record only when the id 2 reply arrives.
                                    setState(State.WaitNormal);
                                    updateQtyNum();
                                    numberDialog.dismiss();
                                }
                            }
                        })
                        .create();
                break;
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
                // Step code 0 marks the row as fully scanned; the scan field is disabled, so only
                // the bottom buttons act from here.
                DbUtils.updatePickingOperateState(this, currentPickingListItemBean.getPICKING_DETAIL_UKID(), 0);
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.setEnabled(false);
                break;
        }
    }

    @Override
    protected void initContentView(View contentView) {
        // Binds the views and listeners, loads the shared item bean and picks the clicked row. If
        // the bean or its table is empty it returns before any data setup; otherwise all data
        // loading waits for the storage permission and runs in checkCacheAndSetData.
        context = this;
        mTitleText.setText("边拣边播");

        helper = new SharedPreferencesHelper(context);

        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvLeftRight = contentView.findViewById(R.id.tv_left_right);
        tvLocationCode = contentView.findViewById(R.id.tv_location_code);
        //容器条码/批次号
        tvBoxLayoutFirst = contentView.findViewById(R.id.ll_boxLayout_first);
        tvBoxLayoutSecond = contentView.findViewById(R.id.ll_boxLayout_second);
        tvProductName = contentView.findViewById(R.id.tv_product_name);
        tvBoxLayoutThird = contentView.findViewById(R.id.ll_boxLayout_third);
        tvBoxLayoutFour = contentView.findViewById(R.id.ll_boxLayout_four);
        tvSwitch = contentView.findViewById(R.id.tv_switch);
        bottomFourItemView = contentView.findViewById(R.id.bottom_four_item);
        bottomOneItemView = contentView.findViewById(R.id.bottom_one_item);

        scanContainerList = new ArrayList<>();

        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means each correct product scan adds one to the quantity; unchecked
                // means the quantity is typed on the keypad.
                helper.putBooleanValue("scan_count_one", isChecked);
                LogUtils.showLog("isChecked=" + isChecked);
                // Turning the switch off while waiting for a product after some units were already
                // counted moves straight to the keypad so the operator can type the total.
                if (!isChecked && state == State.WaitProductCode) {
                    if (pickingProductQty > 0 && scanNum) {
                        setState(State.WaitInputNum);
                    }
                }
            }
        });
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String afterText, int maxLength) {
                inputText(afterText);
                return false;
            }
        });
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                Bundle bundle = new Bundle();
                // The first button opens the operation record screen for this batch.
                bundle.putString("pickingBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
                startActivity(PickingAndSowingOperationRecordActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {
                // The second button discards the picked amount: quantity and every container's
                // PICKING_QTY become 0, then checkPickingNum runs; with plan 5, 0 differs from 5
                // and the confirm-no-stock dialog opens, while a plan of 0 submits at once.
                pickingProductQty = 0;
                for (int i = 0; i < scanContainerList.size(); i++) {
                    scanContainerList.get(i).setPICKING_QTY(0);
                }
                checkPickingNum();
            }

            @Override
            public void onClickThirdBtn() {
                //点击数量
                numberDialog = new KeyboardTools.Builder(PickingAndSowingPassagewayPickingActivity.this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .setText(pickingProductQty == 0 ? "" : String.valueOf(pickingProductQty))
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String s) {
                                if (EmptyUtils.notEmpty(s)) {
                                    LogUtils.showLog("str=" + s);
                                    int planQty = currentPickingListItemBean.getPLAN_QTY();
                                    if (s.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                        return;
                                    }
                                    int checkTemp = Integer.parseInt(s);
                                    if (checkTemp > planQty) {
                                        toast("输入的数量不能大于需要拣选的数量");
                                        return;
                                    }
                                    isScanData = true;
                                    checkGoSowingEnable();
                                    pickingProductQty = checkTemp;
                                    if (state == State.WaitInputNum) {
                                        setState(State.WaitNormal);
                                    }
                                    numberDialog.dismiss();
                                    updateQtyNum();
                                }
                            }
                        })
                        .create();
            }

            @Override
            public void onClickFourthBtn() {
                //去播种
                goToSowing();
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // The single bottom button submits when the quantity matches the plan, else asks
                // to confirm missing stock.
                checkPickingNum();
            }
        });

        tvBoxLayoutFirst.getBtv_left().setBoxHint("容器条码");
        tvBoxLayoutFirst.getBtv_right().setBoxHint("批次号");
        tvBoxLayoutSecond.getBtv_left().setBoxHint("商品条码");
        tvBoxLayoutSecond.getBtv_right().setBoxHint("商品编码");
        tvBoxLayoutThird.setBoxHint("规格");

        // table is assigned inside the condition; an empty table leaves the screen unfilled.
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        if (itemBean == null || !EmptyUtils.notEmpty(table = itemBean.getReData().getTable())) {
            return;
        }
        //记录点击的那条数据
        for (int i = 0; i < table.size(); i++) {
            if (itemBean.getPickingBatchUkid().equals(table.get(i).getPICKING_BATCH_UKID())) {
                currentPosition = i;
                break;
            }
        }
        currentPickingListItemBean = table.get(currentPosition);
        //申请权限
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
     * 已扫过数据时禁用第四个按钮，否则查询当前库位是否有可播种的数据
     */
    private void checkGoSowingEnable() {
        if(isScanData){
            bottomFourItemView.getB_fourthBtn().setEnabled(false);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", currentPickingListItemBean.getLOCATION_CODE2());
        params.put("pickingBatchUkid", itemBean.getPickingBatchUkid());//批次ukid
        httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", params, 7, true);
    }

    /**
     * Writes a fresh local record for the current detail with quantity 0 and step 0;
     * checkCacheAndSetData later compares its batch and detail ukids to decide whether to restore.
     */
    private void saveOperateDataBase() {
        PickingItemInfo info = new PickingItemInfo();
        info.setPICKING_BATCH_UKID(currentPickingListItemBean.getPICKING_BATCH_UKID());
        info.setPICKING_DETAIL_UKID(currentPickingListItemBean.getPICKING_DETAIL_UKID());
        info.setPickingQty(0);
        info.setStatus(0);
        info.setType(1);
        DbUtils.savePickingOperateRecord(info, this);
    }

    /**
     * Turns on scan flags from the picking rule; it only ever sets flags to true, which is why
     * getNextData clears them first. The hint ends as the text of the last enabled step until
     * setState replaces it. When the quantity is not scanned, the quantity is preset to the plan,
     * e.g. plan 12 shows "12/12" and is sent to the server at once.
     */
    private void initScanStatus() {
        if (itemBean.getNewPickingType() != null) {
            //按拣选规则设置扫描开关
            PickingRuleItemInfo info = itemBean.getNewPickingType();
            if (info.getIS_SCAN_LOCATION() == 1) {
                scanLocation = true;
                etScanCode.setHint("扫库位码");
            }
            if (info.getIS_SCAN_PRODUCTCODE() == 1) {
                scanProduct = true;
                etScanCode.setHint("扫商品");
            }
            if (info.getIS_SCAN_NUM() == 1) {
                scanNum = true;
                etScanCode.setHint("数量");
            } else {
                //数量不用扫的
                pickingProductQty = currentPickingListItemBean.getPLAN_QTY();
                updateQtyNum();
            }
        } else {
            //没有拣选规则时全部需要扫描
            scanLocation = true;
            scanProduct = true;
            scanNum = true;
            etScanCode.setHint("扫库位码");
        }
    }

    /**
     * Compares the saved local record with the current row: another batch or another detail clears
     * the record and starts fresh, the same detail restores the saved step, and no record starts
     * fresh. After that the count switch is set up.
     */
    private void checkCacheAndSetData() {
        PickingItemInfo itemInfo = DbUtils.queryPickingOperateRecord(context);
        // An empty batch ukid in the saved record means nothing was stored yet and is handled as a
        // first visit.
        if (EmptyUtils.notEmpty(itemInfo.getPICKING_BATCH_UKID())) {
            //都不为空的时候有可能是 1--切换了批次，2--拣选了一部分又退到上一个页面，
            if (!itemInfo.getPICKING_BATCH_UKID().equals(currentPickingListItemBean.getPICKING_BATCH_UKID())) {
                //切换了不同批次，清空缓存数据
                DbUtils.deletePickingOperateDatabase(context);
                saveOperateDataBase();
                initUiData();
                initScanStatus();
                initBoxState();

                checkGoSowingEnable();
            } else if (!currentPickingListItemBean.getPICKING_DETAIL_UKID().equals(itemInfo.getPICKING_DETAIL_UKID())) {
                //切换了同一批次不同的明细，清空缓存数据
                DbUtils.deletePickingOperateDatabase(context);
                saveOperateDataBase();
                initUiData();
                initScanStatus();
                initBoxState();

                checkGoSowingEnable();
            } else {
                //同批次下同一条明细，保留上次拣选的数据
                initUiData();
                initScanStatus();
                PickingItemInfo itemInfo2 = DbUtils.queryPickingOperateRecord(context);
                //按本地保存的状态恢复
                switch (itemInfo2.getStatus()) {
                    case 1:
                        setState(State.WaitLocationCode);
                        checkGoSowingEnable();
                        break;
                    case 2:
                        setState(State.WaitProductCode);
                        // A saved quantity that is not the full plan means units were counted one
                        // per scan, so the count switch is forced on and stored.
                        if (itemInfo2.getPickingQty() != currentPickingListItemBean.getPLAN_QTY()) {
                            tvSwitch.setChecked(true);
                            helper.putBooleanValue("scan_count_one", true);
                        }
                        // Restored after setState, so the second button's enablement in
                        // WaitProductCode was chosen on the quantity held before this line.
                        pickingProductQty = itemInfo2.getPickingQty();
                        updateQtyNum();

                        if (scanLocation) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                        break;
                    case 3:
                        setState(State.WaitInputNum);

                        if (scanLocation || scanProduct) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                        break;
                    case 0:
                        setState(State.WaitNormal);
                        pickingProductQty = itemInfo2.getPickingQty();
                        updateQtyNum();

                        if (scanLocation || scanProduct || scanNum) {
                            isScanData = true;
                            checkGoSowingEnable();
                        }
                        break;
                }
            }
        } else {
            //为空，首次进来，保存当前数据的批次到数据库
            saveOperateDataBase();
            initUiData();
            initScanStatus();
            initBoxState();

            checkGoSowingEnable();
        }
        //需要同时开启扫描商品和扫描数量才能切换输入方式
        if (scanProduct && scanNum) {
            boolean default_switch = helper.getBooleanValue("scan_count_one", true);
            tvSwitch.setChecked(default_switch);
            tvSwitch.setEnabled(true);
        } else {
            tvSwitch.setEnabled(false);
            tvSwitch.setChecked(false);
            helper.putBooleanValue("scan_count_one", false);
        }
    }

    /**
     * Fills the labels from the current row, rebuilds scanContainerList from the packing list by
     * detail ukid, asks for the area name and works out the next row.
     */
    private void initUiData() {
        tvLocationCode.setLocationCode(
                currentPickingListItemBean.getSTART_LOCATION_CODE(),
                currentPickingListItemBean.getEND_LOCATION_CODE());
        tvBoxLayoutFirst.getBtv_left().setBoxText(currentPickingListItemBean.getCONTAINER_ID());
        tvBoxLayoutFirst.getBtv_right().setBoxText(currentPickingListItemBean.getLOT_NO());
        tvBoxLayoutSecond.getBtv_left().setBoxText(currentPickingListItemBean.getPRODUCT_CODE());
        tvBoxLayoutSecond.getBtv_right().setBoxText(currentPickingListItemBean.getPRODUCT_ID());
        tvProductName.setBoxText(currentPickingListItemBean.getPRODUCT_NAME());
        tvBoxLayoutThird.setBoxText(currentPickingListItemBean.getSKU_NAME());
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        tvBoxLayoutFour.getBtv_right().setBoxText("库位剩余：" + currentPickingListItemBean.getLOCATION_QTY());
        //取出当前明细对应的容器
        String pickingListDetailUKid = currentPickingListItemBean.getPICKING_DETAIL_UKID();
        ArrayList<PackingListItemBean> qtyList = itemBean.getReData().getPackingList();

        scanContainerList.clear();
        for (int i = 0; i < qtyList.size(); i++) {
            if (pickingListDetailUKid.equals(qtyList.get(i).getPICKING_DETAIL_UKID())) {
                scanContainerList.add(qtyList.get(i));
            }
        }

        requestGetAreaName(currentPickingListItemBean.getSTART_LOCATION_CODE());
        //判断：当前不是最后一条
        if (table.size() - 1 > currentPosition) {
            nextItemBean = table.get(currentPosition + 1);
            // Only a next row at the same LOCATION_CODE2 can be picked straight after this one;
            // otherwise the flow goes to sowing after the save.
            if (currentPickingListItemBean.getLOCATION_CODE2().equals(nextItemBean.getLOCATION_CODE2())) {
                nextLocationCodeItemBean = nextItemBean;
            } else {
                nextLocationCodeItemBean = null;
            }
            tvLeftRight.setRightTitle("下一个：" + LocationCodeUtils.getAisleCode(nextItemBean.getSTART_LOCATION_CODE())
                    + "，" + LocationCodeUtils.getLocationIndex(nextItemBean.getSTART_LOCATION_CODE()));
        } else {
            nextItemBean = null;
            nextLocationCodeItemBean = null;
            tvLeftRight.setRightTitle(null);
        }
    }

    /**
     * Starts at the first step the flags require; with none required the quantity was already set
     * to the plan by initScanStatus, so the row is shown as finished.
     */
    private void initBoxState() {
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
     * Reply id 0 puts the first area's name into the left title.
     */
    private void requestGetAreaName(String locationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startlocationcode", locationCode);
        httpPost("SePackageWeb", "GetAreaName", params, 0, true);
    }

    /**
     * Routes scanned text by the flags and the current step; a product scan is handled only in
     * WaitProductCode, and input in any other step is ignored because the quantity comes from the
     * keypad.
     */
    private void inputText(String msg) {
        if (scanLocation) {
            if (state == State.WaitLocationCode) {
                scanLocationCode(msg);
            } else if (scanProduct && state == State.WaitProductCode) {
                scanProductCode(msg);
            }
        } else if (scanProduct) {
            if (state == State.WaitProductCode) {
                scanProductCode(msg);
            }
        }
    }

    /**
     * Turns the raw barcode into a product code through ProductCodeUtils with the row's owner id
     * and compares it with the row's PRODUCT_CODE; a row with no product code ignores the scan,
     * and a callback state other than 0 does nothing here.
     */
    private void scanProductCode(String msg) {
        if (EmptyUtils.isEmpty(currentPickingListItemBean.getPRODUCT_CODE())) {
            return;
        }
        productCodeUtils.getCutProductCode(this, msg, currentPickingListItemBean.getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int state, CutProductBean bean, String errMsg) {
                if (state == 0) {
                    if (currentPickingListItemBean.getPRODUCT_CODE().equals(bean.getPRODUCT_CODE())) {
                        isScanData = true;
                        checkGoSowingEnable();
                        //商品条码正确
                        if (scanNum) {
                            //使能了输入数量
                            if (tvSwitch.isChecked()) {
                                //如果是扫一件就输入一件模式--校验通过直接更新数量；否则需要等待输入数量
                                if (pickingProductQty < currentPickingListItemBean.getPLAN_QTY()) {
                                    pickingProductQty++;
                                }
                                if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
                                    setState(State.WaitNormal);
                                } else {
                                    setState(State.WaitProductCode);
                                }
                                updateQtyNum();
                            } else {
                                setState(State.WaitInputNum);
                            }
                        } else {
                            //没有输入数量，拣选数量已等于计划数量
                            setState(State.WaitNormal);
                            // WaitNormal is set first so step 0 is saved and the widgets are reset
                            // before FinishPicking runs the quantity check.
                            setState(State.FinishPicking);
                        }
                    } else {
                        showWaringDialog("你扫入的商品条码不正确");
                        //商品条码错误retry
                        setState(State.WaitProductCode);
                    }
                }
            }
        });
    }

    /**
     * Updates the "picked/plan" label, then asks the server to split the quantity over the
     * containers.
     */
    private void updateQtyNum() {
        //更新拣选数量
        tvBoxLayoutFour.getBtv_left().setBoxText(pickingProductQty + "/" + currentPickingListItemBean.getPLAN_QTY());
        requestChangeNum();
    }

    /**
     * Sends nothing when the row has no containers, and then the local record keeps its old
     * quantity, since only the id 2 reply stores it.
     */
    private void requestChangeNum() {
        if(EmptyUtils.notEmpty(scanContainerList)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("message", "");
            params.put("pickingListTable", scanContainerList);//扫描的容器
            params.put("pickingQty", pickingProductQty);
            params.put("planQty", currentPickingListItemBean.getPLAN_QTY());
            httpPost("SePackageWeb", "PickingListByQty", params, 2, true);
        }
    }

    /**
     * Codes that are not exactly 12 characters are refused locally, e.g. an 11-character scan
     * warns and stays in WaitLocationCode; others are checked by the server in reply id 1.
     */
    private void scanLocationCode(String msg) {
        if (currentPickingListItemBean == null) {
            return;
        }
        if (EmptyUtils.isEmpty(msg)) {
            return;
        }
        if (msg.length() != 12) {
            showWaringDialog("你扫入条码位数不等于12位");
            setState(State.WaitLocationCode);
            return;
        }
        getStartEndLocation(msg);
    }

    private void getStartEndLocation(String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", msg);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, 1, true);
    }

    /**
     * A quantity equal to the plan is submitted with id 3; anything else asks the operator to
     * confirm the stock is missing and then opens the change-location list with request code
     * 10220, the area ukid and the current row.
     */
    private void checkPickingNum() {
        if (pickingProductQty == currentPickingListItemBean.getPLAN_QTY()) {
            submitData();
            return;
        }
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelListenDialog("确认没货",
                "确认该库位没有此SKU可检，确认后可能会需要换位拣选或提报少料",
                true, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        Intent intent = new Intent(PickingAndSowingPassagewayPickingActivity.this, PickingAndSowingChangeLocationListActivity.class);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10220 && resultCode == RESULT_OK) {
            if (data != null) {
                String type = data.getStringExtra("type");
                if ("1".equals(type)) {
                    submitData();
                    return;
                }
                if ("2".equals(type)) {
                    PickingAndSowingChangeLocationItem item = (PickingAndSowingChangeLocationItem) data.getSerializableExtra("data");
                    submitException(item.getLOCATION_INVENTORY_UKID());
                }
            }
        }
    }

    /**
     * Saves the row against a replacement inventory location with id 4, sending both the current
     * and the new location inventory ukids along with the picked and plan quantities.
     */
    private void submitException(String locationInventoryUkid) {
        //提交异常
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);//扫描的容器
        if (nextItemBean == null) {
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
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
     * Saves the picked quantity for this detail with id 3; isCompleted is true only when there is
     * no next row.
     */
    private void submitData() {
        //保存当前数量
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("_dt", scanContainerList);//扫描的容器
        if (nextItemBean == null) {
            params.put("isCompleted", true);
        } else {
            params.put("isCompleted", false);
        }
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
     * Goes on picking only when the next row shares LOCATION_CODE2; the null check uses the field
     * set by the last initUiData, but the location comparison uses nextItemBean, which the id 4
     * reply sets to the first row of the new table.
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
     * Marks the batch with isBzNow "1" as id 6; the reply picks the scan-all or scan-part sowing
     * screen.
     */
    private void goToSowing() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isBzNow", "1");
        params.put("pickBatchUkid", currentPickingListItemBean.getPICKING_BATCH_UKID());
        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", params, 6, true);
    }

    /**
     * Puts the possibly updated item bean back into the shared holder so the sowing screen reads
     * the same data, and passes the current row.
     */
    private void goScanAll() {
        PickingAndSowingCommon.getInstance().setItemBean(itemBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", currentPickingListItemBean);
        startActivity(PickingAndSowingPassagewaySowingScanAllActivity.class, bundle, true);
    }

    /**
     * Same hand-off as goScanAll, but opens the part-scan sowing screen.
     */
    private void goScanPart() {
        PickingAndSowingCommon.getInstance().setItemBean(itemBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", currentPickingListItemBean);
        startActivity(PickingAndSowingPassagewaySowingScanPartActivity.class, bundle, true);
    }

    /**
     * Moves to the next row after a save has removed the current one: with rows A, B, C and A
     * saved, the table becomes B, C and indexOf(B) gives position 0. The flags are cleared because
     * initScanStatus only sets them, and the fresh local record makes a reopen start this row from
     * its first step.
     */
    private void getNextData() {
        pickingProductQty = 0;
        //切换到下一个商品
        currentPosition = table.indexOf(nextItemBean);
        currentPickingListItemBean = nextItemBean;
        //保存当前数据的批次到数据库
        saveOperateDataBase();
        initUiData();
        // Cleared before checkGoSowingEnable so the new location is queried for sowable data.
        isScanData = false;
        checkGoSowingEnable();
        scanLocation = false;
        scanProduct = false;
        scanNum = false;
        if (itemBean.getNewPickingType() == null) {
            //没有拣选规则时全部需要扫描
            scanLocation = true;
            scanProduct = true;
            scanNum = true;
            etScanCode.setHint("扫库位码");
        } else {
            //按拣选规则设置
            initScanStatus();
        }
        initBoxState();
    }

    @Override
    protected void onSucceed(String result, int id) {
        super.onSucceed(result, id);
        try {
            if (id == 0) {
                ResponseBean<ArrayList<StockAreaBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        StockAreaBean stockAreaBean = bean.getData().get(0);
                        tvLeftRight.setLeftTitle(stockAreaBean.getSTOCK_AREA_NAME());
                    }
                }
                return;
            }
            if (id == 1) {
                ResponseBean<ArrayList<StartEndLocationBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                }.getType());
                // The scan is accepted only when the first returned entry's start and end codes
                // both equal the row's; a non-zero code, empty data or a mismatch falls through to
                // the warning and the scan field is cleared for another try.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        ArrayList<StartEndLocationBean> data = bean.getData();
                        if (EmptyUtils.notEmpty(data)) {
                            if (currentPickingListItemBean.getSTART_LOCATION_CODE() != null &&
                                    currentPickingListItemBean.getEND_LOCATION_CODE() != null) {
                                StartEndLocationBean locationBean = data.get(0);
                                if (currentPickingListItemBean.getSTART_LOCATION_CODE().equals(locationBean.getSTART_LOCATION_CODE()) &&
                                        currentPickingListItemBean.getEND_LOCATION_CODE().equals(locationBean.getEND_LOCATION_CODE())) {
                                    isScanData = true;
                                    checkGoSowingEnable();
                                    //库位扫码正确--进入商品或者数量
                                    if (scanProduct) {
                                        setState(State.WaitProductCode);
                                    } else if (scanNum) {
                                        setState(State.WaitInputNum);
                                    } else {
                                        setState(State.WaitNormal);
                                        setState(State.FinishPicking);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                //库位扫码不正确--retry
                showWaringDialog("你扫入的库位任意码不正确");
                etScanCode.clearText();
                return;
            }
            if (id == 2) {
                ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<ArrayList<PackingListItemBean>, OtherValueMsg> data = bean.getData();
                        // A message in othervalue is shown and stops the update, leaving the
                        // containers and the local quantity unchanged.
                        if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                            toast(data.getOthervalue().getMessage());
                            return;
                        }
                        // The server's split replaces the local container list, and only then is
                        // the picked quantity written to the local record.
                        if (EmptyUtils.notEmpty(data.getValue())) {
                            scanContainerList.clear();
                            scanContainerList.addAll(data.getValue());
                            DbUtils.updatePickingOperateQty(context, currentPickingListItemBean.getPICKING_DETAIL_UKID(), pickingProductQty);
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
                return;
            }
            if (id == 3) {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<Boolean, OtherValueMsg> data = bean.getData();
                        // A true value means the save succeeded: local records are cleared and the
                        // saved row is removed from the table before deciding what to do next.
                        if (data.getValue()) {
                            //清除本地保存的数据
                            DbUtils.deletePickingOperateDatabase(context);
                            DbUtils.deletePickingScanContainer(context);
                            //保存成功了，移除这条数据
                            table.remove(currentPosition);
                            checkNextOrSowing();
                        } else {
                            if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                                toast(data.getOthervalue().getMessage());
                            }
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(bean.getMsg())) {
                        toast(bean.getMsg());
                    }
                }
                return;
            }
            if (id == 4) {
                // A successful change-location save returns a new ReData that replaces the item
                // bean's data and the table, and its first row becomes the next row to pick.
                ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ReData, OtherValueMsg>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        PublicResponseItemBean<ReData, OtherValueMsg> data = bean.getData();
                        if (data.getValue() != null) {
                            ReData reData = data.getValue();
                            itemBean.setReData(reData);
                            nextItemBean = reData.getTable().get(0);
                            table = reData.getTable();
                            //清除本地保存的数据
                            DbUtils.deletePickingOperateDatabase(context);
                            DbUtils.deletePickingScanContainer(context);
                            checkNextOrSowing();
                        }
                    }
                } else {
                    // Any non-zero code shows the server message as a warning and keeps the
                    // current row.
                    showWaringDialog(bean.getMsg());
                }
                return;
            }
            if (id == 6) {
                // Parsed as plain JSON: code "0" together with data true means the batch was
                // marked for sowing.
                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                boolean isSuccess = object.optBoolean("data");
                if ("0".equals(code) && isSuccess) {
                    PickingRuleItemInfo info = itemBean.getNewPickingType();
                    if (info == null) {
                        //没有拣选规则时全部需要扫描
                        goScanAll();
                        return;
                    }
                    boolean bzProduct = info.getIS_BZSCAN_PRODUCTCODE() == 1;//是否包装扫描商品码
                    boolean isBzContainer = info.getIS_BZSCAN_CONTAINER() == 1;//是否包装扫描容器码
                    boolean isBzNum = info.getIS_BZSCAN_NUM() == 1;//是否包装扫描数量
                    //包装扫描商品码且扫描容器码或数量时全部扫描，否则部分扫描
                    if (bzProduct) {
                        if (isBzContainer) {
                            goScanAll();
                        } else {
                            if (isBzNum) {
                                goScanAll();
                            } else {
                                goScanPart();
                            }
                        }
                    } else {
                        //包装不扫描商品码
                        goScanPart();
                    }
                }
                return;
            }
            if (id == 7) {
                ResponseBean<ArrayList<PackingListItemBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>() {
                }.getType());
                // A non-empty list means the current location has sowable data, so the fourth
                // button is enabled; an empty one disables it, and a non-zero code leaves it
                // unchanged.
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        bottomFourItemView.getB_fourthBtn().setEnabled(true) ;
                    }else{
                        bottomFourItemView.getB_fourthBtn().setEnabled(false) ;
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the barcode resolver after the base class is torn down.
        productCodeUtils.unregister();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // This screen has no list of scan fields, so null is returned here.
        return null;
    }
}
