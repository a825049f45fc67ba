/*
 * Runs a scan-driven stock count over one range of warehouse locations. The operator scans a
 * location code, then a container and then a product barcode, and the screen moves through these
 * steps in that order. Each product scan resolves the product's owner, its id and its lots, and a
 * quantity then adds a row to dataList or raises the count on a matching row. The right-type flags
 * on the location, container and product views mark which step is still open, and scanInputCode
 * uses them to route each scan. Network calls run on background threads through httpPostSync, and
 * view changes are posted back with runOnUiThread. Submitting, as a single count or a full count,
 * sends the rows, asks the server for a count id and number on the first save only, and then
 * clears the screen.
 */
package com.sellenex.warehouse_location_inventory.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.warehouse_location_inventory.R;
import com.sellenex.warehouse_location_inventory.adapter.ScanProductAdapter;
import com.sellenex.warehouse_location_inventory.bean.LocationInventoryCheckItem;
import com.sellenex.warehouse_location_inventory.bean.LotNumberItemBean;
import com.sellenex.warehouse_location_inventory.bean.WarehouseLocationBatchItem;
import com.sellenex.warehouse_location_inventory.bean.WarehouseLocationCheckItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this screen with ARouter under this path, so other modules open it by route rather
 * than by class.
 */
@Route(path = "/warehouse_location_inventory/WarehouseLocationInventory")
public class WarehouseLocationInventoryCheckActivity extends BaseScanCodeActivity {
    /**
     * One scan field serves every step; its hint changes to show what the next scan should be, and
     * scanInputCode reads the view flags to decide how to treat the text.
     */
    private CodeInputView etScanCode;
    /**
     * In this class a right type of 1 marks a step as still waiting for input and 2 marks it as
     * filled; the start and end location views are set together when a location code resolves.
     */
    private SingleRowTextView tvStartLocationCode;
    private SingleRowTextView tvEndLocationCode;
    private SingleRowTextView tvContainerId;
    private SingleRowTextView tvProductCode;
    private SingleRowTextView tvOwnerName;
    /**
     * Lot chooser text; it opens the lot list only after a product scan has loaded lots.
     */
    private SingleChooseTextView tvBatchNum;
    /**
     * When checked, each accepted product scan counts as quantity 1 right away instead of moving
     * focus to the quantity field.
     */
    private Switch tvSwitch;
    /**
     * Shows the sum of CHECK_QTY over every row in dataList, recomputed after each add or merge.
     */
    private SingleRowTextView tvTotalQty;
    private SingleRowEditView etInputNum;
    private BottomFourItemView bottomFourItemView;
    private RecyclerView recyclerView;
    private ScanProductAdapter adapter;

