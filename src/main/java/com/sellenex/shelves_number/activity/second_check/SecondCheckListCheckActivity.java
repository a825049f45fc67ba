/*
 * Loads the product rows of one delivery order and lets the user toggle each row's checked
 * quantity between the planned amount and zero. The page can then save the whole order. A tap
 * sends UpdateDetailQty, and on success the same change is written into the local row. Saving
 * takes one of two paths. If every row matches its plan, SavePackage runs with one status and its
 * success chains to ClearPacakageByLocation before the screen closes. If any row differs, a
 * confirm dialog runs SavePackage with another status and closes directly. Request ids 0 to 5
 * route each reply to its branch in onSucceed. isRequesting blocks row taps while a reply is
 * pending.
 */
package com.sellenex.shelves_number.activity.second_check;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_check.SecondCheckGoodListDataAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：二次核对单条列表复核
 */
public class SecondCheckListCheckActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private SecondCheckGoodListDataAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes made here followed by
     * notifyDataSetChanged show on screen.
     */
    private ArrayList<SecondCheckProductItem> dataList;
    /**
     * True from a row tap until the reply, failure or finish callback; row taps are ignored while
     * it is set.
     */
    private boolean isRequesting = false;

    /**
     * The order being checked, read from the bundle; the helper methods below take a parameter
     * with the same name, so they reach this field as this.data.
     */
    private SecondCheckDeliveryOrderItem data;
    private String locationCode;//集货区代码

    private BottomOneItemView bottomOneItemView;

    /**
     * Stays -1 until the first tap; the reply branches 1 and 2 index dataList with it.
     */
    private int selectPosition = -1;

    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_check_list_check;
    }

    @Override
    protected void initContentView(View contentView) {
        context = this;

        mTitleText.setText("复核");

        Bundle bundle = getBundle();
        if (bundle != null) {
            // The chooser screen puts a single SecondCheckDeliveryOrderItem here, not a list.
            data = (SecondCheckDeliveryOrderItem) bundle.getSerializable("data");
            locationCode = bundle.getString("locationCode");
        }

        bottomOneItemView = (BottomOneItemView) contentView.findViewById(R.id.bottom_one_item);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // Created before the adapter so that both share one list.
        dataList = new ArrayList<>();

        adapter = new SecondCheckGoodListDataAdapter(R.layout.layout_shelves_number_list_check_item, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //子项 单击监听事件
                if (!isRequesting) {
                    // QTY is the planned amount and LOCATION_QTY the checked amount.
                    int num = dataList.get(position).getQTY();
                    int actualNum = dataList.get(position).getLOCATION_QTY();
                    selectPosition = position;
                    isRequesting = true;
                    // A tap toggles the row. With QTY 5 and LOCATION_QTY 5, 0 is sent; after
                    // success LOCATION_QTY is 0, so the next tap sends 5. A partial count such as
                    // 3 of 5 also sends 5.
                    if (num == actualNum) {
                        //此时数量相等，点击时提交的数量为0
                        deleteData(dataList.get(position));
                    } else {
                        //此时数量不相等，点击时提交的数量为计划数量
                        submitNumber(dataList.get(position));
                    }
                }
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                saveNumber();
            }
        });

        // Called once at start; the reply appends rows, so a second call would add duplicates.
        requestList();
    }

    private void requestList() {
        Map<String, Object> map = new HashMap<>();
        map.put("packageUkid", data.getPACKAGE_UKID());
        // Request id 0: rows arrive in the what == 0 branch.
        httpPost("SwPickingNewAndroidWeb", "GetFhListByUkid", map, 0, true);
    }

    //提交某一条的商品数量
    private void submitNumber(SecondCheckProductItem data) {
        Map<String, Object> map = new HashMap<>();
        map.put("PRODUCT_CODE", data.getPRODUCT_CODE());
        // The planned QTY is sent as the checked quantity; request id 1.
        map.put("LOCATION_QTY", data.getQTY());
        map.put("packageUkid", this.data.getPACKAGE_UKID());
        map.put("userId", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "UpdateDetailQty", map, 1, true);
    }

    //删除一条
    private void deleteData(SecondCheckProductItem data) {
        Map<String, Object> map = new HashMap<>();
        map.put("PRODUCT_CODE", data.getPRODUCT_CODE());
        // Request id 2 for the zero update.
        map.put("LOCATION_QTY", 0);
        map.put("packageUkid", this.data.getPACKAGE_UKID());
        map.put("userId", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "UpdateDetailQty", map, 2, true);
    }

    //提交完成 清除单子关联的集货区代码关系
    private void nextSubmitFinish() {
        Map<String, Object> map = new HashMap<>();
        // Runs only after a successful status-420 save (reply 4); its own reply (5) closes the
        // screen.
        map.put("locationCode", locationCode);
        map.put("PACKAGE_UKID", data.getPACKAGE_UKID());
        map.put("stockID", CommonData.getInstance().getStockId());//仓库ID
        httpPost("SwPickingNewAndroidWeb", "ClearPacakageByLocation", map, 5, true);
    }

    //数量保存
    private void saveNumber() {
        // With no rows there is nothing to check, so no save request is sent.
        if (dataList.isEmpty()) {
            toast("暂无商品数据");
            return;
        }
        // True if any row's checked quantity differs from the plan. An empty list is not saved.
        boolean isSubmit = false;//是否存在数量不符合
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getLOCATION_QTY() != dataList.get(i).getQTY()) {
                isSubmit = true;
                break;
            }
        }
        // Example: rows (QTY 5, LOCATION_QTY 5) and (QTY 2, LOCATION_QTY 0) give isSubmit true, so
        // the user must confirm the short quantity first.
        if (isSubmit) {
            showConfirmDialog();
        } else {
            //状态值是420
            Map<String, Object> map = new HashMap<>();
            map.put("packageUkid", data.getPACKAGE_UKID());
            // Status "420" is used when every row matches; reply 4 then chains to
            // nextSubmitFinish.
            map.put("status", "420");
            map.put("stockID", CommonData.getInstance().getStockId());//仓库ID
            map.put("userId", CommonData.getInstance().getUserId());//用户ID
            httpPost("SwPickingNewAndroidWeb", "SavePackage", map, 4, true);
        }
    }

    //显示确认少料提交的弹窗
    private void showConfirmDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认复核少料",
                "有商品数量不符合计划信息，确认要提交少料吗？", true, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("packageUkid", data.getPACKAGE_UKID());
                        // Status "940" is used for a confirmed short quantity; reply 3 closes the
                        // screen without calling nextSubmitFinish.
                        map.put("status", "940");
                        map.put("stockID", CommonData.getInstance().getStockId());//仓库ID
                        map.put("userId", CommonData.getInstance().getUserId());//用户ID
                        httpPost("SwPickingNewAndroidWeb", "SavePackage", map, 3, true);
                    }
                }, "确认", "取消");
    }

    @Override
    protected void onSucceed(String jsonData, int what) {
        super.onSucceed(jsonData, what);
        // Cleared before any branch runs, so a new tap is accepted even if parsing below fails.
        isRequesting = false;
        try {
            if (what == 0) {
                ResponseBean<ArrayList<SecondCheckProductItem>> result =
                        mGson.fromJson(jsonData, new TypeToken<ResponseBean<ArrayList<SecondCheckProductItem>>>() {
                        }.getType());
                if (result.getCode() == 0) {
                    if (EmptyUtils.notEmpty(result.getData())) {
                        ArrayList<SecondCheckProductItem> list = result.getData();
                        // Rows are appended, not replaced.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    toast(result.getMsg());
                }
            } else if (what == 1) {
                // Replies 1 to 5 are read as plain JSON. code must be the string "0", and a
                // missing data field reads as false, which shows the error warning.
                JSONObject jsonObject = new JSONObject(jsonData);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        // The row now matches its plan, so a later tap on it will send 0.
                        dataList.get(selectPosition).setLOCATION_QTY(dataList.get(selectPosition).getQTY());
                        adapter.notifyDataSetChanged();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }
            } else if (what == 2) {
                JSONObject jsonObject = new JSONObject(jsonData);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        // The row is now zero, so a later tap on it will send the planned QTY.
                        dataList.get(selectPosition).setLOCATION_QTY(0);
                        adapter.notifyDataSetChanged();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }
            } else if (what == 3) {
                JSONObject jsonObject = new JSONObject(jsonData);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        toast("复核完成");
                        // Short-quantity save done; the screen closes.
                        finishActivity();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }
            } else if (what == 4) {
                JSONObject jsonObject = new JSONObject(jsonData);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        //提交完成 清除单子关联的集货区代码关系
                        nextSubmitFinish();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }
            } else if (what == 5) {
                JSONObject jsonObject = new JSONObject(jsonData);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                Boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        toast("复核完成");
                        // Closes after the location link is cleared.
                        finishActivity();
                    } else {
                        showWaringDialog("错误");
                    }
                } else {
                    toast(msg);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; isRequesting has already been cleared.
            e.printStackTrace();
        }

    }

    @Override
    protected void onFailed(String jsonData, int what) {
        super.onFailed(jsonData, what);
        // Clearing the flag on failure keeps a failed request from blocking row taps for good.
        isRequesting = false;
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Cleared once more when any request ends, whatever its result.
        isRequesting = false;
    }


}
