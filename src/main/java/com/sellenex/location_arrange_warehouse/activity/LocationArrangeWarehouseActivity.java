/*
 * Drives a handheld flow for re-counting the stock of one location group: scan a 12-character
 * location code, then a container (skipped when the group has none), then product barcodes, each
 * paired with a lot and a counted quantity that build up in dataList. scanInputCode picks the step
 * by finding the first of the location, container and product fields whose right type is still 1,
 * and each successful step sets that field to 2, so these field states act as the step pointer.
 * Server calls run on worker threads through httpPostSync and hand UI work back with
 * runOnUiThread, except the lot-based stock lookup, which uses httpPost and returns in onSucceed
 * with request code 0. submitData sends the gathered rows as one save, and releaseLocationGroup
 * frees an empty group after the user confirms.
 */
package com.sellenex.location_arrange_warehouse.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.location_arrange_warehouse.R;
import com.sellenex.location_arrange_warehouse.adapter.ScanProductAdapter;
import com.sellenex.location_arrange_warehouse.bean.LocationInventoryListItemBean;
import com.sellenex.location_arrange_warehouse.bean.LotNumberItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：定位理库
 */
@Route(path = "/LocationArrangeWarehouse/LocationArrangeWarehouseActivity")
public class LocationArrangeWarehouseActivity extends BaseScanCodeActivity {

    /**
     * The single scan box for every step; its hint is changed to show which input the flow expects
     * next (location, container, product barcode or quantity).
     */
    private CodeInputView etScanCode;
    /**
     * Right type 1 means the location step is still pending; scanInputCode sets it to 2 once a
     * location group is accepted, and submitData and releaseLocationGroup both refuse to run while
     * it is 1.
     */
    private SingleRowTextView tvLocationCode;
    /**
     * Right type 1 means a container must still be scanned; it becomes 2 after a matching
     * container scan, or straight away when the group has no containers.
     */
    private SingleRowTextView tvContainerId;
    /**
     * Right type 2 means a product has been resolved and is waiting for its quantity;
     * addToDataList puts it back to 1 so the next scan is read as a product again.
     */
    private SingleRowTextView tvProductCode;
    private SingleRowTextView tvOwnerName;
    /**
     * Shows the chosen lot number, which addToDataList copies into the LOT_NO of a new row.
     */
    private SingleChooseTextView tvBatchNum;
    /**
     * When checked, each resolved product counts as one unit and is added at once, with no
     * quantity entry.
     */
    private Switch tvSwitch;
    private SingleRowTextView tvSystemQty;
    /**
     * Manual quantity entry; a finished input goes through checkInputNumber, and the field is
     * prefilled with the system quantity when a stock row exists.
     */
    private SingleRowEditView etInputNum;
    private BottomFourItemView bottomFourItemView;
    /**
     * Rows to be saved, one per product and lot pair; the adapter wraps this same list, so every
     * change is followed by notifyDataSetChanged, and submitData sends the list as "dt".
     */
    private ArrayList<LocationInventoryListItemBean> dataList;
    /**
     * Lots of the current product; it is passed to the lot chooser, replaced by the list that
     * comes back, and cleared after each product is added.
     */
    private ArrayList<LotNumberItemBean> lotNumberItemBeans;
    /**
     * Result of GetStartEndLocation for the scanned code; only its first entry is used.
     */
    private ArrayList<StartEndLocationBean> startEndLocationItems;

    private RecyclerView recyclerView;
    private ScanProductAdapter adapter;

    /**
     * Filled from the first GetStartEndLocation entry and cleared to empty strings after a save, a
     * release or a restart scan.
     */
    private String startLocationCode;   //起始码编码
    private String endLocationCode;     //终止码编码
    /**
     * Set from the same entry as the original codes; submitData reports isFinish as true when both
     * pairs still match.
     */
    private String newStartLocationCode;//新的起始码编码
    private String newEndLocationCode;  //新的终止码编码
    private String floorCode;           //楼层码编码
    private String aisleCode;           //巷道码编码
    /**
     * Fetched once per location group and sent with every inventory lookup; it keeps its previous
     * value, which is null before any success, when the request fails.
     */
    private String qualityType;

    /**
     * The UKID fields use the string "0" for "nothing chosen": addToDataList returns early when
     * productCodeUkid is "0", and submitData checks containerUkid against "0".
     */
    private String locationGroupUkid = "0";
    private String containerUkid = "0";
    private String lotUkid = "0";
    /**
     * QTY of the first stock row found for the current product and lot, copied into the QTY of
     * each new row; it is "0" when no stock row exists.
     */
    private String systemQty = "0";
    private String locationInventoryUkid = "0";
    /**
     * Passed to barcode parsing, replaced by the parsed product's owner, then by the stock row's
     * owner when one exists, and set back to "0" after a successful save.
     */
    private String ownerId = "0";
    /**
     * Kept apart from the text field so the worker thread in scanProductCode can show it once the
     * stock lookup finishes.
     */
    private String productCode;          //货主商品编码

    private String productCodeUkid = "0";
    /**
     * True until the first successful save; it decides whether submitData requests a new adjust
     * UKID and number, and it is sent as isFirstSave.
     */
    private boolean isFirst = true;

    /**
     * Filled during the first save by GetUkidNo and getAdjustNO; that save returns before
     * inserting if GetUkidNo fails or sends empty data.
     */
    private String adjustUkid = "0";
    private String adjustNo = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_location_arrange_warehouse;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("定位理库");

