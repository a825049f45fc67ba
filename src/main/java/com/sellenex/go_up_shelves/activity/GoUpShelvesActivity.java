/*
 * Runs the shelving screen, where containers that have been received are put away on shelves. On
 * start it asks the server for the user's pending shelving rows (request code 0) and for one
 * config entry (code 1). Each container scan fetches that container's rows (code 2) and appends
 * them. upShelvesListItems holds the server's rows, which can be several per container.
 * upShelvesItems holds the one-row-per-container summaries that initData derives from them and
 * that the adapter shows. Submitting, whether by scanning a nearby location or by pressing the
 * fourth button, runs a blocking request chain on a worker thread and then opens the detail screen
 * with both lists.
 */
package com.sellenex.go_up_shelves.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.adapter.UpShelvesAdapter;
import com.sellenex.go_up_shelves.bean.UpShelvesItemBean;
import com.sellenex.go_up_shelves.bean.UpShelvesResponseListItem;
import com.sellenex.go_up_shelves.bean.UpShelvesSysConfigItem;
import com.sellenex.go_up_shelves.event.RefreshGoUpShelvesList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 上架
 */
@Route(path = "/GoUpShelves/GoUpShelvesActivity")
public class GoUpShelvesActivity extends BaseScanCodeActivity {

    /**
     * Container scan field; when input finishes it hands the code to scanContainerCode, and
     * initData clears and refocuses it after each load.
     */
    private CodeInputView etContainerCode;
    /**
     * Nearby-location field. scanLocationCode gets its scanned code directly, but every later
     * request reads this field's current text with blanks removed.
     */
    private CodeInputView etLocationCode;
    private RecyclerView recyclerView;
    private BottomFourItemView b_bottom_view;

    /**
     * Server rows, usually one per container and product. They are sent as "dt" when ordering is
     * requested, and the server's ordered list replaces them. The field is reassigned in onSucceed
     * and in both submit paths, so any list reference taken earlier can go stale.
     */
    private ArrayList<UpShelvesResponseListItem> upShelvesListItems;
    /**
     * Per-container summaries backing the adapter. Whenever this field gets a new list, it must
     * also go through adapter.setNewInstance, or the adapter keeps showing the old list.
     */
    private ArrayList<UpShelvesItemBean> upShelvesItems;

    private UpShelvesAdapter adapter;

