/*
 * Shelves a list of lines one at a time through a scan-by-scan flow: transit container, then start
 * location (or start and end codes for a new location group), then put-in container, then product
 * barcode, then a quantity submit for one line or a batch submit for the whole container. The
 * checks are httpPostSync calls inside Runnables passed to ThreadUtils.newThread, and view changes
 * are posted back through runOnUiThread. The scan handler and both submit paths share fields that
 * hold the current step, the chosen location group and the index of the current line. Once no line
 * is pending, it posts a list refresh event and finishes the activity.
 */
package com.sellenex.go_up_shelves.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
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
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.activity.JudgeInputNumberActivity;
import com.sellenex.go_up_shelves.bean.ColorSystemControlItemBean;
import com.sellenex.go_up_shelves.bean.LocationCodeInfo;
import com.sellenex.go_up_shelves.bean.UpShelvesItemBean;
import com.sellenex.go_up_shelves.bean.UpShelvesResponseListItem;
import com.sellenex.go_up_shelves.event.RefreshGoUpShelvesList;
import com.sellenex.go_up_shelves.event.RefreshLocationListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The current step is held in view state, not in one field. isTransitContainerCodeSelect true
 * means the container scan is awaited, and a box state of 1 on the start, end, put-in container or
 * product box marks the next scan. submitData refuses to run while any of these is set.
 * batchSubmitData checks all of them except the product box.
 */
public class GoUpShelvesOperationFragment extends BaseScanCodeFragment {

    /**
     * Inflated in onCreateView; initView finds every child view through it.
     */
    private View rootView;
    /**
     * The single scan field. Every finished scan goes to scanCodeInput, and the hint text is
     * switched to name the code expected next.
     */
    private CodeInputView etScanCode;
    private LinearLayout llTransitContainerCode;
    private TextView tvTransitContainerCode;
    private TextView tvBadHint, tvAisleCode, tvOrder;
    private LeftRightBoxLayout llBoxStartEndLocation;
    private LeftRightBoxLayout llBoxContainerQty;
    private LeftRightBoxLayout llBoxSkuProductName;
    private BoxTextView boxProductCode;
    private SingleRowEditView etSJQty;
    private TextView tvSaleSeason;
    private TextView tvColorSystem;
    private TextView tvStockAreaName;
    private BottomFourItemView bottomItem;
    /**
     * The lines to shelve, read from the fragment arguments and indexed by LineNO. Items are
     * changed in place: SJQTY accumulates shelved counts, IsSave "0"/"1" marks pending/done, and
     * the batch path turns empty LOT_NO values into "" before sending the whole list.
     */
    private ArrayList<UpShelvesResponseListItem> upShelvesListItems;
    /**
     * True while the transit container scan is awaited. scanCodeInput tests it before any other
     * state, and both submit methods return at once while it is true.
     */
    private boolean isTransitContainerCodeSelect = false;
    /**
     * Set when the operator agrees to create a new location group. It routes start scans to the
     * new-group branch and end scans to the end branch, and it makes each submit request a fresh
     * group ukid. It is cleared by a successful submit, a rescan, an exception report advance, a
     * static start code or a cancelled expiry dialog.
     */
    private boolean isAdd = false;
    /**
     * Index of the current line in upShelvesListItems. It starts at 0 and only getNextData moves
     * it, always to the first line whose IsSave is "0".
     */
    private int LineNO = 0;
    /**
     * Only read to find the order number shown for the current container: the first entry with the
     * same CONTAINER_ID supplies LINE_NO.
     */
    private ArrayList<UpShelvesItemBean> upShelvesItems;
    /**
     * ALLOW_MULTIPLE of the chosen group, sent as allowMp in every rule check. It is emptied when
     * a new group is started.
     */
    private String allowMultiple;
    /**
     * Owner of the current line. It is refreshed each time a line is shown or submitted, and it is
     * sent with the batch box type lookups, product parsing and submits.
     */
    private String ownerId;
    /**
     * Quality type of the current line, captured at the start-location step for the group rule
     * check.
     */
    private String quality;

    /**
     * First six characters of a new group's start code. The end scan must begin with the same six.
     */
    private String aisleCode;
    /**
     * Last (twelfth) character of a new group's start code. The end scan must end with the same
     * character.
     */
    private String floorCode;
    /**
     * Whether the chosen location is a box area. It is set at the start-location step and compared
     * with the product's box type after the product scan.
     */
    private boolean isBoxArea = false;
    /**
     * Location group ukid for the current placement, where "0" means none is chosen; submitData
     * refuses to send while it is "0". For a new group it stays "0" until a submit fetches a fresh
     * ukid.
     */
    private String locationGroupUkid = "0";
    /**
     * Start location ukid sent with every submit. For an existing group it comes from the first
     * GetStartEndLocation row; for a new group it is the GetLocationMessage value.
     */
    private String startLocationUkid = "0";
    /**
     * True when a new group's start code is a static location. The start then also serves as the
     * end, and the flow goes straight to the product step.
     */
    private boolean isStaticLocationCode = false;
    /**
     * End location ukid sent with every submit. For a static start it is set equal to
     * startLocationUkid.
     */
    private String endLocationUkid = "0";
    /**
     * Put-in container ukid looked up in submitData and used for the inventory lookup and the
     * final request. "0" is accepted only when the put-in container text is empty.
     */
    private String containerUkid = "0";
    /**
     * STACK_SEQ of the current line. Only getCheckBack reads it.
     */
    private String stackSeq;
    /**
     * At -1, batchSubmitData opens the quantity screen first. onActivityResult sets it to 0 so the
     * repeated call skips the screen. It goes back to -1 after a batch succeeds and in the reset
     * that follows every successful submit.
     */
    private int isCheckNum = -1; //批量上架前是否要确认数量，0为不确认

    /**
     * Only inflates and keeps the root. Views are looked up later in initView, which
     * onActivityCreated calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_go_up_shelves_operation, container, false);
        return rootView;
    }

    /**
     * Hands the scan field to the base class. etScanCode stays null until initView has run in
     * onActivityCreated.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * The order of these steps matters. Both lists must be read from the arguments before initData
     * indexes them, and initView must find the views before initData fills them and initListener
     * wires them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold both lists as serialized ArrayLists, and upShelvesListItems must
        // have at least one line, because initData reads index 0.
        Bundle bundle = getArguments();
        upShelvesListItems = (ArrayList<UpShelvesResponseListItem>) bundle.getSerializable("upShelvesListItems");
        upShelvesItems = (ArrayList<UpShelvesItemBean>) bundle.getSerializable("upShelvesItems");
        initView();
        initData();
        initListener();
    }

    /**
     * Caches each view of the layout once so the handlers can reach it. No data or listeners are
     * set here.
     */
    private void initView() {
        etScanCode = rootView.findViewById(R.id.et_scan_code);
        llTransitContainerCode = rootView.findViewById(R.id.ll_transit_container_code);
        tvTransitContainerCode = rootView.findViewById(R.id.tv_transit_container_code);
        tvBadHint = rootView.findViewById(R.id.tv_bad_hint);
        tvAisleCode = rootView.findViewById(R.id.tv_aisle_code);
        tvOrder = rootView.findViewById(R.id.tv_order);
        llBoxStartEndLocation = rootView.findViewById(R.id.ll_boxLayout_start_end_location);
        llBoxContainerQty = rootView.findViewById(R.id.ll_boxLayout_container_qty);
        llBoxSkuProductName = rootView.findViewById(R.id.ll_boxLayout_sku_product_name);
        boxProductCode = rootView.findViewById(R.id.box_product_code);
        etSJQty = rootView.findViewById(R.id.et_up_shelves_num);
        tvSaleSeason = rootView.findViewById(R.id.tv_sale_season);
        tvColorSystem = rootView.findViewById(R.id.tv_color_system);
        tvStockAreaName = rootView.findViewById(R.id.tv_stock_area_name);
        bottomItem = rootView.findViewById(R.id.bottom_item);

    }