        // All views are looked up before initListener runs, because the listeners capture these
        // fields.
        etScanCode = findViewById(R.id.et_scan_code);
        tvLocationCode = findViewById(R.id.tv_location_code);
        tvContainerId = findViewById(R.id.tv_container_id);
        tvProductCode = findViewById(R.id.tv_product_code);
        tvOwnerName = findViewById(R.id.tv_owner_name);
        tvBatchNum = findViewById(R.id.tv_lot_no);
        tvSwitch = findViewById(R.id.tv_switch);
        tvSystemQty = findViewById(R.id.tv_system_qty);
        etInputNum = findViewById(R.id.et_input_num);
        bottomFourItemView = findViewById(R.id.bottom);

        // Both lists are created empty here, so later code can call clear and size on them without
        // null checks.
        dataList = new ArrayList<>();
        lotNumberItemBeans = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter is built over dataList itself rather than a copy, so adding, merging or
        // removing rows in that list and then calling notifyDataSetChanged is enough to redraw
        // them.
        adapter = new ScanProductAdapter(R.layout.layout_scan_product_item, dataList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The flow starts at the location step, matching the initial right type of the fields.
        etScanCode.setHint("库位");

        initListener();

        LogUtils.showLog("tvSwitch.isChecked()=" + tvSwitch.isChecked());
        // The listener only logs; the switch is read at the moment a product finishes its stock
        // lookup, so toggling it affects the next product, not rows already added.
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.showLog("tvSwitch.isChecked()=" + tvSwitch.isChecked());
            }
        });

    }

    private void initListener() {
        //条目的选择
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps at most one row selected: tapping a selected row clears it and tapping
                // another row selects only that one; for example, with row 1 selected, tapping row
                // 2 leaves only row 2 selected, which deleteData relies on.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setSelect(!dataList.get(i).isSelect());
                    } else {
                        dataList.get(i).setSelect(false);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        //释放库位组
        bottomFourItemView.getB_firstBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseLocationGroup();
            }
        });

        //重新扫描
        bottomFourItemView.getB_secondBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartScan();
            }
        });

        //提交
        bottomFourItemView.getB_thirdBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });

        //删除
        bottomFourItemView.getB_fourthBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
            }
        });

        //键盘监听
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int requestId) {
                // Every finished scan, typed or scanned, goes through scanInputCode, which chooses
                // the step from the field states.
                scanInputCode(input);
                return false;
            }
        });

        //返回
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backCheck();
            }
        });

        //手动输入货品
        etInputNum.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String input, int requestId) {
                // The quantity box has its own path; a valid number becomes the ADJUST_QTY added
                // for the current product and lot.
                checkInputNumber(input);
                return false;
            }
        });

        tvBatchNum.setHint("请选择");
        //批次方法
        tvBatchNum.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // The chooser opens only when the current product has lots; the list travels as a
                // Serializable extra and comes back in onActivityResult.
                if (EmptyUtils.notEmpty(lotNumberItemBeans)) {
                    Intent intent = new Intent(LocationArrangeWarehouseActivity.this, LocationChooseLotNumberActivity.class);
                    intent.putExtra("data", lotNumberItemBeans);
                    startActivityForResult(intent, 1205);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1205 with result code 1023 is handled; any other result, such as leaving
        // the chooser without choosing, leaves the current lot as it was.
        if (1205 == requestCode && 1023 == resultCode) {
            // The returned list replaces the held one, and the first entry marked selected becomes
            // the lot; if none is marked, the lot and its text stay unchanged.
            lotNumberItemBeans = (ArrayList<LotNumberItemBean>) data.getExtras().getSerializable("data");
            for (int i = 0; i < lotNumberItemBeans.size(); i++) {
                if (lotNumberItemBeans.get(i).isSelect()) {
                    tvBatchNum.setChooseText(lotNumberItemBeans.get(i).getLOT_NO());
                    lotUkid = lotNumberItemBeans.get(i).getLOT_UKID();
                    // A new lot changes which stock row applies, so the system quantity is looked
                    // up again, and onSucceed then adds the product or asks for a quantity.
                    getSystemByLotNumber();
                    break;
                }
            }
        }
    }

    /**
     * Posts asynchronously with request code 0, so the result arrives in onSucceed; it reads the
     * current group, container, product, lot and quality type, so the product and lot must be set
     * before it is called.
     */
    private void getSystemByLotNumber() {
        Map<String, Object> params = new HashMap<>();
        params.put("locationGrpUkid", locationGroupUkid);
        params.put("containerUkid", containerUkid);
        params.put("productUkid", productCodeUkid);
        params.put("lotUkid", lotUkid);
        params.put("qualityType", qualityType);
        httpPost("SmLocationCheckWeb", "GetLocationInventoryList", params, 0, false);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        // Request code 0 is the only asynchronous httpPost issued by this screen, so other codes
        // are left to the base class.
        if (requestCode == 0) {
            try {
                ResponseBean<ArrayList<LocationInventoryListItemBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<LocationInventoryListItemBean>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    // No stock row for this product and lot: the system quantity shows 0 and a new
                    // row is saved with LOCATION_INVENTORY_UKID "0".
                    if (EmptyUtils.isEmpty(responseBean.getData())) {
                        tvSystemQty.setCoreText("0");
                        systemQty = "0";
                        locationInventoryUkid = "0";
                        LogUtils.showLog("777777777777777777777777777777");

                        // With the switch on, one unit is recorded at once, and addToDataList also
                        // resets the product field so the next scan is read as a product.
                        if (tvSwitch.isChecked()) {
                            addToDataList(1);
                            etScanCode.setHint("商品条码");
                            LogUtils.showLog("888888888888888888888");
                        } else {
                            // With the switch off, the flow waits for a quantity: the scan box
                            // gives up focus, the quantity box is emptied, and focus moves to it
                            // 500 ms later.
                            etScanCode.setHint("数量");
                            etScanCode.cancelFocus();
                            etInputNum.clearText();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    etInputNum.becomeFocus();
                                }
                            }, 500);
                            LogUtils.showLog("999999999999999999");
                        }
                    } else {
                        // Only the first stock row is used; for example, if its QTY is "12", the
                        // screen shows 12 and prefills 12, so confirming the box unchanged records
                        // 12.
                        ArrayList<LocationInventoryListItemBean> data = responseBean.getData();
                        tvSystemQty.setCoreText(data.get(0).getQTY());
                        systemQty = data.get(0).getQTY();
                        locationInventoryUkid = data.get(0).getLOCATION_INVENTORY_UKID();
                        ownerId = data.get(0).getOWNER_ID();
                        // Prefilling with the system quantity lets the user accept the recorded
                        // stock as the count.
                        etInputNum.setInputText(data.get(0).getQTY());
                        if (tvSwitch.isChecked()) {
                            addToDataList(1);
                            etScanCode.setHint("商品条码");
                        } else {
                            etScanCode.setHint("数量");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    etInputNum.becomeFocus();
                                }
                            }, 500);

                            //将输入框中的字符选中
                            etInputNum.getEt_editText().setSelectAllOnFocus(true);

                            //显示软键盘
                            showSoftKeyBoard(etInputNum.getEt_editText());
                        }
                    }

                }

            } catch (Exception e) {
                // A parse failure is only printed; fields and rows stay as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the cheap checks on the UI thread, then a single worker thread makes up to four server
     * calls in order: released check, adjust number on the first save only, server time, and the
     * insert. A failure before the insert ends the save with rows kept.
     */
    private void submitData() {
        // Returns without a message while the location or the container is still pending.
        if (tvLocationCode.getRightType() == 1 || tvContainerId.getRightType() == 1) {
            return;
        }

        // Container text and containerUkid must agree: for example, containerUkid "0" with text
        // "C1" shown, or containerUkid "55" with no text, both warn and stop.
        if ((!"0".equals(containerUkid) && EmptyUtils.isEmpty(tvContainerId.getCoreText())) || ("0".equals(containerUkid) && EmptyUtils.notEmpty(tvContainerId.getCoreText()))) {
            showWaringDialog("容器和容器的UKID对应关系有问题");
            etScanCode.becomeFocus();
            return;
        }

        // An empty list is never sent; the method returns without a message.
        if (EmptyUtils.isEmpty(dataList)) {
            return;
        }

        // Blocks the save while the quantity box still holds text and the product field is at
        // right type 2.
        if (EmptyUtils.notEmpty(etInputNum.getInputText()) && tvProductCode.getRightType() == 2) {
            showWaringDialog("你还有一条数据未处理，请确认");
            etInputNum.becomeFocus();
            return;
        }

        // httpPostSync blocks until the reply arrives, so the whole sequence runs off the UI
        // thread, and UI changes go back through runOnUiThread.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params1 = new HashMap<>();
                params1.put("locationGrpUkid", locationGroupUkid);
                // A data value of true means the group has already been released, so the save is
                // refused and focus goes back to the scan box.
                String str1 = httpPostSync("SmLocationTransferWeb", "isReleaseLocationGroup", params1);
                LogUtils.showLog("str = " + str1);

                try {
                    JSONObject jsonObject1 = new JSONObject(str1);
                    String code1 = jsonObject1.optString("code");
                    // A non-zero code ends the save silently, before any adjust number is taken.
                    if (!"0".equals(code1)) {
                        return;
                    } else {//服务器返回success
                        boolean data = jsonObject1.optBoolean("data");
                        if (data) {
                            showWaringDialog("库位组已被释放，不能进行此操作");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.becomeFocus();
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed also stops the save.
                    e.printStackTrace();
                    return;
                }

                // Only the first save of this screen requests a new adjust UKID; later saves send
                // the stored ones again.
                if (isFirst) {
                    Map<String, Object> params2 = new HashMap<>();
                    String str2 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", params2);
                    LogUtils.showLog("str = " + str2);

                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code2 = jsonObject2.optString("code");
                        if (!"0".equals(code2)) {
                            return;
                        } else {//服务器返回success
                            String data2 = jsonObject2.optString("data");
                            // Empty data stops the save, so adjustUkid is only ever replaced by a
                            // non-empty value.
                            if (!EmptyUtils.notEmpty(data2)) {
                                return;
                            }
                            adjustUkid = data2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Read after adjustUkid has been set, so both values come from the same first
                    // save.
                    adjustNo = getAdjustNO();
                }

                // The start time stays an empty string when GetDateTime fails or returns a
                // non-zero code; unlike the earlier steps, this does not stop the save.
                String date = "";
                String str3 = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                LogUtils.showLog("str = " + str3);

                try {
                    JSONObject jsonObject3 = new JSONObject(str3);
                    String code3 = jsonObject3.optString("code");
                    jsonObject3.optString("msg");

                    if ("0".equals(code3)) {
                        date = jsonObject3.optString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For example, start "A" with new start "A" and end "B" with new end "B" gives
                // true; any mismatch gives false.
                boolean isFinish = startLocationCode.equals(newStartLocationCode) &&
                        endLocationCode.equals(newEndLocationCode);

                Map<String, Object> params4 = new HashMap<>();
                // The row list itself is passed, so it holds each row's system QTY, owner, lot and
                // accumulated ADJUST_QTY at the moment of sending.
                params4.put("dt", dataList);
                params4.put("stockID", CommonData.getInstance().getStockId());
                params4.put("userID", CommonData.getInstance().getUserId());
                params4.put("startLocationCode", startLocationCode);
                params4.put("endLocationCode", endLocationCode);
                params4.put("newStartLocationCode", newStartLocationCode);
                // Both new location UKIDs are always sent as "0"; only the codes vary.
                params4.put("newStartLocationUkid", "0");
                params4.put("newEndLocationCode", newEndLocationCode);
                params4.put("newEndLocationUkid", "0");
                params4.put("adjustUkid", adjustUkid);
                params4.put("adjustNO", adjustNo);
                params4.put("isFinish", isFinish);
                params4.put("isFirstSave", isFirst);
                params4.put("startDateTime", date);
                params4.put("containerUkid", containerUkid);
                // An empty container field is sent as an empty string, not as whatever the view
                // returns.
                params4.put("containerID", EmptyUtils.isEmpty(tvContainerId.getCoreText()) ? "" : tvContainerId.getCoreText());
                params4.put("message", "");

                String str4 = httpPostSync("SmLocationTransferWeb", "LocateCollegeInsert", params4);
                LogUtils.showLog("str = " + str4);

                // The reply is read as a CanDoItemBean: value true means saved, otherwise the
                // othervalue message is shown and the rows stay for another try.
                ResponseBean<CanDoItemBean> responseBean4 = mGson.fromJson(str4, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());

                if (responseBean4.getCode() == 0) {//服务器返回success
                    if (responseBean4.getData() != null) {
                        CanDoItemBean canDoItemBean = responseBean4.getData();
                        if (canDoItemBean.isValue()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After a successful save all three step fields go back to 1
                                    // and the hint to location, so the next scan starts a new
                                    // group, and the saved rows are dropped.
                                    tvLocationCode.setCoreText("");  //库位
                                    startLocationCode = "";
                                    endLocationCode = "";
                                    newStartLocationCode = "";
                                    newEndLocationCode = "";
                                    tvContainerId.setCoreText("");   //容器
                                    tvProductCode.setCoreText("");   //商品
                                    tvOwnerName.setCoreText("");
                                    tvBatchNum.setChooseText("");    //批次
                                    tvSystemQty.setCoreText("");
                                    etInputNum.clearText();
                                    tvLocationCode.setRightType(1);
                                    tvContainerId.setRightType(1);
                                    tvProductCode.setRightType(1);
                                    lotNumberItemBeans.clear();
                                    etScanCode.setHint("库位");
                                    dataList.clear();
                                    adapter.notifyDataSetChanged();
                                    ownerId = "0";
                                    // Later saves of this screen reuse the adjust UKID and number.
                                    isFirst = false;
                                }
                            });
                        } else {
                            showWaringDialog(canDoItemBean.getOthervalue().getMessage());
                        }

                    }
                } else {//服务器返回error
                    showWaringDialog(responseBean4.getMsg());
                }

            }
        });
    }

    /**
     * Removes the selected row, if any; the loop keeps the last selected index, and with the
     * single-selection click logic there is at most one, for example, rows 0 to 3 with row 2
     * selected removes row 2.
     */
    private void deleteData() {
        if (EmptyUtils.notEmpty(dataList)) {
            int pos = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    pos = i;
                }
            }

            if (pos >= 0) {
                dataList.remove(pos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * After confirmation, clears the display, the rows and the lot list and returns to the
     * location step with a success sound; no server call is made.
     */
    private void restartScan() {

        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelListenDialog("重新扫描", "是否重新扫描？", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();

                startLocationCode = "";
                endLocationCode = "";
                tvLocationCode.setCoreText("");
                tvContainerId.setCoreText("");
                tvProductCode.setCoreText("");
                tvSystemQty.setCoreText("");
                etInputNum.clearText();
                tvLocationCode.setRightType(1);
                tvContainerId.setRightType(1);
                tvProductCode.setRightType(1);
                dataList.clear();
                lotNumberItemBeans.clear();
                adapter.notifyDataSetChanged();
                etScanCode.clearText();
                etScanCode.setHint("库位");
                etScanCode.becomeFocus();
                playRightAudio();
            }
        }, new CustomDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                customDialog.dismiss();
            }
        }, "是", "否");
    }

    /**
     * Needs an accepted location (right type 2 and non-empty text), then checks zero stock, checks
     * the release is allowed, asks the user, and finally releases.
     */
    private void releaseLocationGroup() {

        if (tvLocationCode.getRightType() == 1) {
            return;
        }

        if (EmptyUtils.isEmpty(tvLocationCode.getCoreText())) {
            return;
        }

        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params0 = new HashMap<>();
                params0.put("locationGrpUkid", locationGroupUkid);
                // data true means the group's total stock is zero; false warns and stops, since
                // only an empty group may be released here.
                String str0 = httpPostSync("PrReceiptShelvesWeb", "isStockSumQtyZero", params0);
                LogUtils.showLog("str = " + str0);

                try {
                    JSONObject jsonObject0 = new JSONObject(str0);
                    String code0 = jsonObject0.optString("code");
                    if (!"0".equals(code0)) {
                        return;
                    } else {//服务器返回success
                        boolean data = jsonObject0.optBoolean("data");
                        if (!data) {
                            showWaringDialog("你扫入的库位组商品的库存数量不等于零");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.becomeFocus();
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                Map<String, Object> params1 = new HashMap<>();
                params1.put("locationGroupUkid", locationGroupUkid);
                params1.put("operationType", "SFKW");
                params1.put("outMessage", "");
                // The same permission check as the location scan, with operation type "SFKW";
                // value true blocks with the server's outMessage, and false leads to the
                // confirmation dialog.
                String str1 = httpPostSync("SmLocationTransferWeb", "isCanLocateCollege", params1);
                LogUtils.showLog("str = " + str1);

                ResponseBean<CanDoItemBean> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());

                if (responseBean1.getCode() == 0) {//服务器返回success
                    if (responseBean1.getData().isValue()) {
                        showWaringDialog(responseBean1.getData().getOthervalue().getOutMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                            }
                        });
                    } else {
                        LogUtils.showLog("runOnUiThread");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.showLog("CustomDialog");
                                // The dialog has to be built on the UI thread; on confirm, the
                                // release call runs on a further worker thread, because
                                // httpPostSync blocks.
                                final CustomDialog customDialog = new CustomDialog(LocationArrangeWarehouseActivity.this);
                                customDialog.createConfirmAndCancelListenDialog("释放库位", "是否释放该库位？", false, new CustomDialog.onConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        customDialog.dismiss();

                                        ThreadUtils.newThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, Object> params2 = new HashMap<>();
                                                params2.put("locationGroupUkid", locationGroupUkid);
                                                params2.put("userID", CommonData.getInstance().getUserId());
                                                // The start and end codes come from the scanned
                                                // group, so they must still hold the values set by
                                                // scanInputCode.
                                                params2.put("startLocationCode", startLocationCode);
                                                params2.put("endLocationCode", endLocationCode);
                                                String str2 = httpPostSync("SmLocationTransferWeb", "ReleaseLocationGroup", params2);
                                                LogUtils.showLog("str = " + str2);

                                                try {
                                                    JSONObject jsonObject2 = new JSONObject(str2);
                                                    String code = jsonObject2.optString("code");
                                                    if (!"0".equals(code)) {
                                                        return;
                                                    } else {//服务器返回success
                                                        boolean data = jsonObject2.optBoolean("data");
                                                        // data false means the server did not release the
                                                        // group; the warning is shown and the screen is left
                                                        // unchanged.
                                                        if (!data) {
                                                            showWaringDialog("释放库位组失败");
                                                            return;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return;
                                                }

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The same reset as restartScan, plus a toast
                                                        // confirming the release.
                                                        startLocationCode = "";
                                                        endLocationCode = "";
                                                        tvLocationCode.setCoreText("");
                                                        tvContainerId.setCoreText("");
                                                        tvProductCode.setCoreText("");
                                                        tvSystemQty.setCoreText("");
                                                        etInputNum.clearText();
                                                        tvLocationCode.setRightType(1);
                                                        tvContainerId.setRightType(1);
                                                        tvProductCode.setRightType(1);
                                                        dataList.clear();
                                                        lotNumberItemBeans.clear();
                                                        adapter.notifyDataSetChanged();
                                                        etScanCode.setHint("库位");
                                                        etScanCode.clearText();
                                                        etScanCode.becomeFocus();
                                                        playRightAudio();
                                                        toast("库位释放成功");
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }, new CustomDialog.onCancelClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                        customDialog.dismiss();
                                    }
                                }, "是", "否");
                            }
                        });
                    }

                } else {//服务器返回error
                    showWaringDialog(responseBean1.getMsg());
                }

            }
        });
    }

    /**
     * Example: "007" passes the digit check, becomes "7" after stripping zeros and adds 7; "000"
     * strips to empty and is rejected; "123456" has six digits and is rejected, so the largest
     * accepted count is 99999.
     */
    private void checkInputNumber(String input) {
        // Digits only, at least one: "-3", "2.5" and an empty string are all refused.
        if (!input.matches("^[0-9]{1,}$")) {
            showWaringDialog("请输入正整数");
            etInputNum.becomeFocus();
            return;
        }

        // An empty system quantity means no stock lookup has finished for a product, so there is
        // nothing to attach a count to.
        if (EmptyUtils.isEmpty(tvSystemQty.getCoreText())) {
            showWaringDialog("系统数量为空");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }

        String temp = etInputNum.getInputText();
        // Stripping leading zeros matters because Integer.decode reads a leading 0 as octal, so
        // "010" would decode to 8 instead of 10.
        temp = temp.replaceAll("^(0+)", "");

        if (EmptyUtils.isEmpty(temp)) {
            showWaringDialog("请输入正确的数字");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }

        // More than five digits after stripping is refused; this also keeps the value well within
        // int range.
        if (temp.length() > 5) {
            showWaringDialog("数量不能大于10万");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }

        addToDataList(Integer.decode(temp));
    }

    /**
     * Asks for confirmation only while a location is shown; otherwise the screen closes at once.
     */
    private void backCheck() {
        if (EmptyUtils.notEmpty(tvLocationCode.getCoreText())) {
            final CustomDialog customDialog = new CustomDialog(LocationArrangeWarehouseActivity.this);
            customDialog.createConfirmAndCancelDialog("确认退出", "操作还未完成,是否退出？", false, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    finishActivity();
                }
            }, "是", "否");
        } else {
            finishActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same check as the title-bar back button.
        backCheck();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Gives the base scanning activity this screen's scan box.
        return etScanCode;
    }

    /**
     * Checks location first, then container, then product; while the product field is at 2 waiting
     * for a quantity, none of the branches match and the scan is ignored.
     */
    private void scanInputCode(final String text) {
        if (tvLocationCode.getRightType() == 1) {
            //扫描库位
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params0 = new HashMap<>();
                    params0.put("locationCode", text);
                    // Maps the scanned code to its location group; an empty list means the code
                    // belongs to no group.
                    String str0 = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", params0);
                    LogUtils.showLog("str = " + str0);

                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean0 = mGson.fromJson(str0, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());

                    try {
                        if (responseBean0.getCode() == 0) {//服务器返回success
                            if (EmptyUtils.isEmpty(responseBean0.getData())) {
                                showWaringDialog("你扫入的库位任意码不正确");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                                return;
                            } else {
                                startEndLocationItems = responseBean0.getData();
                            }

                        } else {//服务器返回error
                            showWaringDialog(responseBean0.getMsg());
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure clears the list so that the check below stops the flow.
                        startEndLocationItems = null;
                    }

                    if (EmptyUtils.isEmpty(startEndLocationItems)){
                        return;
                    }

                    // The first entry's group UKID is used for every later call in this flow.
                    locationGroupUkid = startEndLocationItems.get(0).getLOCATION_GROUP_UKID();

                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("locationGroupUkid", locationGroupUkid);
                    // Operation type "DWLK" asks whether this group may be worked on; value true
                    // blocks with the server's outMessage and clears the scan.
                    params1.put("operationType", "DWLK");
                    params1.put("outMessage", "");
                    String str1 = httpPostSync("SmLocationTransferWeb", "isCanLocateCollege", params1);
                    LogUtils.showLog("str = " + str1);

                    ResponseBean<CanDoItemBean> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());

                    if (responseBean1.getCode() == 0) {//服务器返回success
                        if (responseBean1.getData().isValue()) {
                            showWaringDialog(responseBean1.getData().getOthervalue().getOutMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();
                                        }
                                    });
                                }
                            });
                            return;
                        }

                    } else {//服务器返回error
                        showWaringDialog(responseBean1.getMsg());
                        return;
                    }

                    // The original and new code pairs are filled from the same entry here.
                    startLocationCode = startEndLocationItems.get(0).getSTART_LOCATION_CODE();
                    endLocationCode = startEndLocationItems.get(0).getEND_LOCATION_CODE();
                    newStartLocationCode = startEndLocationItems.get(0).getSTART_LOCATION_CODE();
                    newEndLocationCode = startEndLocationItems.get(0).getEND_LOCATION_CODE();

                    // The displayed text is LocationCodeUtils's segment description of the range,
                    // then "~", then its floor description of the start code.
                    final String locationCode = LocationCodeUtils.getLocationCodeSegmentDes(startLocationCode, endLocationCode) + "~" +
                            LocationCodeUtils.getFloorDes(startLocationCode);

                    // The location is accepted and the hint moves to container before the
                    // container list is known; the block below may skip that step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLocationCode.setCoreText(locationCode);
                            tvLocationCode.setRightType(2);
                            etScanCode.setHint("容器号");
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                        }
                    });

                    // When the group has no containers, the container step is skipped: the field
                    // goes to 2, containerUkid to "0", and the hint to product barcode; otherwise
                    // the field stays pending.
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("locationGroupUkid", locationGroupUkid);
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", params2);
                    LogUtils.showLog("str = " + str2);
                    ResponseBean<ArrayList<ContainerItemBean>> responseBean2 = mGson.fromJson(str2, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());

                    if (responseBean2.getCode() == 0) {//服务器返回success
                        if (EmptyUtils.isEmpty(responseBean2.getData())) {
                            //表示库位组没有容器，那就跳过扫容器这一步
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvContainerId.setRightType(2);
                                    tvContainerId.setCoreText("");
                                    etScanCode.setHint("商品条码");
                                    containerUkid = "0";
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });

                        }

                    } else {//服务器返回error
                        showWaringDialog(responseBean2.getMsg());
                        return;
                    }

                    Map<String, Object> params3 = new HashMap<>();
                    params3.put("locationGrpUkid", locationGroupUkid);
                    // A failure is only printed, so the quality type keeps whatever value it held
                    // before.
                    String str3 = httpPostSync("SmLocationCheckWeb", "GetQualityTypeByLocationGroupUkid", params3);
                    LogUtils.showLog("str = " + str3);

                    try {
                        JSONObject jsonObject3 = new JSONObject(str3);
                        String code3 = jsonObject3.optString("code");
                        if ("0".equals(code3)) {//服务器返回success
                            qualityType = jsonObject3.optString("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //巷道
                    aisleCode = LocationCodeUtils.getAisleCode(etScanCode.getInputText());
                    //楼层
                    floorCode = LocationCodeUtils.getFloor(etScanCode.getInputText());

                }
            });

        } else if (tvContainerId.getRightType() == 1) {
            //扫描容器号
            if (text.length() == 0) {
                showWaringDialog("请扫入容器编码");
                return;
            }

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // The container list is fetched again for each scan and matched on
                    // CONTAINER_ID; for example, scanning "C2" against rows C1 and C2 takes C2's
                    // CONTAINER_UKID.
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("locationGroupUkid", locationGroupUkid);
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", params2);
                    LogUtils.showLog("str = " + str2);

                    ResponseBean<ArrayList<ContainerItemBean>> responseBean2 = mGson.fromJson(str2, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());

                    if (responseBean2.getCode() == 0) {//服务器返回success
                        // If the list comes back empty, the scanned text is accepted and
                        // containerUkid keeps its current value.
                        if (EmptyUtils.notEmpty(responseBean2.getData())) {
                            ArrayList<ContainerItemBean> containerItemBeans = responseBean2.getData();
                            boolean isExists = false;
                            for (int i = 0; i < containerItemBeans.size(); i++) {
                                if (text.equals(containerItemBeans.get(i).getCONTAINER_ID())) {
                                    isExists = true;
                                }
                            }

                            if (!isExists) {
                                showWaringDialog("此库位组没有该容器");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                                return;
                            } else {
                                for (int i = 0; i < containerItemBeans.size(); i++) {
                                    if (text.equals(containerItemBeans.get(i).getCONTAINER_ID())) {
                                        containerUkid = containerItemBeans.get(i).getCONTAINER_UKID();
                                        break;
                                    }
                                }
                            }
                        }

                    } else {//服务器返回error
                        showWaringDialog(responseBean2.getMsg());
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvContainerId.setCoreText(text);
                            tvContainerId.setRightType(2);
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                            etScanCode.setHint("商品条码");
                        }
                    });

                }
            });

        } else if (tvProductCode.getRightType() == 1) {
            //扫描商品条码
            if (text.length() == 0) {
                showWaringDialog("请扫入商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }

            ProductCodeUtils utils = new ProductCodeUtils();
            // The callback passes the result to scanProductCode whatever the status value is.
            utils.getCutProductCode(this, text, ownerId, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
                @Override
                public void onGetFinish(int status, CutProductBean data, String msg) {
                    scanProductCode(text, data);
                }
            });
        }
    }

    /**
     * Refuses a product whose owner is empty or "0", or whose business-unit name is empty; it then
     * records the product and looks up its lots and stock on a worker thread.
     */
    private void scanProductCode(final String code, CutProductBean data) {
        if (EmptyUtils.isEmpty(data.getOWNER_ID()) ||
                EmptyUtils.isEmpty(data.getBU_NAME())) {
            showWaringDialog("该商品不是该货主的商品，请移货到别的库位后在理库。");
            etScanCode.clearText();
            etScanCode.becomeFocus();
            return;
        }

        if ("0".equals(data.getOWNER_ID()) ||
                EmptyUtils.isEmpty(data.getBU_NAME())) {
            showWaringDialog("该商品不是该货主的商品，请移货到别的库位后在理库。");
            etScanCode.clearText();
            etScanCode.becomeFocus();
            return;
        }

        // Product state is set before the worker thread starts, because the lookups below read
        // these fields.
        ownerId = data.getOWNER_ID();
        productCodeUkid = data.getPRODUCT_CODE_UKID();
        tvOwnerName.setCoreText(data.getBU_NAME());
        productCode = data.getPRODUCT_CODE();

        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset to "0" so a product without lots is keyed, looked up and merged under
                    // lot "0".
                    lotUkid = "0";
                    Map<String, Object> params3 = new HashMap<>();
                    params3.put("productCodeUkid", productCodeUkid);
                    String str3 = httpPostSync("PrReceiptShelvesWeb", "GetStLotMasterList", params3);
                    LogUtils.showLog("str = " + str3);

                    ResponseBean<ArrayList<LotNumberItemBean>> responseBean3 = mGson.fromJson(str3, new TypeToken<ResponseBean<ArrayList<LotNumberItemBean>>>() {
                    }.getType());

                    if (responseBean3.getCode() == 0) {//服务器返回success
                        // No lots: the stock lookup runs inline with lot "0" instead of going
                        // through getSystemByLotNumber.
                        if (EmptyUtils.isEmpty(responseBean3.getData())) {
                            //表示此商品没有批次，获取当前系统数量
                            Map<String, Object> params6 = new HashMap<>();
                            params6.put("locationGrpUkid", locationGroupUkid);
                            params6.put("containerUkid", containerUkid);
                            params6.put("productUkid", productCodeUkid);
                            params6.put("lotUkid", lotUkid);
                            params6.put("qualityType", qualityType);

                            String str6 = httpPostSync("SmLocationCheckWeb", "GetLocationInventoryList", params6);
                            LogUtils.showLog("str = " + str6);

                            ResponseBean<ArrayList<LocationInventoryListItemBean>> responseBean6 = mGson.fromJson(str6, new TypeToken<ResponseBean<ArrayList<LocationInventoryListItemBean>>>() {
                            }.getType());

                            if (responseBean6.getCode() == 0) {//服务器返回success
                                LogUtils.showLog("11111111111111111111111111");
                                if (EmptyUtils.isEmpty(responseBean6.getData())) {
                                    //获取数据为空
                                    LogUtils.showLog("22222222222222222222222222");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.showLog("444444444444444444444444");
                                            //当数据为空的时候，显示当前数量为0
                                            tvSystemQty.setCoreText("0");
                                            systemQty = "0";
                                            locationInventoryUkid = "0";
                                        }
                                    });
                                } else {
                                    LogUtils.showLog("33333333333333333333333333");
                                    //获取到数据
                                    final ArrayList<LocationInventoryListItemBean> inventoryListItemBeans = responseBean6.getData();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvSystemQty.setCoreText(inventoryListItemBeans.get(0).getQTY());
                                            systemQty = inventoryListItemBeans.get(0).getQTY();
                                            locationInventoryUkid = inventoryListItemBeans.get(0).getLOCATION_INVENTORY_UKID();
                                            ownerId = inventoryListItemBeans.get(0).getOWNER_ID();
                                            etInputNum.setInputText(inventoryListItemBeans.get(0).getQTY());
                                        }
                                    });
                                }

                                //拿到系统数量之后可以操作
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvProductCode.setCoreText(productCode);  //商品
                                        tvProductCode.setRightType(2);
                                        if (tvSwitch.isChecked()) {
                                            //如果开关是打开的，则直接数量记为一，等待再次输入条码
                                            addToDataList(1);
                                            etScanCode.setHint("商品条码");
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();
                                            LogUtils.showLog("5555555555555555555555");
                                        } else {
                                            etScanCode.setHint("数量");
                                            etInputNum.becomeFocus();
                                            LogUtils.showLog("66666666666666666");
                                        }
                                    }
                                });

                            }
                        } else {
                            //此商品有批次，默认选中第一个批次
                            lotNumberItemBeans = responseBean3.getData();
                            if (lotNumberItemBeans.size() >= 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LotNumberItemBean bean = lotNumberItemBeans.get(0);
                                        bean.setSelect(true);
                                        tvBatchNum.setChooseText(bean.getLOT_NO());
                                        lotUkid = bean.getLOT_UKID();
                                    }
                                });
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvProductCode.setCoreText(productCode);
                                    tvProductCode.setRightType(2);
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                    tvBatchNum.setHint("请选择");
                                    // The stock lookup for the chosen lot then goes through
                                    // onSucceed, which adds the product or asks for a quantity.
                                    getSystemByLotNumber();
                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same merge as addToDataList, but the field reset is posted with runOnUiThread; it also
     * leaves LOT_NO as read, keeps the hint and keeps the lot list.
     */
    private void addToDataListRunOnUiThread(int qty) {
        if ("0".equals(productCodeUkid)) {
            return;
        }

        //是否是第一次添加
        boolean isAdd = true;
        for (int i = 0; i < dataList.size(); i++) {
            if (productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID())
                    && lotUkid.equals(dataList.get(i).getLOT_UKID())) {
                // Example: a row for the same product and lot with ADJUST_QTY "3", plus qty 2,
                // becomes "5", and no new row is created.
                qty += Integer.decode(dataList.get(i).getADJUST_QTY());
                dataList.get(i).setADJUST_QTY(String.valueOf(qty));
                isAdd = false;
            }
        }

        if (tvProductCode.getRightType() != 1 && isAdd == true) {
            LocationInventoryListItemBean bean = new LocationInventoryListItemBean();
            bean.setLOCATION_INVENTORY_UKID(locationInventoryUkid);
            bean.setLOCATION_GROUP_UKID(locationGroupUkid);
            bean.setOWNER_ID(ownerId);
            bean.setQTY(systemQty);
            bean.setPRODUCT_CODE_UKID(productCodeUkid);
            bean.setPRODUCT_CODE(tvProductCode.getCoreText());
            bean.setADJUST_QTY(String.valueOf(qty));
            bean.setLOT_UKID(lotUkid);
            bean.setLOT_NO(tvBatchNum.getChooseText());
            dataList.add(bean);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productCodeUkid = "0";
                tvProductCode.setCoreText("");
                tvProductCode.setRightType(1);
                tvSystemQty.setCoreText("");
                tvOwnerName.setCoreText("");
                tvBatchNum.setChooseText("");
                etInputNum.clearText();
                etScanCode.clearText();
                etScanCode.becomeFocus();
                adapter.notifyDataSetChanged();
                hideSoftKeyBoard(etInputNum); //收起键盘
            }
        });
    }

    /**
     * Adds qty to the row for the current product and lot, or creates one, then resets the product
     * step; for example, two switch-mode scans of the same product give one row with ADJUST_QTY 2.
     */
    private void addToDataList(int qty) {
        if ("0".equals(productCodeUkid)) {
            return;
        }

        //是否是第一次添加
        boolean isAdd = true;
        for (int i = 0; i < dataList.size(); i++) {
            if (productCodeUkid.equals(dataList.get(i).getPRODUCT_CODE_UKID())
                    && lotUkid.equals(dataList.get(i).getLOT_UKID())) {
                qty += Integer.decode(dataList.get(i).getADJUST_QTY());
                dataList.get(i).setADJUST_QTY(String.valueOf(qty));
                isAdd = false;
            }
        }

        // A new row is created only while a product is resolved (right type not 1), so a stray
        // call with the field pending adds nothing.
        if (tvProductCode.getRightType() != 1) {
            if (isAdd == true) {
                LocationInventoryListItemBean bean = new LocationInventoryListItemBean();
                bean.setLOCATION_INVENTORY_UKID(locationInventoryUkid);
                bean.setLOCATION_GROUP_UKID(locationGroupUkid);
                bean.setOWNER_ID(ownerId);
                bean.setQTY(systemQty);
                bean.setPRODUCT_CODE_UKID(productCodeUkid);
                bean.setPRODUCT_CODE(tvProductCode.getCoreText());
                bean.setADJUST_QTY(String.valueOf(qty));
                bean.setLOT_UKID(lotUkid);
                // An empty lot number is stored as a single space, not an empty string.
                bean.setLOT_NO(EmptyUtils.isEmpty(tvBatchNum.getChooseText()) ? " " : tvBatchNum.getChooseText());
                dataList.add(bean);
            }
            etScanCode.setHint("商品条码");
        }

        // The reset runs whether or not a row was added, so every successful call leaves the flow
        // waiting for the next product barcode.
        productCodeUkid = "0";
        tvProductCode.setCoreText("");
        tvProductCode.setRightType(1);
        tvSystemQty.setCoreText("");
        tvOwnerName.setCoreText("");
        tvBatchNum.setChooseText("");
        etInputNum.clearText();
        etScanCode.clearText();
        etScanCode.becomeFocus();
        adapter.notifyDataSetChanged();
        // Clearing the lot list keeps the lot chooser closed until the next product that has lots.
        lotNumberItemBeans.clear();
        hideSoftKeyBoard(etInputNum); //收起键盘
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null; the screen gives its one scan box through getCodeInputView instead.
        return null;
    }
}
