/*
 * Runs a warehouse picking screen that walks an operator through a list of pick lines one at a
 * time and reports each result to the server. The list either comes in the launch bundle or is
 * fetched with request type 0. loadingData shows the line at currentIndex and resets the three
 * per-line progress flags. Each entry in the code box advances an ordered set of optional checks
 * (location, then product code, then quantity), chosen by the three setting flags, and
 * setScanStatus redraws highlights, hint and confirm button from them. A full quantity is saved
 * (type 4), a short or zero quantity goes through change-location (type 3), and onSucceed
 * dispatches every reply by its type number.
 */
package com.sellenex.picking.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.PickingDetailInfo;
import com.sellenex.picking.bean.SinglePickingItem;
import com.sellenex.picking.bean.StartEndLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on inherited members used unqualified here (httpPost, onSucceed, mGson, mTitleText,
 * getBundle, showWaringDialog, startActivity), so requests and their replies run through the base
 * class.
 */
public class SingleSkuPickingTaskActivity extends BaseScanCodeActivity {


    /**
     * Zero-based position in pickingDetailInfoArrayList of the line on screen. It only grows: by
     * one after an accepted save of a non-final line, or after a change-location reply that
     * returns a new line.
     */
    private Integer currentIndex = 0;
    /**
     * Lines to pick, in order. A change-location reply appends a line to the end, so the size can
     * grow while picking is under way.
     */
    private ArrayList<PickingDetailInfo> pickingDetailInfoArrayList;
    private PickingDetailInfo currentPickingDetailInfo; //当前拣选信息
    private CodeInputView codeInputView; //输入条码框
    private TextView scheduleTextView; //进度
    /**
     * The value sent as pickingQty. It is set from scans, from the quantity box on every edit, to
     * PLAN_QTY when no quantity step is required, and to 0 for an out-of-stock report.
     */
    private Integer pickingNum = 0; //实拣数量
    private BottomFourItemView bottomFourItemView;
    private EditText numEdittext; //数量修改
    private TextView locationNameTextView; //分区名称
    private TextView nextLocationTextView; //下一个位置
    private TextView locationCodeTextView; //库位
    private TextView locationFloorTextView; //层
    private TextView containerCodeTextView; //周转箱号
    private TextView batchnoTextView; //批次号
    private TextView productCodeTextView; //商品编码
    private TextView productRealCodeTextView; //商品实际编码
    private TextView productNameTextView; //商品名称
    private TextView skuNameTextView; //SKU
    private TextView locationLeftTextView; //库位剩余
    private TextView indexNoTextView;       //排序号
    private Switch addOneSwitch; //是否设置成+1跳跃模式
    /**
     * Only the first entry is read, to show its container id.
     */
    private ArrayList<PickingDetailInfo> packingList;
    private Long pickingAreaUkid;
    private Long pickingBatchUkid;
    /**
     * Per-line progress flags that loadingData resets to false, each compared with the setting
     * flag for the same step. They stay null until a line loads. currentIsScanNum is only ever
     * assigned false, so setScanStatus treats a required quantity step as done once pickingNum >
     * 0.
     */
    private Boolean currentIsScanLocation;
    private Boolean currentIsScanNum;
    private Boolean currentIsScanProductCode;
    /**
     * Which checks each line needs. They are read once from the launch bundle, where a missing key
     * gives false.
     */
    private Boolean isScanLocationSetting; //是否扫描库位设置
    private Boolean isScanNumSetting; //是否扫描数量设置
    private Boolean isScanProductCodeSetting; //是否扫描商品编码设置
    /**
     * Sum of the pickingQty values the server accepted in saves and in change-location replies
     * that return a new line.
     */
    private Integer pickingCompleteNum = 0; //已拣选数量
    /**
     * Sum of PLAN_QTY over all lines, including lines appended by change-location replies.
     */
    private Integer totalPickingNum = 0; //总拣选数量
    private TextView tvContainerCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.single_sku_picking_task_activity;
    }

    @Override
    protected void initContentView(View contentView) {

        // Bundle.getLong and getBoolean return 0 and false for missing keys, so an absent batch or
        // area id is later posted as 0.
        Bundle bundle = getBundle();
        String activityTitle = bundle.getString("activityTitle");
        mTitleText.setText(activityTitle);
        //获取intent传过来的list
        pickingDetailInfoArrayList = (ArrayList<PickingDetailInfo>) bundle.getSerializable("pickingDetailInfoArrayList");
        //获取包装箱号
        packingList = (ArrayList<PickingDetailInfo>) bundle.getSerializable("packingList");
        //是否扫描库位设置
        isScanLocationSetting = bundle.getBoolean("isScanLocation");
        //是否扫描数量设置
        isScanNumSetting = bundle.getBoolean("isScanNum");
        //是否扫描商品编码设置
        isScanProductCodeSetting = bundle.getBoolean("isScanProductCode");
        //pickingBatchUkid
        pickingBatchUkid = bundle.getLong("pickingBatchUkid");
        //分区标识
        pickingAreaUkid = bundle.getLong("pickingAreaUkid");
        // The confirm button starts disabled. setScanStatus enables it once the required steps are
        // done, and it is enabled at once below when no step is required.
        bottomFourItemView = findViewById(R.id.bottom_three_four_view);
        bottomFourItemView.getB_fourthBtn().setEnabled(false);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        ScrollView scrollView = findViewById(R.id.container_layout);
        // The task layout is added to the scroll container before the lookups below, because those
        // views only exist in the hierarchy after this inflation.
        scrollView.addView(layoutInflater.inflate(R.layout.single_sku_picking_task_view, null));

        //扫描view
        codeInputView = findViewById(R.id.scan_code_inputview);
        //获取数量eidtText
        numEdittext = findViewById(R.id.num_edittext);
        locationNameTextView = findViewById(R.id.location_name_textview);
        nextLocationTextView = findViewById(R.id.next_location_textview);
        locationCodeTextView = findViewById(R.id.location_code_textview);
        locationFloorTextView = findViewById(R.id.location_floor_textview);
        containerCodeTextView = findViewById(R.id.container_code_textview);
        tvContainerCode = findViewById(R.id.tv_container_code);
        batchnoTextView = findViewById(R.id.batchno_textview);
        productCodeTextView = findViewById(R.id.product_code_textview);
        productRealCodeTextView = findViewById(R.id.product_real_code_textview);
        productNameTextView = findViewById(R.id.product_name_textview);
        skuNameTextView = findViewById(R.id.sku_name_textview);
        scheduleTextView = findViewById(R.id.schedule_textview);
        locationLeftTextView = findViewById(R.id.location_left_textview);
        indexNoTextView = findViewById(R.id.index_no_textview);
        //跳跃+1
        addOneSwitch = findViewById(R.id.add_one_switch);
        // The +1 switch only matters when quantity is part of the scan sequence.
        if (isScanNumSetting) {
            addOneSwitch.setVisibility(View.VISIBLE);
        } else {
            addOneSwitch.setVisibility(View.GONE);
        }
        if (!isScanNumSetting && !isScanLocationSetting && !isScanProductCodeSetting) {
            bottomFourItemView.getB_fourthBtn().setEnabled(true);
        }


        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String str, int length) {
                // There is nothing to check against until a line has loaded, for example while the
                // type 0 request is still pending.
                if (currentPickingDetailInfo == null) {
                    codeInputView.clearText();
                    return false;
                }
                // Location step: only a 12-character numeric code is sent for checking, and the
                // flag is set later by the type 2 reply, not here. The early returns skip
                // clearText, so a rejected code stays in the box.
                if (!currentIsScanLocation && isScanLocationSetting) {
                    if (str.length() == 12) {
                        try {
                            Long.valueOf(str);
                        } catch (NumberFormatException e) {
                            showWaringDialog("库位码必须为数字");
                            return false;
                        }
                        //进行数据校验
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("locationCode", str);
                        // This call is asynchronous. The reply reaches onSucceed with type 2,
                        // which compares the returned start and end codes with the current line.
                        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, 2, true);
                    } else {
                        showWaringDialog("库位码必须为12位！");
                        return false;
                    }
                    codeInputView.becomeFocus();
                } else if (!currentIsScanProductCode && isScanProductCodeSetting) {
                    // Product step: the entry must equal the line's PRODUCT_CODE exactly.
                    if (str.equals(currentPickingDetailInfo.getPRODUCT_CODE())) {
                        currentIsScanProductCode = true;
                        // In +1 mode this first matching scan also counts as one item. For
                        // example, with plan 3 and pickingNum 0 the schedule shows 1/3. At the
                        // plan limit the item is not counted, but the product step still passes.
                        if (addOneSwitch.isChecked()) {
                            if (pickingNum >= currentPickingDetailInfo.getPLAN_QTY()) {
                                showWaringDialog("拣选数量不能大于需求数量");
                            } else {
                                Integer tempPickingQty = pickingNum;
                                pickingNum += 1;
                                scheduleTextView.setText(pickingNum.toString() + "/" + currentPickingDetailInfo.getPLAN_QTY().toString());
                            }


                        }
                        setScanStatus();
                        // Out-of-stock is disabled once the product has been confirmed.
                        // loadingData enables it again for the next line.
                        bottomFourItemView.getB_secondBtn().setEnabled(false);
                        // With no quantity step the line is submitted at once, using the PLAN_QTY
                        // that loadingData put in pickingNum.
                        if (!isScanNumSetting) {
                            updateData();
                        } else {
                            // In +1 mode later entries are product codes, otherwise they are typed
                            // counts, so the input type is switched to match.
                            if (addOneSwitch.isChecked()) {
                                codeInputView.getEt_code().setInputType(InputType.TYPE_CLASS_TEXT);
                            } else {
                                codeInputView.getEt_code().setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                        }
                        codeInputView.becomeFocus();
                    } else {
                        showWaringDialog("商品条码错误");
                    }
                } else if (!currentIsScanNum && isScanNumSetting) {
                    // Quantity step in +1 mode: each matching product scan adds one, up to
                    // PLAN_QTY. A code that does not match is cleared with no warning.
                    if (addOneSwitch.isChecked()) {
                        if (str.equals(currentPickingDetailInfo.getPRODUCT_CODE())) {
                            if (pickingNum >= currentPickingDetailInfo.getPLAN_QTY()) {
                                showWaringDialog("拣选数量不能大于需求数量");
                            } else {
                                Integer tempPickingNum = pickingNum;
                                pickingNum += 1;
                                scheduleTextView.setText(pickingNum.toString() + "/" + currentPickingDetailInfo.getPLAN_QTY().toString());
                                setScanStatus();
                            }
                        }
                    } else {
                        // Typed-count mode: the entry replaces pickingNum, and a value over
                        // PLAN_QTY is rolled back. For example, with plan 5 and previous value 2,
                        // entering 7 restores 2 and warns, while entering 4 shows 4/5. Non-integer
                        // text throws before the assignment, so pickingNum is unchanged.
                        try {
                            Integer tempPickingNum = pickingNum;
                            pickingNum = Integer.valueOf(str);
                            if (pickingNum > currentPickingDetailInfo.getPLAN_QTY()) {
                                pickingNum = tempPickingNum;
                                showWaringDialog("拣选数量不能大于需求数量");
                            } else {
                                scheduleTextView.setText(pickingNum.toString() + "/" + currentPickingDetailInfo.getPLAN_QTY().toString());
                            }
                            setScanStatus();
                        } catch (NumberFormatException e) {
                            showWaringDialog("输入的格式不正确");
                        }
                    }
                }
                codeInputView.clearText();
                return false;
            }
        });


        scheduleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity box opens from the schedule only when quantity is required, not yet
                // done, and every earlier required step is complete.
                if ((currentIsScanLocation && isScanLocationSetting || !isScanLocationSetting) && (currentIsScanProductCode && isScanProductCodeSetting || !isScanProductCodeSetting) && isScanNumSetting && !currentIsScanNum) {
                    // A lone 0 is cleared so that typing replaces it instead of appending to it.
                    if (numEdittext.getText().toString().equals("0")) {
                        numEdittext.setText("");
                    }
                    // Shows the box and raises the keyboard. The value is committed by Done/Next,
                    // by a tap outside the box, or by the confirm button, each through
                    // setPickingNum.
                    numEdittext.setSelectAllOnFocus(true);
                    numEdittext.setVisibility(View.VISIBLE);
                    numEdittext.setFocusable(true);
                    numEdittext.setFocusableInTouchMode(true);
                    numEdittext.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) numEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(numEdittext, 0);
                    bottomFourItemView.getB_fourthBtn().setEnabled(true);
                }
            }
        });

        numEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next commits the typed quantity. Returning false still lets the editor
                // run its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    setPickingNum();
                }
                return false;
            }
        });

        numEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    pickingNum = Integer.valueOf(numEdittext.getText().toString());
                } catch (NumberFormatException e) {
                    pickingNum = 0;
                }
            }
        });

        // Bottom bar: first opens the record screen, second reports out of stock, third edits the
        // quantity, fourth confirms.
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                Bundle bundle = new Bundle();
                // currentIndex is zero-based, so on the second line skuCurrent is 1, the number of
                // lines already finished.
                bundle.putInt("skuCurrent", currentIndex);
                bundle.putInt("skuTotal", pickingDetailInfoArrayList.size());
                bundle.putInt("itemCurrent", pickingCompleteNum);
                bundle.putInt("itemTotal", totalPickingNum);
                startActivity(SingleSkuRecordActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {
                CustomDialog addItemCountDialog = new CustomDialog(SingleSkuPickingTaskActivity.this);
                addItemCountDialog.createConfirmAndCancelListenDialog(
                        "确认无货",
                        "是否确认库位上无此商品，如果确认，进行换位操作。",
                        false,
                        new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Out of stock is sent as a change-location request with quantity
                                // 0, and its type 3 reply decides what comes next.
                                pickingNum = 0;
                                savePortionData();
                                addItemCountDialog.dismiss();
                            }
                        },
                        new CustomDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                addItemCountDialog.dismiss();
                            }
                        },
                        "换位", "取消");
            }

            @Override
            public void onClickThirdBtn() {
                // Opens the same quantity box as tapping the schedule, but without checking the
                // scan steps first.
                if (numEdittext.getText().toString().equals("0")) {
                    numEdittext.setText("");
                }
                numEdittext.setSelectAllOnFocus(true);
                numEdittext.setVisibility(View.VISIBLE);
                numEdittext.setFocusable(true);
                numEdittext.setFocusableInTouchMode(true);
                numEdittext.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) numEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(numEdittext, 0);
                bottomFourItemView.getB_fourthBtn().setEnabled(true);
            }

            @Override
            public void onClickFourthBtn() {
                // Only a quantity within PLAN_QTY goes on to updateData.
                if (setPickingNum()) {
                    updateData();
                }
            }
        });

        // With no list passed in, the details are loaded from the server (type 0), and the area
        // name request follows that response. Otherwise the totals and first line come from the
        // passed list, and the area name is asked for at once.
        if (pickingDetailInfoArrayList == null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("stockID", CommonData.getInstance().getStockId());
            params.put("userID", CommonData.getInstance().getUserId());
            params.put("locationCode", bundle.getString("locationCode"));
            params.put("pickingBatchUkid", pickingBatchUkid);
            httpPost("SePackageWeb", "GetPickingDetailSetNew", params, 0, true);

        } else {
            for (PickingDetailInfo pickingDetailInfo : pickingDetailInfoArrayList) {
                // totalPickingNum starts at 0 here; for example, plans of 3 and 2 give a total of
                // 5.
                totalPickingNum += pickingDetailInfo.getPLAN_QTY();
            }
            loadingData();
            if (EmptyUtils.notEmpty(packingList)) {
                tvContainerCode.setText(packingList.get(0).getCONTAINER_ID() + "");
            }
            // A passed-in list shows its area name too (type 1), as after a load.
            HashMap<String, Object> param = new HashMap<>();
            param.put("pickingAreaUkid", pickingAreaUkid);
            httpPost("SwPickingNewAndroidWeb", "QueryAreaByUkid", param, 1, true);
        }

    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Chooses how to submit the current line. A quantity below PLAN_QTY asks for confirmation and
     * then sends the picked part as a change-location request, while the full plan quantity goes
     * straight to saveData. For example, with plan 5, entering 3 opens the dialog and entering 5
     * saves. Cancelling leaves the line as it was.
     */
    public void updateData() {
        //是否有换位操作
        if(pickingNum < currentPickingDetailInfo.getPLAN_QTY()){
            CustomDialog addItemCountDialog = new CustomDialog(this);
            addItemCountDialog.createConfirmAndCancelListenDialog(
                    "确认换位",
                    "你填写的商品数量和计划的不符，是否确认只捡到此数量，如果确认，进行换位操作。",
                    false,
                    new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            savePortionData();
                            addItemCountDialog.dismiss();
                        }
                    },
                    new CustomDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            addItemCountDialog.dismiss();
                        }
                    },
                    "换位", "取消");
        }else {
            saveData();
        }
    }

    /**
     * Single callback for every request on this screen. The int given to httpPost picks the
     * branch: 0 detail load, 1 area name, 2 location check, 3 change location, 4 save. Types 3 and
     * 4 read back the pickingQty that savePortionData or saveData put in their map.
     */
    @Override
    protected void onSucceed(String result, int type, HashMap<String, Object> params) {
        super.onSucceed(result, type, params);
        if (type == 0) { //拣选明细
            ResponseBean<SinglePickingItem> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SinglePickingItem>>() {
            }.getType());
            // A failed load leaves the list null and shows no line, but the area name is still
            // requested below.
            if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                SinglePickingItem singlePickingItem = responseBean.getData();
                pickingDetailInfoArrayList = singlePickingItem.getTable();
                packingList = singlePickingItem.getPackingList();
                if (EmptyUtils.notEmpty(packingList)) {
                    tvContainerCode.setText(packingList.get(0).getCONTAINER_ID() + "");
                }
                // An empty table loads no line, so currentPickingDetailInfo stays null and scans
                // are cleared without effect.
                if (pickingDetailInfoArrayList.size() > 0) {
                    for (PickingDetailInfo pickingDetailInfo : pickingDetailInfoArrayList) {
                        totalPickingNum += pickingDetailInfo.getPLAN_QTY();
                    }
                    loadingData();
                }
            }

            //获取名字
            HashMap<String, Object> param = new HashMap<>();
            param.put("pickingAreaUkid", pickingAreaUkid);
            httpPost("SwPickingNewAndroidWeb", "QueryAreaByUkid", param, 1, true);
        } else if (type == 1) { //分区名称
            ResponseBean<JSONObject> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            JSONObject areaJsonObject = responseBean.getData();
            if (areaJsonObject != null) {
                String areaName = areaJsonObject.getString("AREA_NAME");
                if (areaName != null && !areaName.equals("")) {
                    locationNameTextView.setText(areaName);
                }

            }
        } else if (type == 2) { //库位校验
            ResponseBean<ArrayList<StartEndLocation>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StartEndLocation>>>() {
            }.getType());
            // The scan passes only when the first returned range has the same start and end
            // location codes as the current line. Anything else, including an empty list, shows
            // the warning.
            if (responseBean.getData() != null && responseBean.getData().size() > 0) {
                StartEndLocation startEndLocation = responseBean.getData().get(0);
                if (startEndLocation.getSTART_LOCATION_CODE().equals(currentPickingDetailInfo.getSTART_LOCATION_CODE()) &&
                        startEndLocation.getEND_LOCATION_CODE().equals(currentPickingDetailInfo.getEND_LOCATION_CODE())) {
                    currentIsScanLocation = true;
                    setScanStatus();
                    // When location is the only required step, a match submits the line
                    // immediately.
                    if (!isScanProductCodeSetting && !isScanNumSetting) {
                        updateData();
                    }
                    // Returning here skips the refocus at the end of this method.
                    return;
                }
            }
            showWaringDialog("库存码不正确！");
        } else if (type == 3) { //换位
            ResponseBean<PublicResponseItemBean<PickingDetailInfo, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<PickingDetailInfo, OtherValueMsg>>>() {
            }.getType());
            if (responseBean.getData() != null) {
                // A non-empty server message stops here and keeps the current line on screen.
                if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                    showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                    return;
                }

                // A returned detail is appended with the PLAN_QTY the server gives it, that
                // quantity is added to the total, and the screen moves to the next line in list
                // order. The picked quantity counts as complete.
                if (responseBean.getData().getValue() != null) {
                    PickingDetailInfo pickingDetailInfo = responseBean.getData().getValue();
                    pickingDetailInfoArrayList.add(pickingDetailInfo);
                    totalPickingNum += pickingDetailInfo.getPLAN_QTY();
                    currentIndex += 1;
                    loadingData();
                    pickingCompleteNum += (Integer) Integer.valueOf(params.get("pickingQty").toString());
                } else {
                    // With no new line returned, the same line is saved through saveData with the
                    // current pickingNum.
                    saveData();
                }
            } else {
                showWaringDialog(responseBean.getMsg());
            }
        } else if (type == 4) { //拣选保存
            ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>() {
            }.getType());
            if (responseBean.getData() == null) {
                // Null data means the save was not accepted. The message is shown and the line
                // stays.
                showWaringDialog(responseBean.getMsg());
            } else if (responseBean.getData().isValue()) { //拣选完成场景
                //更新拣选数量
                pickingCompleteNum += (Integer) Integer.valueOf(params.get("pickingQty").toString());
                // This is the same last-line test as isCompleted in saveData; for example, with 3
                // lines, index 2 is the last.
                if (currentIndex + 1 >= pickingDetailInfoArrayList .size()) { //已经是最后一个
                    //到包装工位操作
                    FinishedActivityDirector finishedActivityDirector = new FinishedActivityDirector.Builder()
                            .mainTitle("拣选完成")
                            .subTitle("请把所有商品放到包装台进行包装")
                            .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                                @Override
                                public void onClick(Activity activity) {
                                    // Closes the finished screen and then the activity held in
                                    // mContext.
                                    activity.finish();
                                    SingleSkuPickingTaskActivity.this.mContext.finish();
                                }
                            })
                            .create();
                    finishedActivityDirector.startFrom(this);
                } else {
                    currentIndex += 1;
                    loadingData();
                }

            } else {
                showWaringDialog(responseBean.getData().getOthervalue().getMessage());
            }

        }
        // Refocuses the scan box after each reply so the next scan lands there.
        codeInputView.becomeFocus();
    }

    /**
     * Reports a partial or zero pick of the current line through the change-location call, and the
     * reply comes back as type 3. Unlike saveData, it sends no isCompleted flag.
     */
    private void savePortionData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message","");
        params.put("pickingAreaUkid",pickingAreaUkid);
        params.put("pickingBatchUkid",pickingBatchUkid);
        params.put("pickingDetailUkid",currentPickingDetailInfo.getPICKING_DETAIL_UKID());
        params.put("pickingQty",pickingNum);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "PickingChangeLocationByAndroid", params, 3, true);
    }

    private void saveData() {
        HashMap<String, Object> params = new HashMap<>();
        // Tells the server whether this is the final line of the list as it stands now. The list
        // can still grow through type 3 replies.
        params.put("isCompleted", currentIndex + 1 >= pickingDetailInfoArrayList .size());
        params.put("message","");
        params.put("pickingAreaUkid",pickingAreaUkid);
        params.put("pickingBatchUkid",pickingBatchUkid);
        params.put("pickingDetailUkid",currentPickingDetailInfo.getPICKING_DETAIL_UKID());
        params.put("pickingQty",pickingNum);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "PickingSaveByAndroid", params, 4, true);
    }

    /**
     * Shows the line at currentIndex and resets the per-line state. An index past the end does
     * nothing, so the last line stays on screen.
     */
    private void loadingData() {
        if (currentIndex >= pickingDetailInfoArrayList .size()) { //已经是最后一个
            return;
        }

        bottomFourItemView.getB_secondBtn().setEnabled(true);
        // Resets to text input, because the first entry on a line may be a location or product
        // code.
        codeInputView.getEt_code().setInputType(InputType.TYPE_CLASS_TEXT);
        currentPickingDetailInfo = pickingDetailInfoArrayList .get(currentIndex);

        if (currentIndex + 1 < pickingDetailInfoArrayList .size()) {
            PickingDetailInfo nextPickingDetailInfo = pickingDetailInfoArrayList .get(currentIndex + 1);
            String startLocationCode = nextPickingDetailInfo.getSTART_LOCATION_CODE();
            // Location codes need at least 12 characters or substring throws. The next start is
            // shown as characters 2–5 with leading zeros removed and characters 8–10.
            nextLocationTextView.setText("下一个：" + remove0(startLocationCode.substring(2, 6)) + "," + startLocationCode.substring(8, 11));
        } else {
            nextLocationTextView.setText("");
        }


        // With a quantity step the count starts at 0 and is built up; otherwise the full plan
        // quantity is assumed.
        if (isScanNumSetting) {
            pickingNum = 0;
        } else {
            pickingNum = currentPickingDetailInfo.getPLAN_QTY();
        }
        numEdittext.setText(pickingNum.toString());
        // For example, START 110012000345 and END 110012000395 give "12行 034 ~ 039分", and the
        // floor below is character 11, here "5".
        String locationCode = remove0(currentPickingDetailInfo.getSTART_LOCATION_CODE().substring(2, 6)) + "行 " + currentPickingDetailInfo.getSTART_LOCATION_CODE().substring(8, 11)
                + " ~ " + currentPickingDetailInfo.getEND_LOCATION_CODE().substring(8, 11) + "分";
        locationCodeTextView.setText(locationCode);
        String floorName = currentPickingDetailInfo.getSTART_LOCATION_CODE().substring(11, 12) + "层";
        locationFloorTextView.setText(floorName);
        containerCodeTextView.setText(currentPickingDetailInfo.getCONTAINER_ID());
        batchnoTextView.setText(currentPickingDetailInfo.getPICKING_BATCH_NO() != null ? currentPickingDetailInfo.getPICKING_BATCH_NO() : "");
        productCodeTextView.setText(currentPickingDetailInfo.getPRODUCT_CODE());
        productNameTextView.setText(currentPickingDetailInfo.getPRODUCT_NAME());
        skuNameTextView.setText(currentPickingDetailInfo.getSKU_NAME());
        scheduleTextView.setText(pickingNum.toString() + "/" + currentPickingDetailInfo.getPLAN_QTY().toString());
        locationLeftTextView.setText("库位剩余：" + currentPickingDetailInfo.getLOCATION_QTY());
        indexNoTextView.setText(String.valueOf(currentIndex + 1));
        // Every step starts pending on a new line; setScanStatus then highlights the first
        // required one.
        currentIsScanLocation = false;
        currentIsScanNum = false;
        currentIsScanProductCode = false;
        setScanStatus();
        // With no step required the scan box is hidden, and only the bottom buttons drive the
        // screen.
        if (!isScanNumSetting && !isScanLocationSetting && !isScanProductCodeSetting) {
            codeInputView.setVisibility(View.GONE);
        }

    }

    /**
     * Recomputes the confirm button, field highlights and scan hint from the three
     * setting/progress pairs. The hint names the first required step still pending, and when none
     * are pending the hint is left as it was.
     */
    private void setScanStatus() {
        bottomFourItemView.getB_fourthBtn().setEnabled(false);
        // Confirm needs each step done exactly when required, and the quantity step also counts as
        // done once pickingNum > 0. Comparing Boolean objects with == works because autoboxing
        // yields the shared Boolean.TRUE or Boolean.FALSE.
        if ((currentIsScanNum == isScanNumSetting || pickingNum > 0) && currentIsScanLocation == isScanLocationSetting && currentIsScanProductCode == isScanProductCodeSetting) {
            bottomFourItemView.getB_fourthBtn().setEnabled(true);
        }
        // Each call gets true only for a required step still pending. For example, a required
        // location not yet scanned is highlighted, and a step that is not required never is.
        scanLocation(isScanLocationSetting ? !currentIsScanLocation : isScanLocationSetting);
        scanProduct(isScanProductCodeSetting ? !currentIsScanProductCode : isScanProductCodeSetting);
        scanNum(isScanNumSetting ? !currentIsScanNum : isScanNumSetting);
        if (isScanLocationSetting != currentIsScanLocation) {
            codeInputView.setHint("库位码");
        } else if (isScanProductCodeSetting != currentIsScanProductCode) {
            codeInputView.setHint("商品编码");
        } else if (isScanNumSetting != currentIsScanNum) {
            codeInputView.setHint("数量");
        }

    }

    /**
     * Strips leading '0' characters, so "0012" becomes "12". An all-zero string such as "0000" is
     * returned unchanged, and an empty string stays empty.
     */
    private String remove0(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                return str.substring(i, str.length());
            }
        }
        return str;
    }

    /**
     * True draws the scanned-style border on the location and fills the floor label, and false
     * clears both. Since setScanStatus passes true for a pending step, the highlight marks what to
     * scan next.
     */
    private void scanLocation(boolean isScaned) {
        if (isScaned) {
            locationCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
            locationFloorTextView.setTextColor(getResources().getColor(R.color.color_ffffff));
            locationFloorTextView.setBackgroundColor(getResources().getColor(R.color.color_3149bd_selected));
        } else {
            locationCodeTextView.setBackground(null);
            locationFloorTextView.setTextColor(getResources().getColor(android.R.color.secondary_text_light_nodisable));
            locationFloorTextView.setBackground(null);
        }
    }

    /**
     * Same pattern for the product fields. In the false state the product name has no background,
     * while the other three keep the plain border.
     */
    private void scanProduct(boolean isScaned) {
        if (isScaned) {
            productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
            productRealCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
            productNameTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
            skuNameTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
            productRealCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
            productNameTextView.setBackground(null);
            skuNameTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }
    }

    /**
     * Highlights the schedule while the quantity step is pending.
     */
    private void scanNum(boolean isScaned) {
        if (isScaned) {
            scheduleTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            scheduleTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }
    }

    /**
     * Commits the quantity the TextWatcher has already parsed. If it exceeds PLAN_QTY, it warns
     * and returns false with the box still open; otherwise it hides the keyboard and box, updates
     * the schedule and returns true. It returns false with no line loaded, and it changes neither
     * progress flags nor button state.
     */
    private Boolean setPickingNum() {
        if (currentPickingDetailInfo == null) {
            return false;
        }
        Integer tempPickingNum = pickingNum;
        if (pickingNum > currentPickingDetailInfo.getPLAN_QTY()) {
            showWaringDialog("拣选数量不能大于任务数量");
            pickingNum = tempPickingNum;
            return false;
        } else {
            hideSoftInput(numEdittext.getWindowToken());
            numEdittext.setVisibility(View.GONE);
            scheduleTextView.setText(pickingNum.toString() + "/" + currentPickingDetailInfo.getPLAN_QTY().toString());
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts outside the focused EditText, the keyboard is hidden and the
        // quantity committed. The event still goes to super, so the tap works normally. This also
        // fires when the scan box holds focus.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
                setPickingNum();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch point lies outside its
     * rectangle in window coordinates. Points on the edge count as outside because the comparisons
     * are strict.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            //获取当前获得焦点的View的位置
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left +
                    v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() <
                    bottom);
        }
        return false;
    }

    //获取InputMethodManager，隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A null token, as from a detached view, is skipped.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter, whether down or up, is swallowed unless the scan box has focus and holds text.
        // Because super is not called, the key never reaches a view, so a stray Enter cannot
        // activate a focused control.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!codeInputView.getEt_code().hasFocus() || codeInputView.getInputText().equals("")) {
                //处理扫码枪回车自动多走一个页面
                return false;
            }
        }
        //放行
        return super.dispatchKeyEvent(event);
    }


}