    /**
     * Shows the line at LineNO (0 at this point) and starts the flow at its first step, the
     * container scan.
     */
    private void initData() {
        UpShelvesResponseListItem upShelvesResponseListItem = upShelvesListItems.get(LineNO);
        // The order number comes from the first upShelvesItems entry with the same CONTAINER_ID.
        // If none matches, tvOrder keeps its layout text.
        for (int i = 0; i < upShelvesItems.size(); i++) {
            if (upShelvesResponseListItem.getCONTAINER_ID().equals(upShelvesItems.get(i).getCONTAINER_ID())) {
                tvOrder.setText("顺序号：" + upShelvesItems.get(i).getLINE_NO());
                break;
            }
        }
        // stackSeq is set together with the displayed line so that getCheckBack reflects the
        // current line.
        tvAisleCode.setText("通道：" + upShelvesResponseListItem.getAISLE_CODE());
        stackSeq = upShelvesResponseListItem.getSTACK_SEQ();
        // Each empty field shows a placeholder label instead. The container text is also the value
        // the container scan must match exactly.
        tvTransitContainerCode.setText(EmptyUtils.isEmpty(upShelvesResponseListItem.getCONTAINER_ID()) ? "容器号" : upShelvesResponseListItem.getCONTAINER_ID());
        // The highlight colour plus the flag set on the next line mark the container box as
        // awaiting a scan.
        llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
        isTransitContainerCodeSelect = true;
        llBoxStartEndLocation.getBtv_left().setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getSTART_LOCATION_CODE()) ? "库位首码" : upShelvesResponseListItem.getSTART_LOCATION_CODE());
        llBoxStartEndLocation.getBtv_right().setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getEND_LOCATION_CODE()) ? "库位尾码" : upShelvesResponseListItem.getEND_LOCATION_CODE());
        llBoxContainerQty.getBtv_left().setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getNEW_CONTAINER_ID()) ? "放入容器" : upShelvesResponseListItem.getNEW_CONTAINER_ID());
        llBoxSkuProductName.getBtv_left().setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getSKU_NAME()) ? "商品规格" : upShelvesResponseListItem.getSKU_NAME());
        llBoxSkuProductName.getBtv_right().setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getPRODUCT_NAME()) ? "商品名称" : upShelvesResponseListItem.getPRODUCT_NAME());
        boxProductCode.setBoxText(EmptyUtils.isEmpty(upShelvesResponseListItem.getPRODUCT_CODE()) ? "商品条码" : upShelvesResponseListItem.getPRODUCT_CODE());
        // An empty season, colour system or stock area hides its view instead of showing a
        // placeholder.
        if (EmptyUtils.notEmpty(upShelvesResponseListItem.getSALE_SEASON())) {
            tvSaleSeason.setText(upShelvesResponseListItem.getSALE_SEASON());
        } else {
            tvSaleSeason.setVisibility(View.GONE);
        }

        if (EmptyUtils.notEmpty(upShelvesResponseListItem.getCOLOR_SYSTEM())) {
            tvColorSystem.setText(upShelvesResponseListItem.getCOLOR_SYSTEM());
        } else {
            tvColorSystem.setVisibility(View.GONE);
        }
        if (EmptyUtils.notEmpty(upShelvesResponseListItem.getSTOCK_AREA_NAME())) {
            tvStockAreaName.setText(upShelvesResponseListItem.getSTOCK_AREA_NAME());
        } else {
            tvStockAreaName.setVisibility(View.GONE);
        }
        // ownerId follows the displayed line so that later requests use that line's owner.
        ownerId = upShelvesResponseListItem.getOWNER_ID();
        // The box shows shelved/total and the prefill is the remainder. SJQTY "3" and QTY "10"
        // show "3/10" and prefill 7. With no SJQTY it shows "0/10" and prefills the whole 10.
        if (EmptyUtils.notEmpty(upShelvesResponseListItem.getSJQTY())) {
            llBoxContainerQty.getBtv_right().setBoxText(String.format("%s/%s", upShelvesResponseListItem.getSJQTY(), upShelvesResponseListItem.getQTY()));
            // Integer.decode reads a leading 0 as octal and "0x" or "#" as hex, so counts are
            // parsed correctly only as plain decimal text without leading zeros.
            int SJ_Qty = Integer.decode(upShelvesResponseListItem.getSJQTY());
            int QTY = Integer.decode(upShelvesResponseListItem.getQTY());
            etSJQty.setInputText(String.valueOf(QTY - SJ_Qty));
        } else {
            llBoxContainerQty.getBtv_right().setBoxText(String.format("0/%s", upShelvesResponseListItem.getQTY()));
            // The raw QTY string is put into the input as it stands.
            etSJQty.setInputText(upShelvesResponseListItem.getQTY());
        }
        // Any quality type other than "Q", null included, shows tvBadHint.
        if (!"Q".equals(upShelvesResponseListItem.getQUALITY_TYPE())) {
            tvBadHint.setVisibility(View.VISIBLE);
        } else {
            tvBadHint.setVisibility(View.GONE);
        }
        // The reset must come after the fields above are filled, because the display and prefill
        // use the SJQTY the caller passed in. From here on SJQTY keeps what was shelved earlier,
        // with an empty count read as 0, and every line starts as pending, so isCanNext and
        // getNextData see the whole list as open.
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getSJQTY())) {
                upShelvesListItems.get(i).setSJQTY("0");
            }
            upShelvesListItems.get(i).setIsSave("0");
        }
    }

    /**
     * Wires the scan field and the four bottom buttons. The first reports an exception, the second
     * submits the whole container, the third restarts scanning and the fourth submits the current
     * line.
     */
    private void initListener() {
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int count) {
                scanCodeInput(code);
                return false;
            }
        });
        bottomItem.getB_firstBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exceptionClick();
            }
        });
        bottomItem.getB_secondBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batchSubmitData();
            }
        });
        bottomItem.getB_thirdBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetScan();
            }
        });
        bottomItem.getB_fourthBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    /**
     * Result code 10028 from the quantity screen confirms the batch. Any other result leaves
     * isCheckNum unchanged and sends nothing. The request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10028 is compared as it stands. It has to match the code the quantity screen returns.
        if (resultCode == 10028) {
            // Setting 0 before the call makes batchSubmitData skip reopening the screen and go
            // straight to the requests.
            isCheckNum = 0;
            batchSubmitData();
        }
    }

    /**
     * Shelves every pending line of the displayed container in one request, after the remaining
     * quantity is confirmed and after checks that the lines share one quality type and one box
     * type and fit the chosen group. It runs twice per batch: first to open the confirm screen,
     * then from onActivityResult to send the requests.
     */
    private void batchSubmitData() {
        // The container, start, end and put-in container steps must be finished. A batch does not
        // need the product scan.
        if (isTransitContainerCodeSelect ||
                llBoxStartEndLocation.getBtv_left().getBoxState() == 1 ||
                llBoxStartEndLocation.getBtv_right().getBoxState() == 1 ||
                llBoxContainerQty.getBtv_left().getBoxState() == 1) {
            return;
        }
        int totalQty = 0, enQty = 0;
        // Sums over every line of the displayed container, saved or not. Lines with QTY 10 and 5
        // and SJQTY 4 and 0 give a total of 15 and a shelved count of 4, so 11 is sent as
        // batchQty.
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            if (tvTransitContainerCode.getText().toString().equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                // SJQTY always holds digits here, because initData turned empty values into "0"
                // and both submit paths write only numbers back.
                totalQty += Integer.decode(upShelvesListItems.get(i).getQTY());
                enQty += Integer.decode(upShelvesListItems.get(i).getSJQTY());
            }
        }
        //得到剩余上架的数量
        int balQty = totalQty - enQty;
        // With the default -1, the operator goes to JudgeInputNumberActivity with type 2 and
        // request code 1. This call then ends, and the requests are sent only if onActivityResult
        // comes back with 10028.
        if (isCheckNum != 0) {
            Intent intent = new Intent(getActivity(), JudgeInputNumberActivity.class);
            intent.putExtra("batchQty", balQty);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1);
            return;
        }
        // Each server reply is parsed in this Runnable. A failed step shows a warning, or stays
        // silent, and returns, so later requests are not sent and no line is marked saved.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                String containerId = tvTransitContainerCode.getText().toString();
                //选中transferContainerId的商品并且没有上架过的
                ArrayList<UpShelvesResponseListItem> transferAreaItems = new ArrayList<>();
                // Lines already marked IsSave "1" are left out of the checks, so a container
                // partly done by line submits is checked only on its remaining lines.
                for (int i = 0; i < upShelvesListItems.size(); i++) {
                    if (containerId.equals(upShelvesListItems.get(i).getCONTAINER_ID()) && "0".equals(upShelvesListItems.get(i).getIsSave())) {
                        transferAreaItems.add(upShelvesListItems.get(i));
                    }
                }
                //以第一个商品的箱件类型为基准
                int packageFlag = 0;
                // The first collected line's product sets the box type that every line must match.
                // The loop below asks again for that first line too.
                Map<String, Object> map = new HashMap<>();
                // Index 0 assumes at least one pending line of this container is left.
                map.put("ProductCode", transferAreaItems.get(0).getPRODUCT_CODE());
                map.put("Ownerid", ownerId);
                // The reply is JSON with "code", "msg" and "data". Code "0" is success, and data
                // is the box type number.
                String str = httpPostSync("SePackageWeb", "GetProductBoxType", map);
                LogUtils.showLog("str = " + str);
                try {
                    JSONObject object = new JSONObject(str);
                    String resultCode = object.optString("code");
                    String resultMsg = object.optString("msg");
                    if ("0".equals(resultCode)) {
                        // optInt gives 0 when data is absent or not a number, so 0 becomes the
                        // reference type.
                        packageFlag = object.optInt("data");
                    } else {
                        // A non-"0" code shows the server's msg and stops before any line is
                        // compared.
                        showWaringDialog(resultMsg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Sends one GetProductBoxType request per line. The first line with a different
                // quality type or box type stops the batch with a warning before any location rule
                // is checked.
                for (int i = 0; i < transferAreaItems.size(); i++) {
                    //判断质量类型是否一致
                    if (!transferAreaItems.get(0).getQUALITY_TYPE().equals(transferAreaItems.get(i).getQUALITY_TYPE())) {
                        showWaringDialog("该容器中存在不同质量类型的商品！");
                        return;
                    }
                    //判断箱件类型是否一致
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("ProductCode", transferAreaItems.get(i).getPRODUCT_CODE());
                    map1.put("Ownerid", ownerId);
                    str = httpPostSync("SePackageWeb", "GetProductBoxType", map1);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.optString("code");
                        String resultMsg = object.optString("msg");
                        if ("0".equals(resultCode)) {
                            if (packageFlag != object.optInt("data")) {
                                // Mixed box types in one container end the batch. Such a container
                                // can only be shelved line by line.
                                showWaringDialog("该容器中存在箱和件不可整包上架！");
                                return;
                            }
                        } else {
                            showWaringDialog(resultMsg);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Every line must pass isLocationGrpExistsProduct for the chosen group, whose
                // locationGroupUkid and allowMultiple come from the start-location scan. A null
                // data object stops silently; a false value shows the server's outMessage.
                for (int i = 0; i < transferAreaItems.size(); i++) {
                    //判断库存能否存放在当前库位组
                    Map<String, Object> data = new HashMap<>();
                    data.put("locationGrpUkid", locationGroupUkid);
                    data.put("productCode", transferAreaItems.get(i).getPRODUCT_CODE());
                    data.put("productCodeUkid", transferAreaItems.get(i).getPRODUCT_CODE_UKID());
                    data.put("qualtity", transferAreaItems.get(i).getQUALITY_TYPE());
                    data.put("lotUkid", transferAreaItems.get(i).getLOT_UKID());
                    data.put("allowMp", allowMultiple);
                    data.put("lotGroup", EmptyUtils.isEmpty(transferAreaItems.get(i).getLOT_GROUP()) ? "" : transferAreaItems.get(i).getLOT_GROUP());
                    data.put("isZYC", false);
                    data.put("IsFlammable", "0");
                    data.put("outMessage", "");
                    str = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", data);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // The reply is parsed by Gson into ResponseBean<CanDoItemBean>, and its
                    // integer code is compared with 0, not a string.
                    if (responseBean.getCode() == 0) {
                        if (responseBean.getData() == null) {
                            return;
                        }
                        if (!responseBean.getData().isValue()) {
                            showWaringDialog(responseBean.getData().getOthervalue().getOutMessage());
                            //弹窗提示
                            return;
                        }
                    } else {
                        showWaringDialog(responseBean.getMsg());
                        //弹窗提示
                        return;
                    }
                }
                // The put-in container text is sent as containerID, and the displayed transit
                // container as transContaierID.
                String containerQty = llBoxContainerQty.getBtv_left().getBoxText();
                String tvContainerCode = tvTransitContainerCode.getText().toString();
                // Stays "0" unless a new group is created below. It is sent as
                // lastLocationGrpUkid.
                String lastLocationGroupUkid = "0";
                Map<String, Object> data;
                // For a new group, the start/end codes must not already map to a group (a reply of
                // "0" or empty). A fresh ukid from GetUkidNo then becomes both locationGroupUkid
                // and lastLocationGroupUkid.
                if (isAdd) {
                    data = new HashMap<>();
                    data.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                    data.put("endLocationCode", llBoxStartEndLocation.getBtv_right().getBoxText());
                    str = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", data);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject object = new JSONObject(str);
                        if ("0".equals(object.optString("code"))) {
                            String lastStartEndGroupUkid = object.optString("data");
                            // A non-empty reply other than "0" ends the batch with a warning. Only
                            // "0" or an empty value lets the new group be made.
                            if (EmptyUtils.notEmpty(lastStartEndGroupUkid) && !"0".equals(lastStartEndGroupUkid)) {
                                showWaringDialog("获取LastLocationGroupUkid失败");
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    //获取ukid
                    data = new HashMap<>();
                    // GetUkidNo is called with an empty map. A non-"0" code or empty data ends the
                    // batch silently.
                    str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", data);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject object = new JSONObject(str);
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            // The new ukid goes into the field as well, so later submits use this
                            // group until a start-location scan replaces it.
                            lastLocationGroupUkid = object.optString("data");
                            if (EmptyUtils.notEmpty(lastLocationGroupUkid)) {
                                locationGroupUkid = lastLocationGroupUkid;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // A fresh map for the final request. The server time is best effort: a failed
                // GetDateTime leaves startDateTime "" and the batch is still submitted.
                data = new HashMap<>();
                //获取服务器的时间
                str = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                LogUtils.showLog("str = " + str);
                String startDateTime = "";
                // A parse failure is only printed. Execution continues with the empty start time.
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        startDateTime = object.optString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every line in the list, not only this container's, gets an empty LOT_NO turned
                // into "", because dtTemp below sends the whole list.
                for (int i = 0; i < upShelvesListItems.size(); i++) {
                    upShelvesListItems.get(i).setLOT_NO(EmptyUtils.isEmpty(upShelvesListItems.get(i).getLOT_NO()) ? "" : upShelvesListItems.get(i).getLOT_NO());
                }
                // dtTemp carries all lines with their current SJQTY and IsSave values, so lines
                // saved earlier are sent too.
                data.put("dtTemp", upShelvesListItems);
                data.put("isComplete", true);
                data.put("startDateTime", startDateTime);
                // The same server time is sent under both keys.
                data.put("RK0095startDateTime", startDateTime);
                // User and stock ids come from the shared CommonData instance, not from this
                // fragment.
                data.put("userID", CommonData.getInstance().getUserId());
                data.put("locationGroupCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                data.put("endLocationUkid", endLocationUkid);
                data.put("startLocationUkid", startLocationUkid);
                data.put("stockID", CommonData.getInstance().getStockId());
                data.put("locationGroupUkid", locationGroupUkid);
                data.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                data.put("endLocationCode", llBoxStartEndLocation.getBtv_right().getBoxText());
                data.put("lastLocationGrpUkid", lastLocationGroupUkid);
                // containerID carries the put-in container text and transContaierID the transit
                // container.
                data.put("containerID", containerQty);
                data.put("transContaierID", tvContainerCode);
                data.put("ownerID", ownerId);
                data.put("message", "");
                // Gson maps the reply into ResponseBean<CanDoItemBean>. A non-zero code shows msg,
                // null data returns silently and a false value shows the othervalue message.
                str = httpPostSync("PrReceiptShelvesWeb", "ProductOutOrInToStockBatch", data);
                LogUtils.showLog("str = " + str);
                ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // Lines are marked only after this success check, so a refused batch leaves every
                // count unchanged.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() == null) {
                        return;
                    }
                    if (!responseBean.getData().isValue()) {
                        showWaringDialog("提交失败" + responseBean.getData().getOthervalue().getMessage());
                        return;
                    }
                    // On success each line of this container counts as fully shelved: SJQTY
                    // becomes QTY and IsSave becomes "1", which isCanNext and getNextData then
                    // read.
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        if (tvContainerCode.equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                            upShelvesListItems.get(i).setSJQTY(upShelvesListItems.get(i).getQTY());
                            upShelvesListItems.get(i).setIsSave("1");
                        }
                    }
                    // Clearing isAdd ends new-group mode, and isCheckNum -1 makes the next batch
                    // ask for confirmation again.
                    isAdd = false;
                    isCheckNum = -1;
                    // If a line is still pending, getNextData moves LineNO to the first one and
                    // its fields are shown. Otherwise the list refresh event is posted and the
                    // activity finishes.
                    if (isCanNext()) {
                        getNextData();
                        // tempItem is read here after LineNO moves, so the posted Runnable shows
                        // this line even if LineNO changes before it runs.
                        final UpShelvesResponseListItem tempItem = upShelvesListItems.get(LineNO);
                        stackSeq = upShelvesListItems.get(LineNO).getSTACK_SEQ();
                        // The same field filling as initData, for the new current line, done on
                        // the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAisleCode.setText("通道：" + tempItem.getAISLE_CODE());
                                stackSeq = tempItem.getSTACK_SEQ();
                                tvTransitContainerCode.setText(EmptyUtils.isEmpty(tempItem.getCONTAINER_ID()) ? "容器号" : tempItem.getCONTAINER_ID());
                                llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                isTransitContainerCodeSelect = true;
                                llBoxStartEndLocation.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getSTART_LOCATION_CODE()) ? "库位首码" : tempItem.getSTART_LOCATION_CODE());
                                llBoxStartEndLocation.getBtv_right().setBoxText(EmptyUtils.isEmpty(tempItem.getEND_LOCATION_CODE()) ? "库位尾码" : tempItem.getEND_LOCATION_CODE());
                                llBoxContainerQty.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getNEW_CONTAINER_ID()) ? "放入容器" : tempItem.getNEW_CONTAINER_ID());
                                llBoxSkuProductName.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getSKU_NAME()) ? "商品规格" : tempItem.getSKU_NAME());
                                llBoxSkuProductName.getBtv_right().setBoxText(EmptyUtils.isEmpty(tempItem.getPRODUCT_NAME()) ? "商品名称" : tempItem.getPRODUCT_NAME());
                                boxProductCode.setBoxText(EmptyUtils.isEmpty(tempItem.getPRODUCT_CODE()) ? "商品条码" : tempItem.getPRODUCT_CODE());
                                if (EmptyUtils.notEmpty(tempItem.getSALE_SEASON())) {
                                    tvSaleSeason.setText(tempItem.getSALE_SEASON());
                                } else {
                                    tvSaleSeason.setVisibility(View.GONE);
                                }

                                if (EmptyUtils.notEmpty(tempItem.getCOLOR_SYSTEM())) {
                                    tvColorSystem.setText(tempItem.getCOLOR_SYSTEM());
                                } else {
                                    tvColorSystem.setVisibility(View.GONE);
                                }
                                if (EmptyUtils.notEmpty(tempItem.getSTOCK_AREA_NAME())) {
                                    tvStockAreaName.setText(tempItem.getSTOCK_AREA_NAME());
                                } else {
                                    tvStockAreaName.setVisibility(View.GONE);
                                }
                                ownerId = tempItem.getOWNER_ID();
                                if (EmptyUtils.notEmpty(tempItem.getSJQTY())) {
                                    llBoxContainerQty.getBtv_right().setBoxText(String.format("%s/%s", tempItem.getSJQTY(), tempItem.getQTY()));
                                    int SJ_Qty = Integer.decode(tempItem.getSJQTY());
                                    int QTY = Integer.decode(tempItem.getQTY());
                                    etSJQty.setInputText(String.valueOf(QTY - SJ_Qty));
                                } else {
                                    llBoxContainerQty.getBtv_right().setBoxText(String.format("0/%s", tempItem.getQTY()));
                                    etSJQty.setInputText(tempItem.getQTY());
                                }
                                if (!"Q".equals(tempItem.getQUALITY_TYPE())) {
                                    tvBadHint.setVisibility(View.VISIBLE);
                                } else {
                                    tvBadHint.setVisibility(View.GONE);
                                }
                                // Posts the index of the line now shown.
                                EventBus.getDefault().post(new RefreshLocationListEvent(String.valueOf(LineNO)));
                            }
                        });
                    } else {
                        //刷新任务列表
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posts the refresh first, then finishes the hosting activity,
                                // because nothing is left to shelve.
                                EventBus.getDefault().post(new RefreshGoUpShelvesList());
                                getActivity().finish();
                            }
                        });
                    }
                    // Posted after the Runnable above, so it runs once the new line is filled. It
                    // returns the flow to the container step and looks up the order number for the
                    // line now at LineNO.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                            isTransitContainerCodeSelect = true;
                            etScanCode.becomeFocus();
                            etScanCode.setHint("容器号");
                            // The order number is looked up again because the current line may now
                            // belong to another container.
                            UpShelvesResponseListItem upShelvesResponseListItem = upShelvesListItems.get(LineNO);
                            for (int i = 0; i < upShelvesItems.size(); i++) {
                                if (upShelvesResponseListItem.getCONTAINER_ID().equals(upShelvesItems.get(i).getCONTAINER_ID())) {
                                    tvOrder.setText("顺序号：" + upShelvesItems.get(i).getLINE_NO());
                                    break;
                                }
                            }
                            isCheckNum = -1;
                        }
                    });
                } else {
                    showWaringDialog(responseBean.getMsg());
                    //弹窗提示
                    return;
                }
            }
        });
    }

    /**
     * Shelves the entered quantity of the current line into the chosen location and container. The
     * number is checked on the main thread. The Runnable then fetches, in order, a record ukid, a
     * new group ukid if isAdd is set, the put-in container ukid and the location inventory ukid,
     * all needed by the final ProductOutOrInToStock request.
     */
    private void submitData() {
        // Every step, the product scan included, must be finished. Otherwise the button does
        // nothing and shows no message.
        if (isTransitContainerCodeSelect ||
                llBoxStartEndLocation.getBtv_left().getBoxState() == 1 ||
                llBoxStartEndLocation.getBtv_right().getBoxState() == 1 ||
                llBoxContainerQty.getBtv_left().getBoxState() == 1 ||
                boxProductCode.getBoxState() == 1) {
            return;
        }
        // The text is read on the main thread before any check, and the Runnable only uses the
        // parsed value.
        final String inputSJQtyStr = etSJQty.getInputText();
        // Only digits pass: "-3", "1.5", "" and " 7" are all refused.
        if (!inputSJQtyStr.matches("^[0-9]{1,}$")) {
            showWaringDialog("请输入数字");
            // A refused input is cleared and focused again so the operator can retype it.
            etSJQty.clearText();
            etSJQty.becomeFocus();
            return;
        }
        // Leading zeros are stripped, so "007" becomes "7". An all-zero input such as "000"
        // becomes empty and is refused. Stripping also keeps Integer.decode from reading a leading
        // 0 as octal.
        String recvStr = inputSJQtyStr.replaceAll("^(0+)", "");
        if (EmptyUtils.isEmpty(recvStr)) {
            showWaringDialog("请输入正确的数字");
            etSJQty.clearText();
            etSJQty.becomeFocus();
            return;
        }
        // More than five digits is refused, so the largest accepted quantity is 99999.
        if (recvStr.length() > 5) {
            showWaringDialog("数量不能大于10万");
            etSJQty.clearText();
            etSJQty.becomeFocus();
            return;
        }
        final int inputSJQty = Integer.decode(recvStr);
        if (inputSJQty == 0) {
            return;
        }
        if (inputSJQty <= 0) {
            showWaringDialog("上架的数量小于0");
            etSJQty.clearText();
            etSJQty.becomeFocus();
            return;
        }
        //非整箱上架判断
        int qty = EmptyUtils.isEmpty(upShelvesListItems.get(LineNO).getSJQTY()) ? 0 : Integer.decode(upShelvesListItems.get(LineNO).getSJQTY());
        // An empty SJQTY or QTY counts as 0.
        int totalQty = Integer.decode(!EmptyUtils.isEmpty(upShelvesListItems.get(LineNO).getQTY()) ? upShelvesListItems.get(LineNO).getQTY() : "0");
        // balQty = already shelved + input − total. With SJQTY 3 and QTY 10, an input of 7 gives 0
        // (the line is complete), 5 gives −2 (partial) and 8 gives 1, which is refused below.
        final int balQty = qty + inputSJQty - totalQty;
        if (balQty > 0) {
            showWaringDialog("上架的数量不能大于可以上架的数量");
            return;
        }
        // Each lookup must succeed in order. A failure returns, usually after a warning, and
        // nothing is counted on the line.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                // item is fixed here, so a later change of LineNO does not change which line this
                // submit updates.
                final UpShelvesResponseListItem item = upShelvesListItems.get(LineNO);
                //放入容器名字
                String containerQty = llBoxContainerQty.getBtv_left().getBoxText();
                //商品代码UKID
                String productCodeUkid = item.getPRODUCT_CODE_UKID();
                //商品代码
                String productCode = item.getPRODUCT_CODE();
                //通道
                String aisleCode = item.getAISLE_CODE();
                //批号
                String lotUkid = item.getLOT_UKID();
                //批属性
                String lotNO = item.getLOT_NO();
                //质量类型
                String qualityType = item.getQUALITY_TYPE();
                //待上架库位UKID
                String waitLocationUkid = item.getWAIT_LOCATION_UKID();
                // The owner is taken from the current line.
                ownerId = item.getOWNER_ID();
                //上架的数量
                String qty = String.valueOf(inputSJQty);
                //容器号
                String containerCode = tvTransitContainerCode.getText().toString();
                //上架的商品总数量是否已经等于容器要上架的商品总数量
                boolean isComplete = balQty == 0;
                //获取UKID
                HashMap<String, Object> map = new HashMap<>();
                // The first GetUkidNo result becomes receiptToLocationUkid in the final request.
                // An empty value or a non-"0" code ends the submit silently.
                String str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map);
                LogUtils.showLog("str = " + str);
                String ukid = "";
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.optString("code");
                    // Only code "0" with non-empty data continues.
                    if ("0".equals(code)) {
                        ukid = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(ukid)) {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String receiptToLocationUkid = ukid;
                String lastStartEndGroupUkid = "0";
                String lastLocationGroupUkid = "0";
                // The same new-group step as the batch. The start/end codes must not already map
                // to a group, and then a fresh GetUkidNo value becomes locationGroupUkid and is
                // also sent as lastLocationGrpUkid.
                if (isAdd) {
                    //获取lastStartEndLocationGroupUkid
                    map = new HashMap<>();
                    map.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                    map.put("endLocationCode", llBoxStartEndLocation.getBtv_right().getBoxText());
                    str = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject object = new JSONObject(str);
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            lastStartEndGroupUkid = object.optString("data");
                            // Only a reply of "0" or an empty value lets the new group be made.
                            // Any other group ukid stops the submit with a warning.
                            if (EmptyUtils.notEmpty(lastStartEndGroupUkid) && !"0".equals(lastStartEndGroupUkid)) {
                                showWaringDialog("获取LastLocationGroupUkid失败");
                                //弹窗提示
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    //获取ukid
                    map = new HashMap<>();
                    str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject object = new JSONObject(str);
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            lastLocationGroupUkid = object.optString("data");
                            if (EmptyUtils.notEmpty(lastLocationGroupUkid)) {
                                locationGroupUkid = lastLocationGroupUkid;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                //获取containerUkid
                map = new HashMap<>();
                // Looks up the ukid of the put-in container text within the current stock. The
                // reply is stored in the containerUkid field for the next two requests.
                map.put("containerID", containerQty);
                map.put("stockID", CommonData.getInstance().getStockId());
                str = httpPostSync("PrReceiptShelvesWeb", "GetContainerUkid", map);
                LogUtils.showLog("str = " + str);
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    if ("0".equals(code)) {
                        // An empty data value returns before the field is touched.
                        String containerUkid = object.optString("data");
                        if (!EmptyUtils.notEmpty(containerUkid)) {
                            return;
                        }
                        GoUpShelvesOperationFragment.this.containerUkid = containerUkid;
                        // The reply must agree with the put-in text: "0" is accepted only with
                        // empty text, and any other ukid only with non-empty text. Empty text with
                        // "0" passes; filled text with "0" is refused.
                        if ("0".equals(GoUpShelvesOperationFragment.this.containerUkid) && EmptyUtils.notEmpty(llBoxContainerQty.getBtv_left().getBoxText())
                                || !"0".equals(GoUpShelvesOperationFragment.this.containerUkid) && EmptyUtils.isEmpty(llBoxContainerQty.getBtv_left().getBoxText())) {
                            showWaringDialog("容器和容器的UKID对应关系有问题");
                            return;
                        }
                    } else {
                        showWaringDialog(msg);
                        //弹窗提示
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //获取库存ukid
                map = new HashMap<>();
                // The inventory lookup is keyed by stock, group, lot, container, product and
                // quality type, with flammable sent as 0.
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("locationGroupUkid", locationGroupUkid);
                map.put("lotUkid", lotUkid);
                map.put("containerUkid", GoUpShelvesOperationFragment.this.containerUkid);
                map.put("productCodeUkid", productCodeUkid);
                map.put("qualityType", qualityType);
                map.put("flammable", 0);
                // This reply is not logged, unlike the other requests.
                str = httpPostSync("PrReceiptShelvesWeb", "GetLocationInventoryUkid", map);
                String locationInventoryUkid = "";
                //true为新增库存
                boolean isInsertInventory = false;
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    if ("0".equals(code)) {
                        // Empty data ends the submit silently. A value of "0" leads to the
                        // new-ukid step below.
                        locationInventoryUkid = object.optString("data");
                        if (!EmptyUtils.notEmpty(locationInventoryUkid)) {
                            return;
                        }
                        // A reply of "0" is taken as no inventory row for that key. A fresh ukid
                        // is then fetched and isInsertInventory set to true, while any other value
                        // is reused with isInsertInventory false.
                        if ("0".equals(locationInventoryUkid)) {
                            //获取ukid
                            map = new HashMap<>();
                            str = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map);
                            LogUtils.showLog("str = " + str);
                            try {
                                object = new JSONObject(str);
                                String code1 = object.optString("code");
                                if ("0".equals(code1)) {
                                    // isInsertInventory is set before the empty check, but an
                                    // empty ukid returns, so the flag never reaches the request
                                    // with an empty ukid.
                                    locationInventoryUkid = object.optString("data");
                                    isInsertInventory = true;
                                    if (!EmptyUtils.notEmpty(locationInventoryUkid)) {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    } else {
                        showWaringDialog(msg);
                        //弹窗提示
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // This check sits after the lookups. An existing group needs the start-location
                // scan to have set locationGroupUkid, and a new group needs the GetUkidNo above;
                // "0" at this point stops the submit.
                if ("0".equals(locationGroupUkid)) {
                    showWaringDialog("获取locationGroupUkid失败");
                    //弹窗提示
                    return;
                }
                //获取服务器的时间
                str = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                LogUtils.showLog("str = " + str);
                String startDateTime = "";
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        // Any failure leaves startDateTime "" and the submit continues.
                        startDateTime = object.optString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //提交
                map = new HashMap<>();
                // isComplete is true only when balQty is 0, that is, when this quantity finishes
                // the line.
                map.put("isComplete", isComplete);
                map.put("startDateTime", startDateTime);
                map.put("RK0095startDateTime", startDateTime);
                map.put("userID", CommonData.getInstance().getUserId());
                // locationGroupCode and startLocationCode both carry the start box text.
                map.put("locationGroupCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                map.put("endLocationUkid", endLocationUkid);
                map.put("startLocationUkid", startLocationUkid);
                map.put("locationInventoryUkid", locationInventoryUkid);
                // The record ukid fetched first is sent here.
                map.put("receiptToLocationUkid", receiptToLocationUkid);
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("locationGroupUkid", locationGroupUkid);
                map.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                map.put("endLocationCode", llBoxStartEndLocation.getBtv_right().getBoxText());
                map.put("lotUkid", EmptyUtils.isEmpty(lotUkid) ? "" : lotUkid);
                map.put("lotNO", EmptyUtils.isEmpty(lotNO) ? "" : lotNO);
                map.put("containerUkid", GoUpShelvesOperationFragment.this.containerUkid);
                map.put("containerID", containerQty);
                map.put("waitLocationUkid", EmptyUtils.isEmpty(waitLocationUkid) ? "" : waitLocationUkid);
                map.put("productCodeUkid", EmptyUtils.isEmpty(productCodeUkid) ? "" : productCodeUkid);
                map.put("productCode", productCode);
                map.put("qualityType", qualityType);
                // qty is the entered count as a decimal string.
                map.put("qty", qty);
                map.put("programID", "APP");
                map.put("workstationID", "APP");
                // lastLocationGrpUkid stays "0" unless this submit made a new group.
                map.put("lastLocationGrpUkid", lastLocationGroupUkid);
                map.put("isInsertInventory", isInsertInventory);
                map.put("ownerID", ownerId);
                map.put("transContaierID", containerCode);
                map.put("message", "");
                // The reply is handled as in the batch: a non-zero code shows msg, null data
                // returns silently and a false value shows the othervalue message.
                str = httpPostSync("PrReceiptShelvesWeb", "ProductOutOrInToStock", map);
                LogUtils.showLog("str = " + str);
                ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // Only this branch counts the quantity on the line, so a refused submit leaves
                // SJQTY as it was.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() == null) {
                        return;
                    }
                    // A false value shows the server's message after a fixed prefix.
                    if (!responseBean.getData().isValue()) {
                        showWaringDialog("提交失败" + responseBean.getData().getOthervalue().getMessage());
                        //弹窗提示
                        return;
                    }
                    //上架的容器以前商品实际上架数量+本次输入的数量 (counted once the server took it)
                    item.setSJQTY(String.valueOf((EmptyUtils.isEmpty(item.getSJQTY()) ? 0 : Integer.decode(item.getSJQTY())) + Integer.decode(qty)));
                    // The new group, if any, is now made, so new-group mode ends.
                    isAdd = false;
                    // A finished line is marked saved and the flow moves to the first pending
                    // line. A partial line stays current, and only its count and remainder are
                    // refreshed: SJQTY 5 of QTY 10 shows "5/10" and prefills 5.
                    if (balQty == 0) {
                        upShelvesListItems.get(LineNO).setIsSave("1");
                        getNextData();
                        final UpShelvesResponseListItem tempItem = upShelvesListItems.get(LineNO);
                        // If no line is pending, getNextData leaves LineNO where it was and
                        // tempItem is the same finished line.
                        stackSeq = upShelvesListItems.get(LineNO).getSTACK_SEQ();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAisleCode.setText("通道：" + tempItem.getAISLE_CODE());
                                stackSeq = tempItem.getSTACK_SEQ();
                                tvTransitContainerCode.setText(EmptyUtils.isEmpty(tempItem.getCONTAINER_ID()) ? "容器号" : tempItem.getCONTAINER_ID());
                                llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                isTransitContainerCodeSelect = true;
                                llBoxStartEndLocation.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getSTART_LOCATION_CODE()) ? "库位首码" : tempItem.getSTART_LOCATION_CODE());
                                llBoxStartEndLocation.getBtv_right().setBoxText(EmptyUtils.isEmpty(tempItem.getEND_LOCATION_CODE()) ? "库位尾码" : tempItem.getEND_LOCATION_CODE());
                                llBoxContainerQty.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getNEW_CONTAINER_ID()) ? "放入容器" : tempItem.getNEW_CONTAINER_ID());
                                llBoxSkuProductName.getBtv_left().setBoxText(EmptyUtils.isEmpty(tempItem.getSKU_NAME()) ? "商品规格" : tempItem.getSKU_NAME());
                                llBoxSkuProductName.getBtv_right().setBoxText(EmptyUtils.isEmpty(tempItem.getPRODUCT_NAME()) ? "商品名称" : tempItem.getPRODUCT_NAME());
                                boxProductCode.setBoxText(EmptyUtils.isEmpty(tempItem.getPRODUCT_CODE()) ? "商品条码" : tempItem.getPRODUCT_CODE());
                                if (EmptyUtils.notEmpty(tempItem.getSALE_SEASON())) {
                                    tvSaleSeason.setText(tempItem.getSALE_SEASON());
                                } else {
                                    tvSaleSeason.setVisibility(View.GONE);
                                }

                                if (EmptyUtils.notEmpty(tempItem.getCOLOR_SYSTEM())) {
                                    tvColorSystem.setText(tempItem.getCOLOR_SYSTEM());
                                } else {
                                    tvColorSystem.setVisibility(View.GONE);
                                }

                                if (EmptyUtils.notEmpty(tempItem.getSTOCK_AREA_NAME())) {
                                    tvStockAreaName.setText(tempItem.getSTOCK_AREA_NAME());
                                } else {
                                    tvStockAreaName.setVisibility(View.GONE);
                                }
                                ownerId = tempItem.getOWNER_ID();
                                if (EmptyUtils.notEmpty(tempItem.getSJQTY())) {
                                    llBoxContainerQty.getBtv_right().setBoxText(String.format("%s/%s", tempItem.getSJQTY(), tempItem.getQTY()));
                                    int SJ_Qty = Integer.decode(tempItem.getSJQTY());
                                    int QTY = Integer.decode(tempItem.getQTY());
                                    etSJQty.setInputText(String.valueOf(QTY - SJ_Qty));
                                } else {
                                    llBoxContainerQty.getBtv_right().setBoxText(String.format("0/%s", tempItem.getQTY()));
                                    etSJQty.setInputText(tempItem.getQTY());
                                }
                                if (!"Q".equals(tempItem.getQUALITY_TYPE())) {
                                    tvBadHint.setVisibility(View.VISIBLE);
                                } else {
                                    tvBadHint.setVisibility(View.GONE);
                                }
                                EventBus.getDefault().post(new RefreshLocationListEvent(String.valueOf(LineNO)));
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // SJQTY was updated just above, so the display shows the new
                                // total.
                                llBoxContainerQty.getBtv_right().setBoxText(String.format("%s/%s", upShelvesListItems.get(LineNO).getSJQTY(), upShelvesListItems.get(LineNO).getQTY()));
                                int SJ_Qty = Integer.decode(upShelvesListItems.get(LineNO).getSJQTY());
                                int QTY = Integer.decode(upShelvesListItems.get(LineNO).getQTY());
                                etSJQty.setInputText(String.valueOf(QTY - SJ_Qty));
                            }
                        });
                    }
                    //没有下一个数据
                    if (!isCanNext()) {
                        //刷新任务列表
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted only when no line is pending. The activity then finishes
                                // after the list refresh.
                                EventBus.getDefault().post(new RefreshGoUpShelvesList());
                                getActivity().finish();
                            }
                        });
                    }
                    // Runs for both full and partial submits. It posts a list refresh and puts the
                    // flow back to the container step, so the next quantity needs the container,
                    // location, put-in container and product to be scanned again.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This refresh is posted even when one was already posted before
                            // finishing.
                            EventBus.getDefault().post(new RefreshGoUpShelvesList());
                            llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                            isTransitContainerCodeSelect = true;
                            etScanCode.becomeFocus();
                            etScanCode.setHint("容器号");
                            // The order number is looked up for whichever line is current after
                            // the advance.
                            UpShelvesResponseListItem upShelvesResponseListItem = upShelvesListItems.get(LineNO);
                            for (int i = 0; i < upShelvesItems.size(); i++) {
                                if (upShelvesResponseListItem.getCONTAINER_ID().equals(upShelvesItems.get(i).getCONTAINER_ID())) {
                                    tvOrder.setText("顺序号：" + upShelvesItems.get(i).getLINE_NO());
                                    break;
                                }
                            }
                            isCheckNum = -1;
                        }
                    });
                } else {
                    showWaringDialog(responseBean.getMsg());
                }
            }
        });
    }

    /**
     * Asks for confirmation, then restarts the flow at the container scan. Box texts and the
     * chosen group ukids are kept, and the next start-location scan replaces them.
     */
    private void resetScan() {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.createConfirmAndCancelDialog("重新扫描", "是否重新扫描\"", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                // Re-arms the container step, which also blocks both submits until the container
                // is scanned again.
                llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                isTransitContainerCodeSelect = true;
                // All four box states go to 0 so that no later step stays armed. Only the
                // container flag is left set.
                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                llBoxStartEndLocation.getBtv_right().setBoxState(0);
                llBoxContainerQty.getBtv_left().setBoxState(0);
                boxProductCode.setBoxState(0);
                etScanCode.setHint("容器号");
                isAdd = false;
                etScanCode.becomeFocus();
            }
        }, "是", "否");
    }

    /**
     * Opens the report dialog only if some line is still pending. With every line saved, the
     * button does nothing.
     */
    private void exceptionClick() {
        if (!isCanNext()) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.createConfirmAndCancelListenDialog("异常提报", "是否异常提报", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The dialog is dismissed before the request starts.
                customDialog.dismiss();
                submitException();
            }
        }, new CustomDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                customDialog.dismiss();
            }
        }, "是", "否");
    }

    /**
     * Reports the current line's waiting location with flag 0, then marks the line saved without
     * shelving it and moves on as if the line were complete.
     */
    private void submitException() {
        // Read before the Runnable starts, so it belongs to the line shown when the operator
        // confirmed.
        final String waitLocationUkid = upShelvesListItems.get(LineNO).getWAIT_LOCATION_UKID();
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //更新库位标记
                    Map<String, Object> map = new HashMap<>();
                    map.put("waitLocationUkid", waitLocationUkid);
                    map.put("userID", CommonData.getInstance().getUserId());
                    map.put("locationFlag", 0);
                    // The reply must have code "0" and a boolean data of true. A false data shows
                    // a warning, a non-"0" code returns silently, and absent or non-boolean data
                    // makes getBoolean throw, which is caught below.
                    String url = httpPostSync("PrReceiptShelvesWeb", "UpdateLocationFlag", map);
                    LogUtils.showLog("str = " + url);
                    try {
                        JSONObject object = new JSONObject(url);
                        String code1 = object.optString("code");
                        if ("0".equals(code1)) {
                            // getBoolean, unlike optBoolean, throws when data is absent, so that
                            // case ends in the catch.
                            boolean isOk = object.getBoolean("data");
                            if (!isOk) {
                                showWaringDialog("提报失败");
                                //弹窗提示
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Marked saved even though SJQTY is unchanged, so isCanNext and getNextData
                    // skip it from now on.
                    upShelvesListItems.get(LineNO).setIsSave("1");
                    // A pending line gets the full reset and display. If none is left, the list
                    // refresh is posted and the activity finishes.
                    if (isCanNext()) {
                        getNextData();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新任务列表
                                EventBus.getDefault().post(new RefreshGoUpShelvesList());
                                // LineNO was moved by getNextData just before this Runnable was
                                // posted.
                                final UpShelvesResponseListItem upShelvesResponseListItem = upShelvesListItems.get(LineNO);
                                // The next line starts at its container step, as after a submit.
                                llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                isTransitContainerCodeSelect = true;
                                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                llBoxStartEndLocation.getBtv_right().setBoxState(0);
                                llBoxContainerQty.getBtv_left().setBoxState(0);
                                boxProductCode.setBoxState(0);
                                isAdd = false;
                                tvAisleCode.setText("通道：" + upShelvesResponseListItem.getAISLE_CODE());
                                // Unlike the submit paths, the fields are set as they stand, with
                                // no placeholder for empty values.
                                tvTransitContainerCode.setText(upShelvesResponseListItem.getCONTAINER_ID());
                                llBoxStartEndLocation.getBtv_left().setBoxText(upShelvesResponseListItem.getSTART_LOCATION_CODE());
                                llBoxStartEndLocation.getBtv_right().setBoxText(upShelvesResponseListItem.getEND_LOCATION_CODE());
                                llBoxContainerQty.getBtv_left().setBoxText(upShelvesResponseListItem.getNEW_CONTAINER_ID());
                                llBoxContainerQty.getBtv_right().setBoxText(String.format("%s/%s", upShelvesResponseListItem.getSJQTY(), upShelvesResponseListItem.getQTY()));

                                llBoxSkuProductName.getBtv_left().setBoxText(upShelvesResponseListItem.getSKU_NAME());
                                llBoxSkuProductName.getBtv_right().setBoxText(upShelvesResponseListItem.getPRODUCT_NAME());
                                boxProductCode.setBoxText(upShelvesResponseListItem.getPRODUCT_CODE());
                                // The prefill here is the full QTY, not QTY minus SJQTY.
                                etSJQty.setInputText(upShelvesResponseListItem.getQTY());
                                if (EmptyUtils.notEmpty(upShelvesResponseListItem.getSALE_SEASON())) {
                                    tvSaleSeason.setText(upShelvesResponseListItem.getSALE_SEASON());
                                } else {
                                    tvSaleSeason.setVisibility(View.GONE);
                                }

                                if (EmptyUtils.notEmpty(upShelvesResponseListItem.getCOLOR_SYSTEM())) {
                                    tvColorSystem.setText(upShelvesResponseListItem.getCOLOR_SYSTEM());
                                } else {
                                    tvColorSystem.setVisibility(View.GONE);
                                }

                                if (EmptyUtils.notEmpty(upShelvesResponseListItem.getSTOCK_AREA_NAME())) {
                                    tvStockAreaName.setText(upShelvesResponseListItem.getSTOCK_AREA_NAME());
                                } else {
                                    tvStockAreaName.setVisibility(View.GONE);
                                }

                                if (!"Q".equals(upShelvesResponseListItem.getQUALITY_TYPE())) {
                                    tvBadHint.setVisibility(View.VISIBLE);
                                } else {
                                    tvBadHint.setVisibility(View.GONE);
                                }
                                // Posts the index of the line now shown.
                                EventBus.getDefault().post(new RefreshLocationListEvent(String.valueOf(LineNO)));
                            }
                        });
                    } else {
                        //刷新任务列表
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new RefreshGoUpShelvesList());
                                getActivity().finish();
                            }
                        });
                    }
                    // Posted in both cases, after the Runnable above. It clears the scan field and
                    // sets the container hint.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etScanCode.setHint("容器号");
                            etScanCode.clearText();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The single entry for every scan. The branch is the first matching state in this order:
     * container flag, start box without isAdd, start box with isAdd, end box with isAdd, put-in
     * container box, product box. With no step armed, the scan is ignored.
     */
    private void scanCodeInput(final String content) {
        if (EmptyUtils.isEmpty(content)) {
            return;
        }
        // The container flag is tested first, so an armed box from an earlier pass cannot take a
        // scan while the container is awaited.
        if (isTransitContainerCodeSelect) {   //选择容器
            // The scan must equal the displayed container text exactly. A match arms the
            // start-location box.
            if (!content.equals(tvTransitContainerCode.getText().toString())) {
                showWaringDialog("你扫入的容器编码不正确");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // The grey colour marks the container step as done.
            llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ebecee));
            isTransitContainerCodeSelect = false;
            llBoxStartEndLocation.getBtv_left().setBoxState(1);
            // The hint now asks for the start location code.
            etScanCode.setHint("库位首码");
            etScanCode.clearText();
            etScanCode.becomeFocus();
        } else if (llBoxStartEndLocation.getBtv_left().getBoxState() == 1 && !isAdd) {//选择库位首码
            // Location codes must be exactly 12 characters. The same length rule guards both
            // new-group scans.
            if (content.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // The existing-group path runs colour rules, finds the group holding the scanned code
            // and its box-area flag, runs the product rule check and finally writes a work record.
            // The put-in step is skipped if the group holds no containers.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    //判断商品色系是否与库位上的其他商品冲突
                    boolean isError = false;
                    // Colour rules apply only when COLOR_CONTROL is "1" and COLOR_SYSTEM is set
                    // and is not "其他".
                    if (EmptyUtils.notEmpty(upShelvesListItems.get(LineNO).getCOLOR_CONTROL()) && "1".equals(upShelvesListItems.get(LineNO).getCOLOR_CONTROL())) {
                        if (EmptyUtils.notEmpty(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM()) && !"其他".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                            try {
                                Map<String, Object> map = new HashMap<>();
                                // The location sent is the scan field's current text, read inside
                                // the Runnable, not the content argument.
                                map.put("locationCode", etScanCode.getInputText());
                                String str = httpPostSync("PrReceiptShelvesWeb", "GetImp", map);
                                LogUtils.showLog("Str =" + str);
                                ResponseBean<ArrayList<ColorSystemControlItemBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ColorSystemControlItemBean>>>() {
                                }.getType());
                                if (responseBean.getCode() == 0) {
                                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                                        ArrayList<ColorSystemControlItemBean> items = responseBean.getData();
                                        for (int i = 0; i < items.size(); i++) {
                                            // Items of the same product ukid are ignored. Any
                                            // other product in the same colour system, or a
                                            // 橙色系/黄色系 pairing either way, sets isError. Each hit
                                            // shows its own warning, so one scan can raise several
                                            // dialogs.
                                            if (!items.get(i).getPRODUCT_CODE_UKID().equals(upShelvesListItems.get(LineNO).getPRODUCT_CODE_UKID())) {
                                                //商品色系相同，不能放在相同库区
                                                if (items.get(i).getCOLOR_SYSTEM().equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品色系相同，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                                //黄色系不能放在有橙色系的库区
                                                if ("橙色系".equals(items.get(i).getCOLOR_SYSTEM()) && "黄色系".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品颜色相近，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                                //橙色系不能放在有黄色系的库区
                                                if ("黄色系".equals(items.get(i).getCOLOR_SYSTEM()) && "橙色系".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品颜色相近，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception here is only printed, and the scan goes on as if no
                                // conflict had been found.
                                e.printStackTrace();
                            }
                        }
                    }
                    //判断异常状态
                    if (isError) {
                        // Any colour conflict ends the scan before the group lookup.
                        return;
                    }
                    //获取库位首码所在的库位组
                    Map<String, Object> data = new HashMap<>();
                    data.put("locationCode", content);
                    // GetStartEndLocation returns the group that contains the scanned code. Only
                    // its first row is used.
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", data);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            // A non-empty list continues with the group. An empty list with code 0
                            // offers to create a new group instead.
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                final ArrayList<StartEndLocationBean> getLocationItems = responseBean.getData();
                                //判断拣货区是否为箱区
                                String pickingAreaUkid = getLocationItems.get(0).getPICKING_AREA_UKID();
                                // The first row's picking area decides isBoxArea.
                                data = new HashMap<>();
                                data.put("Ukid", pickingAreaUkid);
                                data.put("Type", "0");
                                str = httpPostSync("SePackageWeb", "GetIsBoxByPickingAreaUkid", data);
                                LogUtils.showLog("str = " + str);
                                JSONObject object = new JSONObject(str);
                                String code = object.optString("code");
                                String msg = object.optString("msg");
                                // A failed reply shows the message, but the scan continues with
                                // isBoxArea left as it was.
                                if ("0".equals(code)) {

                                    isBoxArea = object.optBoolean("data");
                                } else {
                                    showWaringDialog(msg);
                                    //弹窗提示
                                }
                                // These fields are set before the rule check, so a product the
                                // group refuses still leaves them pointing at this group.
                                locationGroupUkid = getLocationItems.get(0).getLOCATION_GROUP_UKID();
                                startLocationUkid = getLocationItems.get(0).getSTART_LOCATION_UKID();
                                endLocationUkid = getLocationItems.get(0).getEND_LOCATION_UKID();
                                //是否允许多个批号存在一个库位组
                                allowMultiple = getLocationItems.get(0).getALLOW_MULTIPLE();
                                //批号Ukid
                                final String waitLotUkid = upShelvesListItems.get(LineNO).getLOT_UKID();
                                //批属性
                                String lotGroup = upShelvesListItems.get(LineNO).getLOT_GROUP();
                                //质量类型
                                quality = upShelvesListItems.get(LineNO).getQUALITY_TYPE();
                                //判断库存能否存放在当前库位组,产品属性等
                                data = new HashMap<>();
                                //locationGrpUkid 库位组ID
                                data.put("locationGrpUkid", locationGroupUkid);
                                //商品Code
                                data.put("productCode", upShelvesListItems.get(LineNO).getPRODUCT_CODE());
                                //商品ukid
                                data.put("productCodeUkid", upShelvesListItems.get(LineNO).getPRODUCT_CODE_UKID());
                                //质量类型
                                data.put("qualtity", quality);
                                //批号Ukid
                                data.put("lotUkid", waitLotUkid);
                                //是否允许多个批号存在一个库位组
                                data.put("allowMp", allowMultiple);
                                data.put("lotGroup", EmptyUtils.isEmpty(lotGroup) ? "" : lotGroup);
                                data.put("isZYC", false);
                                //是不是易燃库位
                                data.put("IsFlammable", "0");
                                data.put("outMessage", "");
                                // The same rule check as the batch, for the current line only.
                                str = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", data);
                                LogUtils.showLog("str = " + str);
                                ResponseBean<CanDoItemBean> responseBean1 = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                                }.getType());
                                if (responseBean1.getCode() == 0) {
                                    if (responseBean1.getData() == null) {
                                        return;
                                    }
                                    // On a pass, the group's start and end codes replace the boxes
                                    // and the put-in container step is armed.
                                    if (responseBean1.getData().isValue()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The boxes show the group's own start and end
                                                // codes, which can differ from the scanned code.
                                                llBoxStartEndLocation.getBtv_left().setBoxText(getLocationItems.get(0).getSTART_LOCATION_CODE());
                                                llBoxStartEndLocation.getBtv_right().setBoxText(getLocationItems.get(0).getEND_LOCATION_CODE());
                                                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                                llBoxContainerQty.getBtv_left().setBoxState(1);
                                                etScanCode.setHint("放入容器");
                                            }
                                        });
                                        //库位组上没有容器时跳过放入容器
                                        data = new HashMap<>();
                                        // If the group holds no containers (an empty list with
                                        // code 0), the put-in step is skipped: its box is cleared
                                        // and the product step armed. This Runnable is posted
                                        // after the one above, so its state wins.
                                        data.put("locationGroupUkid", locationGroupUkid);
                                        str = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", data);
                                        LogUtils.showLog("str = " + str);
                                        ResponseBean<ArrayList<ContainerItemBean>> containerResponseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                                        }.getType());
                                        // A failed container list reply leaves the put-in step
                                        // armed.
                                        if (containerResponseBean.getCode() == 0) {
                                            if (EmptyUtils.isEmpty(containerResponseBean.getData())) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        llBoxContainerQty.getBtv_left().setBoxState(0);
                                                        llBoxContainerQty.getBtv_left().setBoxText("");
                                                        etScanCode.setHint("商品条码");
                                                        boxProductCode.setBoxState(1);
                                                    }
                                                });
                                            }
                                        }

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                            }
                                        });
                                        //获取ReceiptUkid
                                        String wait_location_ukid = upShelvesListItems.get(LineNO).getWAIT_LOCATION_UKID();
                                        // The waiting-location ukid leads to a related order. A
                                        // reply of "0" skips the work record.
                                        data = new HashMap<>();
                                        data.put("waitLocationUkid", wait_location_ukid);
                                        str = httpPostSync("PrReceiptShelvesWeb", "GetReceiptUkidByWaitLocationUkid", data);
                                        LogUtils.showLog("str = " + str);
                                        JSONObject receiptObject = new JSONObject(str);
                                        // A non-"0" code also skips the record without a message.
                                        if ("0".equals(receiptObject.optString("code"))) {
                                            String relatedOrderUkid = receiptObject.optString("data");
                                            // The record is written only for a related order ukid
                                            // other than "0".
                                            if (!"0".equals(relatedOrderUkid)) {
                                                String dateTime = "";
                                                //获取服务器的时间
                                                str = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                                                LogUtils.showLog("str = " + str);
                                                JSONObject dateObject = new JSONObject(str);
                                                if ("0".equals(dateObject.optString("code"))) {
                                                    dateTime = dateObject.optString("data");
                                                }
                                                //添加作业记录
                                                data = new HashMap<>();
                                                data.put("stockID", CommonData.getInstance().getStockId());
                                                data.put("userID", CommonData.getInstance().getUserId());
                                                data.put("startDateTime", dateTime);
                                                data.put("relatedOrderUkid", relatedOrderUkid);
                                                data.put("relatedDetailUkid", wait_location_ukid);
                                                data.put("productCodeUkid", upShelvesListItems.get(LineNO).getPRODUCT_CODE_UKID());
                                                // The record is sent with qty 0 and routing code
                                                // RK0095. Its reply is only logged, so a failure
                                                // does not stop the scan.
                                                data.put("qty", 0);
                                                data.put("routingCode", "RK0095");
                                                str = httpPostSync("PrReceiptShelvesWeb", "AddWorkingRoutingByShelves", data);
                                                LogUtils.showLog("str = " + str);
                                            }
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                            }
                                        });
                                    } else {
                                        //产品属性不能放在这个库位上
                                        showWaringDialog(responseBean1.getData().getOthervalue().getOutMessage());
                                        //弹窗提示
                                        return;
                                    }
                                } else {
                                    showWaringDialog(responseBean1.getMsg());
                                    //弹窗提示
                                    return;
                                }
                            } else {
                                //询问是否新增库位组
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A code that is in no group offers a new group.
                                        // Confirming switches to the isAdd path; cancelling only
                                        // clears the scan field. The start box stays armed in both
                                        // cases.
                                        CustomDialog customDialog = new CustomDialog(getActivity());
                                        customDialog.createConfirmAndCancelListenDialog("新增库位组", "你扫入的任意码不在该库位组，是否新增库位组", false, new CustomDialog.onConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick() {
                                                customDialog.dismiss();
                                                llBoxStartEndLocation.getBtv_left().setBoxText("");
                                                llBoxStartEndLocation.getBtv_right().setBoxText("");
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                                // Setting isAdd sends the next start scan to the
                                                // new-group branch. The start and end boxes are
                                                // cleared so they can be refilled. Nothing of an
                                                // earlier group goes to the new one's rule check.
                                                isAdd = true;
                                                locationGroupUkid = "0";
                                                allowMultiple = "";
                                            }
                                        }, new CustomDialog.onCancelClickListener() {
                                            @Override
                                            public void onCancelClick() {
                                                customDialog.dismiss();
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                            }
                                        }, "是", "否");
                                    }
                                });
                            }
                        } else {
                            // A non-zero code shows msg. An exception thrown in this block is only
                            // printed.
                            showWaringDialog(responseBean.getMsg());
                            //弹窗提示
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (llBoxStartEndLocation.getBtv_left().getBoxState() == 1 && isAdd) { //新增库位组，选择库位首码
            // New-group start: the same 12-character rule, but on failure the text is only
            // emptied, without refocusing.
            if (content.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.getEt_code().setText("");
                return;
            }
            // The new-group start path validates the code, notes its box-area and static flags,
            // and either finishes the placement at once for a static code or arms the end scan.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    //判断开始码是否存在
                    Map<String, Object> data = new HashMap<>();
                    data.put("locationCode", content);
                    // useType 1 marks this as a start code. The end scan sends useType 3.
                    data.put("useType", 1);
                    data.put("Type", 1);
                    data.put("message", "");
                    data.put("isStaticLocationCode", false);
                    data.put("isBoxArea", false);
                    // GetLocationMessage validates the start code. The flags sent in the request
                    // are fixed to false.
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationMessage", data);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<LocationCodeInfo> responseBeanOut = mGson.fromJson(str, new TypeToken<ResponseBean<LocationCodeInfo>>() {
                    }.getType());
                    try {
                        if (responseBeanOut.getCode() == 0) {
                            if (responseBeanOut.getData() == null) {
                                return;
                            }
                            // A data value of "0" is a rejection, and its message is shown. Any
                            // other value is the start location ukid.
                            if ("0".equals(responseBeanOut.getData().getValue())) {
                                showWaringDialog(responseBeanOut.getData().getOthervalue().getMessage());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                                return;
                            }
                            // The reply also gives whether the start is a box area and whether it
                            // is a static location code.
                            startLocationUkid = responseBeanOut.getData().getValue();
                            isBoxArea = responseBeanOut.getData().getOthervalue().isIsBoxArea();
                            isStaticLocationCode = responseBeanOut.getData().getOthervalue().isIsStaticLocationCode();
                        } else {
                            showWaringDialog(responseBeanOut.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    //如果是固定库位码，获取所在的库位组
                    if (isStaticLocationCode) {
                        // A static code is a group by itself. Its group ukid is looked up from the
                        // start code alone, and the end ukid equals the start.
                        Map<String, Object> map = new HashMap<>();
                        map.put("startLocationCode", content);
                        map.put("endLocationCode", "");
                        str = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", map);
                        LogUtils.showLog("str = " + str);
                        try {
                            JSONObject object = new JSONObject(str);
                            String code = object.optString("code");
                            if ("0".equals(code)) {
                                String lastStartEndGroupUkid = object.optString("data");
                                // A "0" group reply stops silently, leaving the start box armed
                                // and isAdd set.
                                if ("0".equals(lastStartEndGroupUkid)) {
                                    return;
                                }
                                locationGroupUkid = lastStartEndGroupUkid;
                                // The same ukid serves as both ends of the range.
                                endLocationUkid = startLocationUkid;

                                // The end box shows the same code, the put-in container is cleared
                                // and the product step is armed directly, with isAdd turned off.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llBoxStartEndLocation.getBtv_right().setBoxText(content);
                                        llBoxContainerQty.getBtv_left().setBoxText("");
                                        etScanCode.setHint("商品条码");
                                        llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                        etScanCode.clearText();
                                        boxProductCode.setBoxState(1);
                                        isAdd = false;
                                    }
                                });
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Reached for both static and non-static starts. For a 12-character code,
                    // substring(0, 6) keeps characters 1–6 and substring(11, 12) keeps the last
                    // character; the end scan is compared on both.
                    aisleCode = content.substring(0, 6);
                    floorCode = content.substring(11, 12);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llBoxStartEndLocation.getBtv_left().setBoxText(content);
                            // Static codes go straight to the product step. Others arm the end
                            // box.
                            if (isStaticLocationCode) {
                                etScanCode.setHint("商品条码");
                                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                etScanCode.clearText();
                                boxProductCode.setBoxState(1);
                            } else {
                                etScanCode.setHint("库位尾码");
                                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                etScanCode.clearText();
                                llBoxStartEndLocation.getBtv_right().setBoxState(1);
                            }
                        }
                    });
                }
            });
        } else if (llBoxStartEndLocation.getBtv_right().getBoxState() == 1 && isAdd) { //新增库位组，选择库位尾码
            // New-group end: the length, then the same first six characters and the same last
            // character as the start, all checked before any request.
            if (content.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }
            final String tempAisleCode = content.substring(0, 6);
            // aisleCode was set by the start scan of this new group.
            if (!aisleCode.equals(tempAisleCode)) {
                showWaringDialog("你扫入的结束码和开始码不在同一个通道");
                etScanCode.clearText();
                return;
            }
            final String tempFloorCode = content.substring(11, 12);
            // Codes that share the first six characters but differ in the last one are refused
            // here.
            if (!floorCode.equals(tempFloorCode)) {
                showWaringDialog("你扫入的结束码和开始码不在同一个层");
                etScanCode.clearText();
                return;
            }
            // The end path validates the code, checks the range against dynamic groups and static
            // codes, checks the order and colour rules, and then arms the product step.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    //判断结束码是否存在
                    Map<String, Object> data = new HashMap<>();
                    data.put("locationCode", content);
                    data.put("useType", 3);
                    data.put("Type", 1);
                    data.put("message", "");
                    data.put("isStaticLocationCode", false);
                    data.put("isBoxArea", false);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationMessage", data);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<LocationCodeInfo> responseBeanOut = mGson.fromJson(str, new TypeToken<ResponseBean<LocationCodeInfo>>() {
                    }.getType());
                    try {
                        if (responseBeanOut.getCode() == 0) {
                            if (responseBeanOut.getData() == null) {
                                return;
                            }
                            // The same "0" means rejected form as the start scan. On rejection the
                            // end box stays armed.
                            if ("0".equals(responseBeanOut.getData().getValue())) {
                                showWaringDialog(responseBeanOut.getData().getOthervalue().getMessage());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            // The returned value becomes the end ukid sent with the submits.
                            endLocationUkid = responseBeanOut.getData().getValue();
                        } else {
                            showWaringDialog(responseBeanOut.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (!isStaticLocationCode) {
                        // Start and end must differ, and the range between them must hold no
                        // dynamic group and no static code. Any hit shows a warning and leaves the
                        // end box armed.
                        if (llBoxStartEndLocation.getBtv_left().getBoxText().equals(content)) {
                            showWaringDialog("你扫入的开始码等于结束码");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                }
                            });
                            return;
                        }
                        //判断开始码到结束码是否有动态库位组
                        Map<String, Object> map = new HashMap<>();
                        map.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                        map.put("endLocationCode", content);
                        // isExistsMoveLocationCode checks the range for dynamic groups. A data
                        // value of true refuses the end code.
                        str = httpPostSync("PrReceiptShelvesWeb", "isExistsMoveLocationCode", map);
                        LogUtils.showLog("str = " + str);
                        try {
                            JSONObject object = new JSONObject(str);
                            String code = object.optString("code");
                            if ("0".equals(code)) {
                                boolean isHave = object.optBoolean("data");
                                if (isHave) {
                                    showWaringDialog("你扫入的开始码到结束码之间有动态库位组");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                        }
                                    });
                                    return;
                                } else {
                                    //没有动态库位组，继续判断是否存在固定库位码
                                    map = new HashMap<>();
                                    map.put("startLocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                                    map.put("endLocationCode", content);
                                    // isExistsStaticLocationCode checks the same range for static
                                    // codes. A data value of true refuses it, and a non-"0" code
                                    // stops silently.
                                    str = httpPostSync("PrReceiptShelvesWeb", "isExistsStaticLocationCode", map);
                                    LogUtils.showLog("str = " + str);
                                    object = new JSONObject(str);
                                    code = object.optString("code");
                                    if ("0".equals(code)) {
                                        isHave = object.optBoolean("data");
                                        if (isHave) {
                                            showWaringDialog("你扫入的开始码到结束码之间存在固定库位码");
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    etScanCode.clearText();
                                                }
                                            });
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    String tempStr = llBoxStartEndLocation.getBtv_left().getBoxText();
                    // String compareTo on two 12-character codes compares them character by
                    // character, so the end must sort strictly after the start. An equal or
                    // earlier code is refused.
                    if (tempStr.compareTo(content) >= 0) {
                        showWaringDialog("你扫入的结束码小于或等于开始码");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etScanCode.clearText();
                            }
                        });
                        return;
                    }
                    // The same colour rules as the start scan, again using the scan field's text
                    // as the location.
                    boolean isError = false;
                    if (EmptyUtils.notEmpty(upShelvesListItems.get(LineNO).getCOLOR_CONTROL()) && "1".equals(upShelvesListItems.get(LineNO).getCOLOR_CONTROL())) {
                        if (EmptyUtils.notEmpty(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM()) && !"其他".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                            try {
                                Map<String, Object> map = new HashMap<>();
                                map.put("locationCode", etScanCode.getInputText());
                                str = httpPostSync("PrReceiptShelvesWeb", "GetImp", map);
                                LogUtils.showLog("Str =" + str);
                                ResponseBean<ArrayList<ColorSystemControlItemBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ColorSystemControlItemBean>>>() {
                                }.getType());
                                if (responseBean.getCode() == 0) {
                                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                                        ArrayList<ColorSystemControlItemBean> items = responseBean.getData();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (!items.get(i).getPRODUCT_CODE_UKID().equals(upShelvesListItems.get(LineNO).getPRODUCT_CODE_UKID())) {
                                                //商品色系相同，不能放在相同库区
                                                if (items.get(i).getCOLOR_SYSTEM().equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品色系相同，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                                //黄色系不能放在有橙色系的库区
                                                if ("橙色系".equals(items.get(i).getCOLOR_SYSTEM()) && "黄色系".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品颜色相近，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                                //橙色系不能放在有黄色系的库区
                                                if ("黄色系".equals(items.get(i).getCOLOR_SYSTEM()) && "橙色系".equals(upShelvesListItems.get(LineNO).getCOLOR_SYSTEM())) {
                                                    isError = true;
                                                    showWaringDialog("商品颜色相近，请放置在其他库位");
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            etScanCode.clearText();
                                                            etScanCode.becomeFocus();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //判断异常状态
                    if (isError) {
                        return;
                    }
                    // A new group never asks for a put-in container: its box is cleared and the
                    // product step is armed. isAdd stays true, so the submit creates the group
                    // ukid.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llBoxStartEndLocation.getBtv_right().setBoxText(content);
                            llBoxStartEndLocation.getBtv_right().setBoxState(0);
                            // An empty put-in text pairs with the "0" container ukid that
                            // submitData expects.
                            llBoxContainerQty.getBtv_left().setBoxText("");
                            boxProductCode.setBoxState(1);
                            etScanCode.setHint("商品条码");
                            etScanCode.clearText();
                        }
                    });
                }
            });
        } else if (llBoxContainerQty.getBtv_left().getBoxState() == 1) {  //选择放入容器
            // Put-in container: when the group's container list comes back with code 0 and
            // entries, the scan must be one of their CONTAINER_IDs. An empty list or a failed
            // reply accepts any text.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> data = new HashMap<>();
                    data.put("locationGroupUkid", locationGroupUkid);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", data);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<ContainerItemBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());
                    if (responseBean.getCode() == 0) {
                        // No list entries leaves the scanned text accepted as it stands.
                        if (EmptyUtils.notEmpty(responseBean.getData())) {
                            boolean isReturn = false;
                            ArrayList<ContainerItemBean> items = responseBean.getData();
                            // The labelled break only leaves the loop once a match is found.
                            loop1:
                            for (int i = 0; i < items.size(); i++) {
                                if (content.equals(items.get(i).getCONTAINER_ID())) {
                                    isReturn = true;
                                    break loop1;
                                }
                            }
                            // A code not in the list keeps the put-in step armed after the
                            // warning.
                            if (!isReturn) {
                                showWaringDialog("此库位组没有该容器");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // The accepted code becomes the put-in container text that the submits send as
                    // containerID.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llBoxContainerQty.getBtv_left().setBoxText(content);
                            llBoxContainerQty.getBtv_left().setBoxState(0);
                            boxProductCode.setBoxState(1);
                            etScanCode.setHint("商品条码");
                            etScanCode.clearText();
                        }
                    });
                }
            });
        } else if (boxProductCode.getBoxState() == 1) { //选择商品代码
            if (EmptyUtils.isEmpty(content)) {
                return;
            }
            // Product scans go through ProductCodeUtils with type "L", the current line's
            // CONTAINER_UKID and the owner.
            ProductCodeUtils productCodeUtils = new ProductCodeUtils();
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "L");
            map.put("relatedUkid", upShelvesListItems.get(LineNO).getCONTAINER_UKID());
            productCodeUtils.getCutProductCode(getActivity(), content, ownerId, map, true, new ProductCodeUtils.OnProductCodeGetListener() {
                @Override
                public void onGetFinish(int code, CutProductBean cutProductBean, String message) {
                    // Only a result code of 0 continues to scanProductCode. Any other result is
                    // dropped here.
                    if (code == 0) {
                        scanProductCode(cutProductBean);
                    }
                }
            });
        }
    }

    /**
     * Accepts the product scan for the current line. The parsed code must equal the displayed
     * product code and its box type must suit the location, and with ChangeArea "1" an expiry
     * warning may be raised. It ends by clearing the product step, which leaves no step armed, so
     * submitData can run.
     */
    private void scanProductCode(final CutProductBean codeType) {
        // The comparison uses the parsed PRODUCT_CODE, not the raw scan text.
        final String productCode = codeType.getPRODUCT_CODE();
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                if (!productCode.equals(boxProductCode.getBoxText())) {
                    showWaringDialog("你扫入的商品条码不正确");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                        }
                    });
                    return;
                }
                // The product box type lookup below is sent with owner "0".
                //获取商品箱件类型
                Map<String, Object> data = new HashMap<>();
                data.put("ProductCode", productCode);
                data.put("Ownerid", "0");
                // The reply's data is the box type number, as in the batch path.
                String str = httpPostSync("SePackageWeb", "GetProductBoxType", data);
                LogUtils.showLog("str = " + str);
                // packageFlag stays 0 when data is absent.
                int packageFlag = 0;
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    // A non-"0" code shows msg and leaves the product step armed.
                    if ("0".equals(code)) {
                        packageFlag = object.optInt("data");
                    } else {
                        showWaringDialog(msg);
                        //弹窗提示
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //判断商品是否可以上架在当前库位
                //1是件码，2是箱码
                if (packageFlag == 2) {
                    // Box type 2 requires a box-area location and type 1 a non-box one. Any other
                    // value skips the check. isBoxArea comes from the start-location step.
                    if (!isBoxArea) {
                        showWaringDialog("你扫入的商品条码是箱条码，但你扫入得库位非箱区！");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etScanCode.clearText();
                            }
                        });
                        return;
                    }

                } else if (packageFlag == 1) {
                    // The product step stays armed after this refusal, so another product code can
                    // be scanned.
                    if (isBoxArea) {
                        showWaringDialog("你扫入的商品条码是三件条码，但你扫入得库位是箱区！");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etScanCode.clearText();
                            }
                        });
                        return;
                    }
                }
                //获取ChangeArea配置
                String changeArea = "0";
                // The ChangeArea setting (type 4) decides whether the expiry check runs.
                Map<String, Object> map = new HashMap<>();
                map.put("configKey", "ChangeArea");
                map.put("configType", "4");
                str = httpPostSync("SmLocationCheckWeb", "GetSyWmsConfig", map);
                LogUtils.showLog("str = " + str);
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    if ("0".equals(code)) {
                        // Empty data sets "" and skips the check. A failed reply stops the scan
                        // before the product step is cleared.
                        if (EmptyUtils.notEmpty(object.optString("data"))) {
                            changeArea = object.optString("data");
                        } else {
                            changeArea = "";
                        }
                    } else {
                        showWaringDialog(msg);
                        //弹窗提示
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Only "1" runs the expiry check. Any other value goes straight to the final
                // Runnable.
                if ("1".equals(changeArea)) {
                    //批号
                    String waitLotUkid = "0";
                    String quality = "";
                    String ownerId = "0";
                    // These locals shadow the fields. They come from the first line in the list
                    // with this product code, which may not be the line at LineNO.
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        if (productCode.equals(upShelvesListItems.get(i).getPRODUCT_CODE())) {
                            waitLotUkid = upShelvesListItems.get(i).getLOT_UKID();
                            ownerId = upShelvesListItems.get(i).getOWNER_ID();
                            quality = upShelvesListItems.get(i).getQUALITY_TYPE();
                            break;
                        }
                    }
                    map = new HashMap<>();
                    map.put("LocationCode", llBoxStartEndLocation.getBtv_left().getBoxText());
                    // The picking area is looked up from the start box text.
                    str = httpPostSync("SmLocationCheckWeb", "GetPickingAreaUkid", map);
                    LogUtils.showLog("str = " + str);
                    String pickingAreaUkid = "";
                    try {
                        JSONObject object = new JSONObject(str);
                        String code = object.optString("code");
                        String msg = object.optString("msg");
                        if ("0".equals(code)) {
                            pickingAreaUkid = object.optString("data");
                        } else {
                            showWaringDialog(msg);
                            //弹窗提示
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The expiry check uses the product, lot, picking area, owner and quality type
                    // from the shadowing locals.
                    map = new HashMap<>();
                    map.put("ProductCode", productCode);
                    map.put("LotUkid", waitLotUkid);
                    map.put("PickingAreaUkid", pickingAreaUkid);
                    map.put("OwnerId", ownerId);
                    map.put("QuType", quality);
                    str = httpPostSync("SmLocationCheckWeb", "GetArea", map);
                    LogUtils.showLog("str = " + str);
                    String message;
                    try {
                        JSONObject object = new JSONObject(str);
                        String code = object.optString("code");
                        String msg = object.optString("msg");
                        if ("0".equals(code)) {
                            message = object.optString("data");
                        } else {
                            showWaringDialog(msg);
                            //弹窗提示
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Non-empty data opens the warning dialog. Empty data lets the scan finish
                    // quietly.
                    if (EmptyUtils.notEmpty(message)) {
                        final String tipsMessage = "该商品过期日早于" + message + "中存在过期日，是否继续操作！";
                        // The dialog is shown without waiting: the Runnable below still clears the
                        // product step right away. Confirming keeps that state; cancelling moves
                        // the flow back to the container step, which blocks both submits.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        final CustomDialog customDialog = new CustomDialog(getActivity());
                        customDialog.createConfirmAndCancelListenDialog("确认", tipsMessage, false, new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                customDialog.dismiss();
                            }
                        }, new CustomDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                customDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cancelling also clears isAdd, so a new group started for
                                        // this placement is dropped.
                                        boxProductCode.setBoxState(0);
                                        llTransitContainerCode.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                        isTransitContainerCodeSelect = true;
                                        isAdd = false;
                                        etScanCode.setHint("容器号");
                                    }
                                });
                            }
                        }, "是", "否");
                            }
                        });
                    }
                }
                // Posted whatever the dialog outcome. Afterwards no box is armed and the container
                // flag is off, which is the state submitData requires.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        etScanCode.clearText();
                        etScanCode.setHint("完成");
                        boxProductCode.setBoxState(0);
                    }
                });
            }
        });
    }

    /**
     * True if any line has IsSave "0". A null or empty list gives false. Lines marked "1" by a
     * submit, batch or exception report do not count.
     */
    private boolean isCanNext() {
        if (EmptyUtils.notEmpty(upShelvesListItems)) {
            for (int i = 0; i < upShelvesListItems.size(); i++) {
                if ("0".equals(upShelvesListItems.get(i).getIsSave())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves LineNO to the lowest index with IsSave "0". With none pending it leaves LineNO as it
     * is. IsSave "1", "0", "0" gives LineNO 1.
     */
    private void getNextData() {
        if (EmptyUtils.notEmpty(upShelvesListItems)) {
            for (int i = 0; i < upShelvesListItems.size(); i++) {
                if ("0".equals(upShelvesListItems.get(i).getIsSave())) {
                    LineNO = i;
                    break;
                }
            }
        }
    }

    /**
     * stackSeq 不为空时返回 true
     */
    public boolean getCheckBack() {
        // stackSeq follows the current line. It is set in initData and each time a submit moves to
        // another line; submitException does not change it.
        if (EmptyUtils.notEmpty(stackSeq)) {
            return true;
        }
        return false;
    }
}