    /**
     * beginTime is taken from the server's GetDateTime when a location code is scanned and is sent
     * with every submission.
     */
    private String beginTime, replaceProductUkid = "0";
    /**
     * isFirstSave stays true until a submission succeeds; while it is true, each submit first
     * requests a new check ukid and check number from the server.
     */
    private boolean isFirstSave = true, isMessage = true;
    /**
     * Counted rows for the current range; the adapter holds this same list, so every change must
     * be followed by notifyDataSetChanged on the UI thread.
     */
    private ArrayList<WarehouseLocationCheckItem> dataList;
    /**
     * Start/end ranges returned for the scanned location code; only the first entry is ever read.
     */
    private ArrayList<StartEndLocationBean> startEndLocationItems;
    /**
     * Lots of the current product in this location group; the field is null until a product scan
     * or a chooser result assigns it.
     */
    private ArrayList<LotNumberItemBean> lotNumberItemBeans;
    /**
     * Ids passed between steps as strings, with "0" as the no-value marker: containerUkid is "0"
     * when the group has no containers, and a productCodeUkid of "0" from the server means the
     * product was not found. qualityType keeps its last fetched value, starting at "Q".
     */
    private String lotUkid = "0", locationGroupUkid = "0", productCodeUkid = "0", productCode = "", checkInventoryUkid = "0", containerUkid = "0", qualityType = "Q", locationInventoryUkid = "0", ownerId = "";
    /**
     * Lot number of the selected lot, copied into each new row together with lotUkid.
     */
    private String lotNo = "";
    /**
     * Server check number fetched on the first save and reused for all later saves on this screen.
     */
    private String checkInventoryNO = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_warehouse_location_inventory_check;
    }

    @Override
    protected void initContentView(View v) {
        mTitleText.setText("库位盘点");
        etScanCode = findViewById(R.id.et_scan_code);
        tvStartLocationCode = findViewById(R.id.tv_start_location_code);
        tvEndLocationCode = findViewById(R.id.tv_end_location_code);
        tvContainerId = findViewById(R.id.tv_container_id);
        tvProductCode = findViewById(R.id.tv_product_code);
        tvOwnerName = findViewById(R.id.tv_owner_name);
        tvBatchNum = findViewById(R.id.tv_lot_no);
        tvSwitch = findViewById(R.id.tv_switch);
        tvTotalQty = findViewById(R.id.tv_total_qty);
        etInputNum = findViewById(R.id.et_input_num);
        bottomFourItemView = findViewById(R.id.bottom);
        recyclerView = findViewById(R.id.recycler_view);
        dataList = new ArrayList<>();
        // The adapter is built over dataList itself, not a copy, so the clear and add calls below
        // show up after a notify.
        adapter = new ScanProductAdapter(R.layout.layout_scan_product_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Starts the flow at the location step; clearData and restartScan set this same hint again
        // when they reset.
        etScanCode.setHint("库位首码");
        initListener();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    private void initListener() {
        // Every scan or entry in the top field goes through scanInputCode, which picks the step
        // from the view flags.
        etScanCode.setOnCodeInputListener((text, id) -> {
            scanInputCode(text);
            return false;
        });

        tvBatchNum.setHint("请选择");
        // Opens the lot chooser only when a product scan has loaded at least one lot; the picked
        // lot comes back through onActivityResult under request code 1207, which must match the
        // check there.
        tvBatchNum.setClickListener(() -> {
            if (EmptyUtils.notEmpty(lotNumberItemBeans)) {
                Intent intent = new Intent(WarehouseLocationInventoryCheckActivity.this, LocationChooseLotNumberActivity.class);
                intent.putExtra("data", lotNumberItemBeans);
                startActivityForResult(intent, 1207);
            }
        });

        // A typed quantity is checked and counted by checkInputNumber, the same path the
        // auto-count switch uses with "1".
        etInputNum.setOnInputListener((text, id) -> {
            checkInputNumber(text);
            return false;
        });

        // The four bottom buttons are single count, rescan, a product-location query screen and
        // full count, in that order.
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                oneClick();
            }

            @Override
            public void onClickSecondBtn() {
                restartScan();
            }

            @Override
            public void onClickThirdBtn() {
                startActivity("/Query/FrmLocationProduct", null, false);
            }

            @Override
            public void onClickFourthBtn() {
                allClick();
            }
        });
    }

    /**
     * 单盘
     **/
    private void oneClick() {
        // Single count does nothing until both location steps and the container step are filled
        // and at least one row exists; the product step may still be open.
        if (tvContainerId.getRightType() == 1) {
            return;
        }
        if (tvStartLocationCode.getRightType() == 1) {
            return;
        }
        if (tvEndLocationCode.getRightType() == 1) {
            return;
        }
        if (EmptyUtils.isEmpty(dataList)) {
            return;
        }
        // Network calls cannot run on the UI thread, so a worker asks the server for each row's
        // system quantity, stores it in SYSTEM_QTY and sets the row's same flag before deciding
        // whether to submit.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dataList.size(); i++) {
                    String locationInventoryUkid_ = dataList.get(i).getLOCATION_INVENTORY_UKID();
                    Map<String, Object> map = new HashMap<>();
                    map.put("stockID", CommonData.getInstance().getStockId());
                    map.put("locationInventoryUkid", locationInventoryUkid_);
                    String str = httpPostSync("SmLocationCheckWeb", "GetLocationCheckSystemQty", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // A non-zero code for any row ends the whole check silently: nothing is
                        // submitted and no message is shown.
                        if (jsonObject.optInt("code") != 0) {
                            return;
                        }
                        int data = jsonObject.optInt("data");
                        dataList.get(i).setSYSTEM_QTY(data);
                        // A row matches only on equal counts. For example, system 10 against
                        // counted 10 is same; system 10 against counted 8 is not.
                        if (data == dataList.get(i).getCHECK_QTY()) {
                            dataList.get(i).setSame(true);
                        } else {
                            dataList.get(i).setSame(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // isSame ends true only if every row matches, so one mismatched row is enough to
                // ask for confirmation before submitting.
                boolean isSame = true;
                for (int j = 0; j < dataList.size(); j++) {
                    if (!dataList.get(j).isSame()) {
                        isSame = false;
                        break;
                    }
                }
                if (!isSame) {//系统数量与盘点数量不一致的时候提示
                    // The dialog has to be built on the UI thread; confirming calls oneSubmitData,
                    // which starts its own worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog customDialog = new CustomDialog(WarehouseLocationInventoryCheckActivity.this);
                            customDialog.createConfirmAndCancelDialog("确认提交", "明细中存在盘点数量不等于系统数量,是否提交？", false, () -> {
                                customDialog.dismiss();
                                oneSubmitData();
                            }, "是", "否");
                        }
                    });
                } else {
                    oneSubmitData();
                }
            }
        });

    }


    /**
     * Submits the rows for single count. On the first save it fetches a check ukid and a check
     * number in turn, then posts the rows with these ids, the begin time and the user. Only when
     * the server confirms does it clear isFirstSave and reset the screen.
     */
    private void oneSubmitData() {
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                //第一次保存的时候请求后台数据
                if (isFirstSave) {
                    // GetUkidNo must return code "0" and a non-empty value; otherwise the method
                    // returns before anything is posted, with no message to the user.
                    Map<String, Object> map = new HashMap<>();
                    String str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        checkInventoryUkid = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    // The check number is fetched only after the ukid succeeded, so a failure here
                    // leaves checkInventoryUkid set while checkInventoryNO keeps its earlier
                    // value.
                    String str1 = httpPostSync("SyBaseInfoWeb", "GetInventoryCheckNo", map1);
                    LogUtils.showLog("str = " + str1);
                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        checkInventoryNO = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // The payload sends dataList as-is under "dt", along with isFirstSave, so the
                // server can tell a new check from an addition to the current one.
                Map<String, Object> map = new HashMap<>();
                map.put("dt", dataList);
                map.put("isFirstSave", isFirstSave);
                map.put("checkInventoryUkid", checkInventoryUkid);
                map.put("checkInventoryNO", checkInventoryNO);
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("beginTime", beginTime);
                map.put("userid", CommonData.getInstance().getUserId());
                String str = httpPostSync("SmLocationCheckWeb", "LocationCheckInsertByAndroid", map);
                LogUtils.showLog("str = " + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // The server's own message is shown when the code is not "0"; the rows stay on
                    // screen so the operator can retry.
                    if (!"0".equals(code)) {
                        showWaringDialog(msg);
                        return;
                    }
                    // A "0" code with a false or missing data flag still counts as failure, and
                    // the rows are kept.
                    boolean data = jsonObject.optBoolean("data");
                    if (!data) {
                        showWaringDialog("提交失败");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Later saves on this screen send isFirstSave false with the same
                // checkInventoryUkid and number, because clearData and restartScan do not reset
                // these fields.
                isFirstSave = false;
                clearData();
            }
        });

    }

    /**
     * 全盘
     */
    private void allClick() {
        // Full count uses the same guard as single count: both location steps and the container
        // step must be filled and dataList must not be empty.
        if (tvContainerId.getRightType() == 1) {
            return;
        }
        if (tvStartLocationCode.getRightType() == 1) {
            return;
        }
        if (tvEndLocationCode.getRightType() == 1) {
            return;
        }
        if (EmptyUtils.isEmpty(dataList)) {
            return;
        }
        // Full count skips the per-row system quantity check and asks only for a yes/no
        // confirmation before submitting.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认全盘", "是否进行全盘？", false, () -> {
            customDialog.dismiss();
            allSubmitData();
        }, "是", "否");
    }

    /**
     * Submits the rows as a full count. It runs the same first-save fetch of ukid and check number
     * as oneSubmitData, posts to the batch insert endpoint and reads a typed ResponseBean instead
     * of raw JSON.
     */
    private void allSubmitData() {
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                //第一次保存的时候请求后台数据
                if (isFirstSave) {
                    Map<String, Object> map = new HashMap<>();
                    String str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        checkInventoryUkid = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    String str1 = httpPostSync("SyBaseInfoWeb", "GetInventoryCheckNo", map1);
                    LogUtils.showLog("str = " + str1);
                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        checkInventoryNO = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("dt", dataList);
                map.put("checkInventoryUkid", checkInventoryUkid);
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("beginTime", beginTime);
                map.put("userID", CommonData.getInstance().getUserId());
                map.put("checkInventoryNO", checkInventoryNO);
                map.put("isFirstSave", isFirstSave);
                map.put("outMessage", "");
                String str = httpPostSync("SmLocationCheckWeb", "LocationCheckBatchInsert", map);
                LogUtils.showLog("str = " + str);
                // Gson maps the reply onto ResponseBean<CanDoItemBean>; the anonymous TypeToken
                // subclass keeps the generic type so the nested data is parsed into the bean.
                ResponseBean<CanDoItemBean> userInfoEntity = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // Code 0 with a false value shows the server's out message and keeps the rows;
                // code 0 with a true value marks the save and clears; code 0 with no data returns
                // silently; any other code shows the server message.
                if (userInfoEntity.getCode() == 0) {
                    if (userInfoEntity.getData() != null) {
                        CanDoItemBean canDoItemBean = userInfoEntity.getData();
                        if (!canDoItemBean.isValue()) {
                            showWaringDialog("提交失败" + canDoItemBean.getOthervalue().getOutMessage());
                            return;
                        }
                        isFirstSave = false;
                        clearData();
                    }
                    return;
                }
                showWaringDialog(userInfoEntity.getMsg());
            }
        });
    }

    /**
     * Resets the screen after a successful submit on the UI thread, since it is called from worker
     * threads: it empties the text views, reopens every step and clears the rows and lots.
     */
    private void clearData() {
        runOnUiThread(() -> {
            tvStartLocationCode.setCoreText("");
            tvEndLocationCode.setCoreText("");
            tvContainerId.setCoreText("");
            tvProductCode.setCoreText("");
            tvTotalQty.setCoreText("");
            etInputNum.clearText();

            // Setting every step back to right type 1 makes the next scan go to the location step
            // in scanInputCode.
            tvStartLocationCode.setRightType(1);
            tvEndLocationCode.setRightType(1);
            tvContainerId.setRightType(1);
            tvProductCode.setRightType(1);

            // Clearing the shared list must be followed by the notify so the adapter does not show
            // rows that no longer exist.
            dataList.clear();
            lotNumberItemBeans.clear();
            adapter.notifyDataSetChanged();
            etScanCode.clearText();
            etScanCode.setHint("库位首码");
            etScanCode.becomeFocus();
        });
    }

    /**
     * 重新扫描
     */
    private void restartScan() {
        // Rescan asks for confirmation, then resets the same views and lists as clearData and also
        // the owner name. The lot list is cleared only if it holds items, and isFirstSave and the
        // check ids are left as they are.
        CustomDialog dialog = new CustomDialog(this);
        dialog.createConfirmAndCancelListenDialog("重新扫描", "是否重新扫描？", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                tvStartLocationCode.setCoreText("");
                tvEndLocationCode.setCoreText("");
                tvContainerId.setCoreText("");
                tvProductCode.setCoreText("");
                tvTotalQty.setCoreText("");
                tvOwnerName.setCoreText("");
                etInputNum.clearText();

                tvStartLocationCode.setRightType(1);
                tvEndLocationCode.setRightType(1);
                tvContainerId.setRightType(1);
                tvProductCode.setRightType(1);

                dataList.clear();
                if (EmptyUtils.notEmpty(lotNumberItemBeans)) {
                    lotNumberItemBeans.clear();
                }
                adapter.notifyDataSetChanged();
                etScanCode.clearText();
                etScanCode.setHint("库位首码");
                etScanCode.becomeFocus();

                // Plays the success sound so the operator gets feedback without looking at the
                // screen.
                playRightAudio();
            }
        }, new CustomDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        }, "是", "否");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the lot chooser's reply, which is request code 1207 with result code 1028;
        // any other result leaves the lot fields as they were.
        if (1207 == requestCode && 1028 == resultCode) {
            // The chooser returns the whole list with selection flags, and this list replaces
            // lotNumberItemBeans so a later opening of the chooser shows the current choice.
            lotNumberItemBeans = (ArrayList<LotNumberItemBean>) data.getExtras().getSerializable("data");
            for (int i = 0; i < lotNumberItemBeans.size(); i++) {
                // The first entry marked selected supplies lotUkid, lotNo and
                // locationInventoryUkid; if none is marked, the lot chosen at product scan time
                // stays in use.
                if (lotNumberItemBeans.get(i).isSelect()) {
                    LotNumberItemBean choeseDataBean = lotNumberItemBeans.get(i);
                    tvBatchNum.setChooseText(choeseDataBean.getLOT_NO());
                    lotUkid = choeseDataBean.getLOT_UKID();
                    locationInventoryUkid = choeseDataBean.getLOCATION_INVENTORY_UKID();

                    lotUkid = choeseDataBean.getLOT_UKID();
                    lotNo = choeseDataBean.getLOT_NO();
                    break;
                }
            }
            // Same follow-up as a product scan: with the switch on the lot is counted once at
            // quantity 1, otherwise focus moves to the quantity field.
            if (tvSwitch.isChecked()) {
                checkInputNumber("1");
            } else {
                etScanCode.clearText();
                etScanCode.setHint("数量");
                etScanCode.cancelFocus();
                etInputNum.becomeFocus();
            }
        }
    }

    /**
     * Routes a scan by the first open step in a fixed order: location, then container, then
     * product. When all three are filled, the scan is ignored.
     */
    private void scanInputCode(String text) {
        //扫描条形码
        if (tvStartLocationCode.getRightType() == 1) {//扫描库位的起始
            // A location code must be exactly 12 characters; an 11- or 13-character scan is
            // rejected before any network call.
            if (text.length() != 12) {//库位
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // One worker thread runs four calls in order: server time, location range, container
            // list and quality type. The range must resolve before the other lookups use
            // locationGroupUkid.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // If the time call fails, beginTime keeps its previous value (null on the
                    // first scan) and the range lookup still runs.
                    String startStr = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                    LogUtils.showLog("str = " + startStr);
                    try {
                        JSONObject jsonObject = new JSONObject(startStr);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("0".equals(code)) {
                            beginTime = jsonObject.optString("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("locationCode", text);
                    String str1 = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", map1);
                    LogUtils.showLog("str = " + str1);
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    try {
                        // A non-zero code from the range lookup shows the message and stops, so
                        // the container and quality type lookups are skipped.
                        if (responseBean1.getCode() != 0) {
                            showWaringDialog(responseBean1.getMsg());
                            return;
                        }
                        if (EmptyUtils.isEmpty(responseBean1.getData())) {
                            showWaringDialog("你扫入的库位任意码不正确");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });
                            return;
                        }
                        startEndLocationItems = responseBean1.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops when no range has been stored, for example when parsing threw on the
                    // first location scan.
                    if (EmptyUtils.isEmpty(startEndLocationItems)) {
                        return;
                    }
                    // All later lookups, product checks and new rows use the first range's
                    // location group.
                    locationGroupUkid = startEndLocationItems.get(0).getLOCATION_GROUP_UKID();
                    // Both location steps are marked filled together and the prompt moves to the
                    // container.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvStartLocationCode.setCoreText(startEndLocationItems.get(0).getSTART_LOCATION_CODE());
                            tvEndLocationCode.setCoreText(startEndLocationItems.get(0).getEND_LOCATION_CODE());
                            tvStartLocationCode.setRightType(2);
                            tvEndLocationCode.setRightType(2);
                            etScanCode.clearText();
                            etScanCode.setHint("容器号");
                        }
                    });
                    // If the group has no containers, the container step completes by itself with
                    // containerUkid "0" and the prompt moves to the product barcode. If there are
                    // containers, the step stays open for a scan.
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("locationGroupUkid", locationGroupUkid);
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", map2);
                    LogUtils.showLog("str = " + str2);
                    ResponseBean<ArrayList<ContainerItemBean>> responseBean = mGson.fromJson(str2, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());
                    if (responseBean.getCode() == 0) {
                        if (EmptyUtils.isEmpty(responseBean.getData())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvContainerId.setCoreText("");
                                    tvContainerId.setRightType(2);
                                    containerUkid = "0";
                                    etScanCode.clearText();
                                    etScanCode.setHint("商品条码");
                                }
                            });
                        }
                    }
                    // The quality type is later sent in the GetByLocationInventory lookup; if this
                    // call fails or returns a non-zero code, the previous value stays.
                    Map<String, Object> map3 = new HashMap<>();
                    map3.put("locationGrpUkid", locationGroupUkid);
                    String str3 = httpPostSync("SmLocationCheckWeb", "GetQualityTypeByLocationGroupUkid", map3);
                    LogUtils.showLog("str = " + str3);
                    try {
                        JSONObject jsonObject = new JSONObject(str3);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            qualityType = jsonObject.optString("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (tvContainerId.getRightType() == 1) {//扫描容器

            // An empty scan in the container step is rejected without a network call.
            if (EmptyUtils.isEmpty(text)) {
                showWaringDialog("请扫入容器编码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // The container list is fetched again and the scan must equal a CONTAINER_ID exactly;
            // the first match supplies containerUkid.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("locationGroupUkid", locationGroupUkid);
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", map2);
                    LogUtils.showLog("str = " + str2);
                    ResponseBean<ArrayList<ContainerItemBean>> responseBean = mGson.fromJson(str2, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());
                    // On a non-zero code or an empty list nothing happens, and the container step
                    // stays open with no message.
                    if (responseBean.getCode() == 0) {
                        if (EmptyUtils.notEmpty(responseBean.getData())) {
                            ArrayList<ContainerItemBean> containerItemBeans = responseBean.getData();
                            boolean isContainId = false;//是否存在该容器
                            for (int i = 0; i < containerItemBeans.size(); i++) {
                                if (text.equals(containerItemBeans.get(i).getCONTAINER_ID())) {
                                    containerUkid = containerItemBeans.get(i).getCONTAINER_UKID();
                                    isContainId = true;
                                    break;
                                }
                            }
                            // An unknown container leaves the step open and clears the input so
                            // the operator can scan again.
                            if (!isContainId) {
                                showWaringDialog("此库位组没有该容器");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvContainerId.setCoreText(text);
                                    tvContainerId.setRightType(2);
                                    etScanCode.setHint("商品条码");
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });
                        }
                    }
                }
            });
        } else if (tvProductCode.getRightType() == 1) {//扫描商品条码

            // An empty product scan is rejected before any parsing.
            if (text.length() == 0) {
                showWaringDialog("请扫入商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // ProductCodeUtils parses the barcode with type "P" and the current location group as
            // context, and the callback passes the resulting bean and the raw text to
            // scanProductCode.
            ProductCodeUtils productCodeUtils = new ProductCodeUtils();
            HashMap<String, String> map4 = new HashMap<>();
            map4.put("type", "P");
            map4.put("relatedUkid", locationGroupUkid);
            productCodeUtils.getCutProductCode(this, text, null, map4, true, new ProductCodeUtils.OnProductCodeGetListener() {
                @Override
                public void onGetFinish(int resultType, CutProductBean bean, String errorMsg) {
                    scanProductCode(text, bean);
                }
            });
        }
    }

    /**
     * Checks a parsed product against the location group, then resolves its id for the owner and
     * loads its lots. Each step must pass before the next one runs. At the end the product step is
     * marked filled and the lot is either counted once or left waiting for a quantity.
     */
    private void scanProductCode(String text, CutProductBean bean) {
        String buName = bean.getBU_NAME();
        productCode = bean.getPRODUCT_CODE();
        ownerId = bean.getOWNER_ID();
        tvOwnerName.setCoreText(buName);
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map5 = new HashMap<>();
                map5.put("locationGrpUkid", locationGroupUkid);
                map5.put("productCode", bean.getPRODUCT_CODE());
                // The product code must have inventory in this location group; an empty list shows
                // a warning and clears the owner name. A non-zero code falls through to the next
                // lookup.
                String str5 = httpPostSync("SmLocationCheckWeb", "GetLocationInventoryListByProductCode", map5);
                LogUtils.showLog("str = " + str5);
                ResponseBean<ArrayList<LocationInventoryCheckItem>> responseBean5 = mGson.fromJson(str5, new TypeToken<ResponseBean<ArrayList<LocationInventoryCheckItem>>>() {
                }.getType());
                if (responseBean5.getCode() == 0) {
                    if (EmptyUtils.isEmpty(responseBean5.getData())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWaringDialog("你扫入的商品条码不存在库位组上");
                                etScanCode.clearText();
                                etScanCode.becomeFocus();
                                tvOwnerName.setCoreText("");
                            }
                        });
                        return;
                    }
                }
                Map<String, Object> map6 = new HashMap<>();
                map6.put("productCode", productCode);
                map6.put("ownerID", bean.getOWNER_ID());
                // The product id depends on the owner, so the same product code can resolve to
                // different ids for different owners; a failed call ends the scan with no message.
                String str6 = httpPostSync("PrReceiptPackingWeb", "GetProductCodeUkidByOwnerID", map6);
                LogUtils.showLog("str = " + str6);
                try {
                    JSONObject jsonObject = new JSONObject(str6);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        return;
                    }
                    productCodeUkid = jsonObject.optString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // "0" from the server means no product record exists for this owner.
                if ("0".equals(productCodeUkid)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWaringDialog("你扫入的商品条码不存在");
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                            tvOwnerName.setCoreText("");
                        }
                    });
                    return;
                }
                // The lot lookup is narrowed by location group, container (with "0" when there are
                // none), product id and quality type.
                Map<String, Object> map8 = new HashMap<>();
                map8.put("locationGrpUkid", locationGroupUkid);
                map8.put("containerUkid", containerUkid);
                map8.put("productUkid", productCodeUkid);
                map8.put("qualityType", qualityType);
                String str8 = httpPostSync("SmLocationCheckWeb", "GetByLocationInventory", map8);
                LogUtils.showLog("str = " + str8);
                try {
                    ResponseBean<ArrayList<WarehouseLocationBatchItem>> responseBean8 = mGson.fromJson(str8, new TypeToken<ResponseBean<ArrayList<WarehouseLocationBatchItem>>>() {
                    }.getType());
                    if (responseBean8.getCode() != 0) {
                        return;
                    }
                    LogUtils.showLog("1111111111111111");
                    // No inventory row here means this owner's product is not stored in this group
                    // and container, so the product text and owner name are cleared.
                    if (EmptyUtils.isEmpty(responseBean8.getData())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWaringDialog("你选择该货主的商品不在该库位组上，请确认");
                                etScanCode.clearText();
                                etScanCode.becomeFocus();
                                tvProductCode.setCoreText("");
                                tvOwnerName.setCoreText("");
                            }
                        });
                        return;
                    }
                    ArrayList<WarehouseLocationBatchItem> warehouseLocationBatchItems = responseBean8.getData();
                    // The lot list is rebuilt for every product scan, so lots from an earlier
                    // product never show up in the chooser.
                    lotNumberItemBeans = new ArrayList<>();
                    for (int i = 0; i < warehouseLocationBatchItems.size(); i++) {
                        LotNumberItemBean lotNumberItemBean_ = new LotNumberItemBean();
                        lotNumberItemBean_.setLOCATION_INVENTORY_UKID(warehouseLocationBatchItems.get(i).getLOCATION_INVENTORY_UKID());
                        lotNumberItemBean_.setLOT_NO(warehouseLocationBatchItems.get(i).getLOT_NO());
                        lotNumberItemBean_.setLOT_UKID(warehouseLocationBatchItems.get(i).getLOT_UKID());
                        lotNumberItemBeans.add(lotNumberItemBean_);
                    }
                    // The first lot is preselected and its ids are stored, so a quantity entered
                    // without opening the chooser is counted against that lot.
                    if (lotNumberItemBeans.size() >= 1) {
                        LotNumberItemBean lotNumberItemBean = lotNumberItemBeans.get(0);
                        lotNumberItemBean.setSelect(true);
                        locationInventoryUkid = lotNumberItemBean.getLOCATION_INVENTORY_UKID();
                        lotUkid = lotNumberItemBean.getLOT_UKID();
                        lotNo = lotNumberItemBean.getLOT_NO();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvBatchNum.setChooseText(lotNumberItemBean.getLOT_NO());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                LogUtils.showLog("333333333333333333");
                // View changes run on the UI thread; marking the product step filled is what lets
                // checkInputNumber accept a quantity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.showLog("22222222222222");
                        tvProductCode.setCoreText(text);
                        tvProductCode.setRightType(2);
                        etScanCode.clearText();
                        if (tvSwitch.isChecked()) {
                            LogUtils.showLog("444444444444");
                            // Auto-count mode adds 1 for this scan through the same merge-or-add
                            // path as a typed quantity.
                            checkInputNumber("1");
                        } else {
                            LogUtils.showLog("12121212121212121212121212");
                            etScanCode.clearText();
                            etScanCode.setHint("数量");
                            etScanCode.cancelFocus();
                            etInputNum.becomeFocus();
                        }
                    }
                });
            }
        });
    }

    /**
     * Validates a quantity, then adds it to the row with the same product id and lot id or creates
     * a new row. It only counts while the product step is filled, and it then reopens that step
     * for the next product.
     */
    private void checkInputNumber(String text) {
        LogUtils.showLog("66666666666666");
        // Accepts an optional leading minus and at least one digit; "12a" and "1.5" fail, while
        // "-3" passes and lowers a merged count by 3.
        String regex = "^-?[0-9]{1,}$";
        if (!text.matches(regex)) {
            toast("请输入数字");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }

        if (EmptyUtils.isEmpty(text)) {
            toast("请输入正确的数字");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }
        // More than five characters is rejected: "100000" fails while "99999" passes. Because the
        // minus sign counts toward the length, the smallest negative value allowed is "-9999".
        if (text.length() > 5) {
            toast("数量不能大于10万");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }
        // parseInt cannot overflow here because the value has at most five characters.
        int checkQty = Integer.parseInt(text);
        boolean isAdd = true;
        // Rows match on product id and lot id together. For example, an existing row with
        // CHECK_QTY 4 and an input of 3 becomes 7, and no new row is added.
        for (int i = 0; i < dataList.size(); i++) {
            if (tvProductCode.getRightType() != 1 && productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID()) && lotUkid.equals(dataList.get(i).getLOT_UKID())) {
                int mNum = dataList.get(i).getCHECK_QTY();
                dataList.get(i).setCHECK_QTY(mNum + checkQty);
                checkQty = dataList.get(i).getCHECK_QTY();
                isAdd = false;
                break;
            }
        }
        // A quantity entered while the product step is open only logs and changes nothing.
        if (tvProductCode.getRightType() != 1) {
            if (isAdd) {//将盘点的商品信息放入盘点明细中
                addToDataList(locationInventoryUkid, locationGroupUkid, ownerId, productCodeUkid, productCode, checkQty, lotUkid, lotNo);
            } else {//刷新界面
                // The total is summed over all rows; for example, rows of 7 and 5 show 12.
                int totalQty = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    totalQty += dataList.get(i).getCHECK_QTY();
                }
                int finalTotalQty = totalQty;
                // Only the product step is reopened after a merge; location and container stay
                // filled, so further products can be counted in the same range.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        tvTotalQty.setCoreText(String.valueOf(finalTotalQty));
                        etInputNum.clearText();
                        etScanCode.clearText();
                        etScanCode.setHint("商品条码");
                        tvProductCode.setCoreText("");
                        tvProductCode.setRightType(1);
                        tvOwnerName.setCoreText("");
                        tvBatchNum.setChooseText("");
                        hideSoftKeyBoard(etInputNum);
                        etScanCode.becomeFocus();
                    }
                });
            }
        } else {
            LogUtils.showLog("10101010101010101010");
        }
    }

    /**
     * Appends a new count row built from the ids current at the time of the call, then refreshes
     * the list and total and reopens the product step for the next scan.
     */
    private void addToDataList(String locationInventoryUkid, String locationGroupUkid, String ownerId, String productCodeUkid, String productCode, int checkQty, String lotUkid, String lotNo) {
        WarehouseLocationCheckItem warehouseLocationCheckItem = new WarehouseLocationCheckItem();
        warehouseLocationCheckItem.setLOCATION_INVENTORY_UKID(locationInventoryUkid);
        warehouseLocationCheckItem.setLOCATION_GROUP_UKID(locationGroupUkid);
        warehouseLocationCheckItem.setOWNER_ID(ownerId);
        warehouseLocationCheckItem.setPRODUCT_CODE_UKID(productCodeUkid);
        warehouseLocationCheckItem.setPRODUCT_CODE(productCode);
        warehouseLocationCheckItem.setCHECK_QTY(checkQty);
        warehouseLocationCheckItem.setLOT_UKID(lotUkid);
        warehouseLocationCheckItem.setLOT_NO(lotNo);

        // The row is added first so the total computed just below includes it.
        dataList.add(warehouseLocationCheckItem);
        int totalQty = 0;
        for (int i = 0; i < dataList.size(); i++) {
            totalQty += dataList.get(i).getCHECK_QTY();
        }
        int finalTotalQty = totalQty;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                tvTotalQty.setCoreText(String.valueOf(finalTotalQty));
                etInputNum.clearText();
                etScanCode.clearText();
                etScanCode.setHint("商品条码");
                tvProductCode.setCoreText("");
                tvProductCode.setRightType(1);
                tvOwnerName.setCoreText("");
                tvBatchNum.setChooseText("");
                // The lot list is emptied after a new row, so the chooser will not open until the
                // next product scan loads lots.
                lotNumberItemBeans.clear();
                hideSoftKeyBoard(etInputNum);
                etScanCode.becomeFocus();
            }
        });
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