    /**
     * Stays null unless request 1 returns code 0 with data. It is never cleared after that. Only
     * its presence matters here: it makes both submit paths call GetShelvesOrders instead of
     * GetShelvesOrder.
     */
    private UpShelvesSysConfigItem sysConfigItem;

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("上架");
        etContainerCode = view.findViewById(R.id.et_container_code);
        recyclerView = view.findViewById(R.id.recycle_view);
        upShelvesItems = new ArrayList<>();
        // The adapter starts out bound to this exact list instance, which deleteData later edits
        // in place.
        adapter = new UpShelvesAdapter(R.layout.layout_up_shelves_item, upShelvesItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Tapping a row flips that row and deselects every other row, so at most one row is ever
        // selected, and deleteData relies on that. Example: with row 0 selected, tapping row 2
        // leaves only row 2 selected; tapping row 2 again leaves nothing selected.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < upShelvesItems.size(); i++) {
                    if (i == position) {
                        upShelvesItems.get(i).setSelect(!upShelvesItems.get(i).isSelect());
                    } else {
                        upShelvesItems.get(i).setSelect(false);
                    }
                }
                // The whole list is redrawn because up to two rows changed.
                adapter.notifyDataSetChanged();
            }
        });
        etLocationCode = view.findViewById(R.id.et_location_code);
        b_bottom_view = view.findViewById(R.id.b_bottom_view);

        etContainerCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int type) {
                scanContainerCode(code);
                return false;
            }
        });

        etLocationCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int type) {
                scanLocationCode(code);
                return false;
            }
        });

        // First button sorts the rows, second removes the selected container, third opens the
        // partial detail screen with no extras, and fourth starts the submit chain.
        b_bottom_view.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                sortContact(upShelvesListItems);
            }

            @Override
            public void onClickSecondBtn() {
                deleteData();
            }

            @Override
            public void onClickThirdBtn() {
                startActivity(GoUpShelvesDetailPartActivity.class, null, false);
            }

            @Override
            public void onClickFourthBtn() {
                if (!TimerUtils.isFast())
                goUpShelvesClick();
            }
        });

        // The row list is created before requestData so that scans and replies made before the
        // first load still find a non-null list.
        upShelvesListItems = new ArrayList<>();
        requestData();
    }

    /**
     * An empty scan only moves focus to the location field, and only when rows are already loaded.
     * A container already in the rows plays the error sound and sends nothing. Example: rows exist
     * for C1; scanning C1 again plays the sound, while scanning C2 posts request 2.
     */
    private void scanContainerCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            if (EmptyUtils.notEmpty(upShelvesListItems)) {
                etLocationCode.becomeFocus();
            }
            return;
        } else {
            if (EmptyUtils.notEmpty(upShelvesListItems)) {
                boolean isHave = false;
                for (int i = 0; i < upShelvesListItems.size(); i++) {
                    // Match is exact string equality against each row's CONTAINER_ID.
                    if (code.equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                        isHave = true;
                        break;
                    }
                }
                if (isHave) {
                    playWrongAudio();
                    return;
                }
            }

            initTemp(code);
        }
    }

    /**
     * Sorts the rows in place by START_LOCATION_CODE using String.compareTo, which is
     * lexicographic, so "10" sorts before "9". A null code on the left-hand side throws
     * NullPointerException. Only upShelvesListItems is reordered; the summaries, the adapter and
     * the STACK_SEQ values are left as they were.
     */
    private void sortContact(ArrayList<UpShelvesResponseListItem> contacts) {
        Collections.sort(contacts, new Comparator<UpShelvesResponseListItem>() {
            @Override
            public int compare(UpShelvesResponseListItem lhs, UpShelvesResponseListItem rhs) {
                return lhs.getSTART_LOCATION_CODE().compareTo(rhs.getSTART_LOCATION_CODE());
            }
        });
    }

    /**
     * Uses request code 2, so the reply lands in onSucceed's container branch, which appends the
     * returned rows.
     */
    private void initTemp(String containerCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("containerID", containerCode);
        httpPost("PrReceiptShelvesWeb", "GetShelvesList", map, 2, true, "");
    }

    /**
     * Removes the selected container from both lists. LINE_NO is renumbered from 1 across the
     * remaining summaries, and STACK_SEQ across the remaining rows. Example: summaries A, B, C
     * with B selected become A(1), C(2); all of B's rows are dropped and the rest get STACK_SEQ
     * 1..n. If the last selected row is kept, index stays -1 when nothing is selected.
     */
    private void deleteData() {
        LogUtils.showLog("6666666666666666666666666666");
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                    + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                    + ",qty = " + upShelvesListItems.get(i).getQTY());
        }
        if (EmptyUtils.notEmpty(upShelvesItems)) {
            int index = -1;
            String containerId = "";
            for (int i = 0; i < upShelvesItems.size(); i++) {
                if (upShelvesItems.get(i).isSelect()) {
                    containerId = upShelvesItems.get(i).getCONTAINER_ID();
                    index = i;
                }
            }
            // With no selection (index -1), neither list changes.
            if (index >= 0) {
                upShelvesItems.remove(index);
                // Removing the only remaining summary empties the row list too.
                if (EmptyUtils.isEmpty(upShelvesItems)) {
                    upShelvesListItems.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < upShelvesItems.size(); i++) {
                        upShelvesItems.get(i).setLINE_NO(String.valueOf(i + 1));
                    }

                    adapter.notifyDataSetChanged();

                    ArrayList<UpShelvesResponseListItem> tempListItems = new ArrayList<>();

                    // Keeps the rows whose CONTAINER_ID differs from the removed one, preserving
                    // their order.
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        if (!containerId.equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                            tempListItems.add(upShelvesListItems.get(i));
                        }
                    }

                    if (EmptyUtils.notEmpty(tempListItems)) {
                        upShelvesListItems.clear();
                        upShelvesListItems.addAll(tempListItems);
                        for (int i = 0; i < upShelvesListItems.size(); i++) {
                            upShelvesListItems.get(i).setSTACK_SEQ(String.valueOf(i + 1));
                        }
                    }

                    LogUtils.showLog("777777777777777777777777777");
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                                + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                                + ",qty = " + upShelvesListItems.get(i).getQTY());
                    }
                }
            }
        }
    }

    /**
     * Submits on a worker thread because every httpPostSync call blocks. The order is: check the
     * location exists, stop if there are no rows, claim the rows for this user, blank location
     * codes become "0", then ask the server for the shelving order and open the detail screen.
     * Unlike scanLocationCode, a claim reply that fails to parse is only logged here, and the flow
     * goes on to the next request.
     */
    private void goUpShelvesClick() {
        // Only this empty-field check runs on the UI thread; everything after it runs on the
        // worker thread.
        if (EmptyUtils.isEmpty(etLocationCode.getEt_code().getText().toString())) {
            showWaringDialog("请扫入附近库位码");
        } else {
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        // Blanks are stripped from the field text before it is sent.
                        map.put("locationCode", StringUtils.deleteBlank(etLocationCode.getEt_code().getText().toString()));
                        String str = httpPostSync("SmLocationTransferWeb", "isExistsLocationCode", map);
                        LogUtils.showLog("str = " + str);

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // The branch for true is empty: the flow stops only when "data" is
                            // false. A reply that is not JSON, or that lacks a boolean "data",
                            // throws and ends in the catch below without a dialog.
                            if (jsonObject.getBoolean("data")) {

                            } else {
                                showWaringDialog("请确认附近库位是否存在");
                                return;
                            }

                            // With no rows loaded, the chain stops after the location check, so
                            // nothing is claimed or ordered.
                            if (EmptyUtils.isEmpty(upShelvesListItems)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        Map<String, Object> mapLocation = new HashMap<>();
                        // strWhere is the comma-joined WAIT_LOCATION_UKID list that
                        // GetWaitLocationUkid builds.
                        mapLocation.put("strWhere", GetWaitLocationUkid());
                        mapLocation.put("userID", CommonData.getInstance().getUserId());
                        mapLocation.put("stockID", CommonData.getInstance().getStockId());
                        String str2 = httpPostSync("PrReceiptShelvesWeb", "UpdateLocationUserID", mapLocation);
                        LogUtils.showLog("str = " + str2);

                        try {
                            JSONObject jsonObject = new JSONObject(str2);
                            if (jsonObject.getBoolean("data")) {

                            } else {
                                showWaringDialog("上架人更新失败");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtils.showLog("444444444444444444444444444444");
                        for (int i = 0; i < upShelvesListItems.size(); i++) {
                            LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                                    + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                                    + ",qty = " + upShelvesListItems.get(i).getQTY());

                            // Blank start or end location codes are rewritten as "0" on the same
                            // row objects before they are sent as "dt". This rewrite happens after
                            // the claim and before the order request.
                            if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getSTART_LOCATION_CODE())) {
                                upShelvesListItems.get(i).setSTART_LOCATION_CODE("0");
                            }

                            if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getEND_LOCATION_CODE())) {
                                upShelvesListItems.get(i).setEND_LOCATION_CODE("0");
                            }
                        }

                        // The loaded config only decides which endpoint is called. Both branches
                        // send the same payload and parse the reply the same way.
                        if (sysConfigItem != null) {
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("dt", upShelvesListItems);
                            map2.put("locationCode", StringUtils.deleteBlank(etLocationCode.getEt_code().getText().toString()));
                            String str3 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrders", map2);
                            LogUtils.showLog("str = " + str3);

                            // If the reply string is null, Gson returns null, and getCode then
                            // throws. The outer catch swallows that, and no navigation happens.
                            ResponseBean<ArrayList<UpShelvesResponseListItem>> responseBean = mGson.fromJson(
                                    str3, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                                    }.getType());
                            // A code-0 reply with rows replaces the local list with the server's
                            // order. A code-0 reply with no rows keeps the local list and still
                            // navigates.
                            if (responseBean.getCode() == 0) {
                                if (EmptyUtils.notEmpty(responseBean.getData())) {
                                    upShelvesListItems = responseBean.getData();
                                }
                            } else {
                                showWaringDialog(responseBean.getMsg());
                                return;
                            }
                        } else {
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("dt", upShelvesListItems);
                            map2.put("locationCode", StringUtils.deleteBlank(etLocationCode.getEt_code().getText().toString()));
                            String str3 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrder", map2);
                            LogUtils.showLog("str = " + str3);

                            ResponseBean<ArrayList<UpShelvesResponseListItem>> responseBean = mGson.fromJson(
                                    str3, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                                    }.getType());
                            if (responseBean.getCode() == 0) {
                                if (EmptyUtils.notEmpty(responseBean.getData())) {
                                    upShelvesListItems = responseBean.getData();
                                }
                            } else {
                                showWaringDialog(responseBean.getMsg());
                                return;
                            }
                        }

                        // The screen is opened on the UI thread. The runnable reads
                        // upShelvesListItems when it runs, so it passes the list just assigned
                        // from the order reply.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("upShelvesListItems", upShelvesListItems);
                                bundle.putSerializable("upShelvesItems", upShelvesItems);
                                startActivity(GoUpShelvesDetailActivity.class, bundle, false);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Joins every row's WAIT_LOCATION_UKID with commas and no trailing comma. Example: "a", "b",
     * "c" gives "a,b,c", one row gives "a", and no rows gives "". A null value is appended as the
     * text "null".
     */
    private String GetWaitLocationUkid() {
        String str = "";
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            str += upShelvesListItems.get(i).getWAIT_LOCATION_UKID();

            if (i != upShelvesListItems.size() - 1) {
                str += ",";
            }
        }
        return str;
    }

    /**
     * Runs the same check, claim and order chain as goUpShelvesClick, triggered by finishing input
     * in the location field. It differs in three ways: the existence check sends the scanned code
     * unstripped, an empty row list sends focus to the container field, and a claim reply that
     * fails to parse stops the flow. An empty scan only shows the warning.
     */
    private void scanLocationCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            showWaringDialog("请扫入附近库位码");
        } else {
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("locationCode", code);
                    String str = httpPostSync("SmLocationTransferWeb", "isExistsLocationCode", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.getBoolean("data")) {

                        } else {
                            showWaringDialog("请确认附近库位是否存在");
                            return;
                        }

                        // With nothing loaded yet, focus moves to the container field on the UI
                        // thread so that a container is scanned next. Nothing is claimed in this
                        // case.
                        if (EmptyUtils.isEmpty(upShelvesListItems)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etContainerCode.becomeFocus();
                                }
                            });

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Claims every loaded row for the current user and warehouse before ordering,
                    // just as the button path does.
                    Map<String, Object> mapLocation = new HashMap<>();
                    mapLocation.put("strWhere", GetWaitLocationUkid());
                    mapLocation.put("userID", CommonData.getInstance().getUserId());
                    mapLocation.put("stockID", CommonData.getInstance().getStockId());
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "UpdateLocationUserID", mapLocation);
                    LogUtils.showLog("str = " + str2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        if (jsonObject2.getBoolean("data")) {

                        } else {
                            showWaringDialog("上架人更新失败");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    LogUtils.showLog("5555555555555555555555555");
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                                + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                                + ",qty = " + upShelvesListItems.get(i).getQTY());

                        if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getSTART_LOCATION_CODE())) {
                            upShelvesListItems.get(i).setSTART_LOCATION_CODE("0");
                        }

                        if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getEND_LOCATION_CODE())) {
                            upShelvesListItems.get(i).setEND_LOCATION_CODE("0");
                        }
                    }

                    // Any failure while requesting or parsing the order, including a null reply,
                    // is printed and stops the flow before navigation.
                    try {
                    if (sysConfigItem != null) {
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("dt", upShelvesListItems);
                        // The order request reads the field text with blanks removed, not the
                        // scanned code passed in.
                        map2.put("locationCode", StringUtils.deleteBlank(etLocationCode.getEt_code().getText().toString()));
                        String str3 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrders", map2);
                        LogUtils.showLog("str = " + str3);

                        ResponseBean<ArrayList<UpShelvesResponseListItem>> responseBean = mGson.fromJson(
                                str3, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                                }.getType());
                        if (responseBean.getCode() == 0) {
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                upShelvesListItems = responseBean.getData();
                            }
                        } else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    } else {
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("dt", upShelvesListItems);
                        map2.put("locationCode", StringUtils.deleteBlank(etLocationCode.getEt_code().getText().toString()));
                        String str3 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrder", map2);
                        LogUtils.showLog("str = " + str3);

                        ResponseBean<ArrayList<UpShelvesResponseListItem>> responseBean = mGson.fromJson(
                                str3, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                                }.getType());
                        if (responseBean.getCode() == 0) {
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                upShelvesListItems = responseBean.getData();
                            }
                        } else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // The detail screen gets the server-ordered rows and the summaries under the
                    // same keys the button path uses.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("upShelvesListItems", upShelvesListItems);
                            bundle.putSerializable("upShelvesItems", upShelvesItems);
                            startActivity(GoUpShelvesDetailActivity.class, bundle, false);
                        }
                    });

                }
            });
        }

    }

    /**
     * Sends two asynchronous posts, both handled in onSucceed: request 0 loads the current user's
     * pending rows, and request 1 queries config key "SJLJPX" with value "1" to fill
     * sysConfigItem. It is also called again when a RefreshGoUpShelvesList event arrives.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CommonData.getInstance().getUserId());
        httpPost("PrReceiptShelvesWeb", "GetShelvesToList", map, 0, false, "");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("configKey", "SJLJPX");
        map2.put("configValue", "1");
        httpPost("SePackageWeb", "Query", map2, 1, false, "");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_go_up_shelves;
    }


    /**
     * Returns null for the single scan field; the two fields are supplied through
     * getCodeInputViews instead.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Hands both scan fields to BaseScanCodeActivity, container field first.
        ArrayList<CodeInputView> list = new ArrayList<>();
        list.add(etContainerCode);
        list.add(etLocationCode);
        return list;
    }

    /**
     * Dispatches on the request code given to httpPost: 0 is the initial or refreshed list, 1 is
     * the config, and 2 is a scanned container. Any parse or runtime error inside is printed and
     * otherwise ignored.
     */
    @Override
    protected void onSucceed(String s, int what) {
        super.onSucceed(s, what);
        try {
            // what 0 replaces both lists with new ones; an empty list empties both.
            if (what == 0) {
                ResponseBean<ArrayList<UpShelvesResponseListItem>> commonClass = mGson.fromJson(s, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                }.getType());
                if (commonClass.getCode() == 0) {
                    LogUtils.showLog("commonClass.getCode() == 0");
                    if (EmptyUtils.notEmpty(commonClass.getData())) {
                        LogUtils.showLog("EmptyUtils.notEmpty(commonClass.getData()");
                        // Both lists are recreated before initData, so summaries are rebuilt from
                        // scratch and each SKU_NUM starts counting at zero.
                        upShelvesListItems = new ArrayList<>();
                        upShelvesListItems.addAll(commonClass.getData());
                        upShelvesItems = new ArrayList<>();
                        initData();
                    } else {
                        LogUtils.showLog("EmptyUtils.notEmpty(commonClass.getData() else");
                        upShelvesListItems = new ArrayList<>();
                        upShelvesItems = new ArrayList<>();
                        // The adapter still holds the previous list, so it has to be given the new
                        // empty one.
                        adapter.setNewInstance(upShelvesItems);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    showWaringDialog(commonClass.getMsg());
                }
            } else if (what == 1) {
                ResponseBean<UpShelvesSysConfigItem> commonClass = mGson.fromJson(s, new TypeToken<ResponseBean<UpShelvesSysConfigItem>>() {
                }.getType());
                if (commonClass.getCode() == 0) {
                    // A code-0 reply with null data leaves any earlier config in place. Failures
                    // on this request show no dialog.
                    if (commonClass.getData() != null) {
                        sysConfigItem = commonClass.getData();
                    }
                }
            } else if (2 == what) {
                ResponseBean<ArrayList<UpShelvesResponseListItem>> commonClass = mGson.fromJson(s, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                }.getType());
                // New rows are appended to the existing ones, and the summaries are cleared in
                // place and rebuilt from all rows. Example: A with 2 products is loaded; scanning
                // B returns 3 rows with 2 distinct products; the result is A (LINE_NO 1, SKU_NUM
                // 2) and B (LINE_NO 2, SKU_NUM 2).
                if (commonClass.getCode() == 0) {
                    if (EmptyUtils.notEmpty(commonClass.getData())) {
                        ArrayList<UpShelvesResponseListItem> tempLists = commonClass.getData();
                        upShelvesListItems.addAll(tempLists);
                        upShelvesItems.clear();
                        initData();
                    } else {
                        // A success code with no rows is treated as an unknown container; the
                        // field is emptied and refocused for another scan.
                        showWaringDialog("你扫入的容器信息不正确");
                        etContainerCode.clearText();
                        etContainerCode.becomeFocus();
                    }

                } else {
                    showWaringDialog(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one summary per distinct CONTAINER_ID in order of first appearance. For each it
     * counts the distinct PRODUCT_CODE_UKID values and sets LINE_NO to its 1-based position, then
     * numbers every row's STACK_SEQ from 1. Example: rows A/P1, A/P2, A/P1, B/P3 give A (LINE_NO
     * 1, SKU_NUM 2) and B (LINE_NO 2, SKU_NUM 1). A summary already present is not added again.
     */
    private void initData() {
        LogUtils.showLog("initData()");
        LogUtils.showLog("1111111111111111111111111111111");
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                    + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                    + ",qty = " + upShelvesListItems.get(i).getQTY());
        }
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            boolean isAdd = true;
            for (int j = 0; j < upShelvesItems.size(); j++) {
                // Compares each row with every existing summary, so a row whose container is
                // already summarized adds nothing.
                if (upShelvesItems.get(j).getCONTAINER_ID().equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                UpShelvesItemBean upShelvesItem = new UpShelvesItemBean();
                upShelvesItem.setCONTAINER_ID(upShelvesListItems.get(i).getCONTAINER_ID());
                upShelvesItems.add(upShelvesItem);
            }
        }

        for (int i = 0; i < upShelvesItems.size(); i++) {
            // Each summary starts a fresh set of product ids, so a product that appears in two
            // containers counts once in each.
            List<String> skuUkids = new ArrayList<>();
            upShelvesItems.get(i).setLINE_NO(String.valueOf(i + 1));
            int temp = 0;
            for (int j = 0; j < upShelvesListItems.size(); j++) {
                if (upShelvesListItems.get(j).getCONTAINER_ID().equals(upShelvesItems.get(i).getCONTAINER_ID())) {
                    String skuUkid = upShelvesListItems.get(j).getPRODUCT_CODE_UKID();
                    if (!skuUkids.contains(skuUkid)) {
                        temp++;
                        skuUkids.add(skuUkid);
                    }
                }
            }

            // The count is added to any SKU_NUM already stored. Callers pass new or cleared
            // summaries, so the stored value is empty and the total equals the distinct count.
            // Non-numeric text would make Integer.decode throw, and onSucceed's catch would then
            // swallow the error.
            int skuNum = 0;
            if (EmptyUtils.notEmpty(upShelvesItems.get(i).getSKU_NUM())) {
                skuNum = Integer.decode(upShelvesItems.get(i).getSKU_NUM());
            }
            upShelvesItems.get(i).setSKU_NUM(String.valueOf(skuNum + temp));
        }

        LogUtils.showLog(" adapter.notifyDataSetChanged();");
        for (int i = 0; i < upShelvesItems.size(); i++) {
            LogUtils.showLog("containerId = " + upShelvesItems.get(i).getCONTAINER_ID()
                    + ",LINE_NO = " + upShelvesItems.get(i).getLINE_NO()
                    + ",SKU_NUM = " + upShelvesItems.get(i).getSKU_NUM());
        }

        // The adapter is pointed at the current summary list, which onSucceed may have just
        // replaced.
        adapter.setNewInstance(upShelvesItems);
        adapter.notifyDataSetChanged();

        LogUtils.showLog("222222222222222222222222222222222");
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                    + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                    + ",qty = " + upShelvesListItems.get(i).getQTY());
        }
        // STACK_SEQ becomes each row's 1-based position in the current list order.
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            upShelvesListItems.get(i).setSTACK_SEQ(String.valueOf(i + 1));
        }

        LogUtils.showLog("33333333333333333333333333333");
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            LogUtils.showLog("containerId = " + upShelvesListItems.get(i).getCONTAINER_ID()
                    + ",PRODUCT_CODE = " + upShelvesListItems.get(i).getPRODUCT_CODE()
                    + ",qty = " + upShelvesListItems.get(i).getQTY());
        }

        // Leaves the container field empty and focused, ready for the next scan.
        etContainerCode.clearText();
        etContainerCode.becomeFocus();
    }

    /**
     * EventBus delivers this on the main thread. It reloads both the row list and the config,
     * which rebuilds the screen through onSucceed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGoUpShelvesList(RefreshGoUpShelvesList event) {
        LogUtils.showLog("RefreshGoUpShelvesList event");
        requestData();
    }


}
