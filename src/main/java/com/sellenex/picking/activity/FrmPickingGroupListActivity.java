/*
 * Shows the location groups a picking task line could be switched to, and returns the row the user
 * picks. The task line and flags arrive in the bundle, and loadData picks the first request from
 * the replenishment flag, the reserved-order flag and two user work settings. Responses come back
 * through onSucceed by request code and chain onward: 10 gives a picking area, 11 says whether
 * reserved locations may be picked, and 12 or 13 return the group rows. The rows go into
 * mDataList, which the adapter displays. Tapping a row's change button returns that row's
 * locationInventoryUkid with RESULT_OK and closes the screen.
 */
package com.sellenex.picking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmPickingGroupListAdapter;
import com.sellenex.picking.bean.SwPickingLocationBean;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description：拣选--可拣选的库位组
 */
public class FrmPickingGroupListActivity extends BaseTitleActivity {
    /**
     * Read from the bundle key "isAdjxN"; when it is 1, every loaded row has its button hidden.
     */
    private int ifAdjxN = 0;//是否为独立拣选
    private RecyclerView rv_list;
    private FrmPickingGroupListAdapter mAdapter;
    /**
     * Backing list that the adapter is built on, so clearing or filling it and then notifying the
     * adapter changes what is shown.
     */
    private ArrayList<SwPickingLocationBean> mDataList = new ArrayList<>();
    /**
     * 参数
     **/
    private boolean isMendPicking;//是否为补货拣选
    private int isReservedOrder;//是否为库存方式
    private SwPickingTaskDetailBean.ValueBean.TableBean mTableBean;//拣选任务明细
    /**
     * Sent as sumPlanQty in both group-list queries, requests 12 and 13.
     */
    private int sumPlanQty;//参与拣选的数量
    /**
     * Read from the bundle but not used anywhere else in this class.
     */
    private int currentPackingPickingQty;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_picking_group_list;
    }

    @Override
    protected void initContentView(View view) {
        Bundle bundle = getBundle();
        mTitleText.setText("可拣选的库位组");

        // Without a bundle nothing is loaded and the list and adapter are never set up.
        if (bundle != null) {
            ifAdjxN = bundle.getInt("isAdjxN");
            isMendPicking = bundle.getBoolean("isMendPicking");
            isReservedOrder = bundle.getInt("isReservedOrder");
            sumPlanQty = bundle.getInt("sumPlanQty");
            currentPackingPickingQty = bundle.getInt("currentPackingPickingQty");
            mTableBean = (SwPickingTaskDetailBean.ValueBean.TableBean) bundle.getSerializable("mTableBean");

            // Starts the request chain before the adapter exists; the replies at 12 and 13 use
            // mAdapter.
            loadData();

            rv_list = findViewById(R.id.rv_list);
            mAdapter = new FrmPickingGroupListAdapter(R.layout.layout_frm_picking_group_list_adapter, mDataList);
            LinearLayoutManager mManager = new LinearLayoutManager(mContext);
            rv_list.setLayoutManager(mManager);
            rv_list.setAdapter(mAdapter);

            mAdapter.addChildClickViewIds(R.id.b_change);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.b_change) {
                        // The position indexes mDataList directly because the adapter was built on
                        // that same list.
                        SwPickingLocationBean bean = mDataList.get(position);

                        Intent intnet = new Intent();
                        intnet.putExtra("locationInventoryUkid", bean.getLOCATION_INVENTORY_UKID());

                        // The caller gets only the chosen row's locationInventoryUkid.
                        setResult(Activity.RESULT_OK, intnet);
                        finishActivity();
                    }
                }
            });
        }
    }

    /**
     * Picks the first request. Replenishment picking with isReservedOrder 1 and the reserved-area
     * setting on, plus isJudgeBLHQYJX on, goes straight to request 12 with area "0". With
     * isJudgeBLHQYJX off, the group's picking area is looked up first (request 10). Replenishment
     * without the reserved condition uses request 13 in the same way. Non-replenishment picking
     * always starts with request 10.
     */
    private void loadData() {
        if (isMendPicking) {//补货拣选
            if (isReservedOrder == 1 && UserWorkAttribute.getInstance().isJudgeReservedAreaCanPicking()) {//独立预留区遵循独立预留区上架到就近拣选区
                if (UserWorkAttribute.getInstance().isJudgeBLHQYJX()) {
                    sendGetReservedAreaGroupListByProductCodeRequest("0");
                } else {
                    sendGetPickingAreaUkidByLocationGroupUkidRequest(mTableBean.getLOCATION_GROUP_UKID());
                }
            } else {
                if (UserWorkAttribute.getInstance().isJudgeBLHQYJX()) {
                    sendGetPickingLocationGroupListByProductCodeRequest("0");
                } else {
                    sendGetPickingAreaUkidByLocationGroupUkidRequest(mTableBean.getLOCATION_GROUP_UKID());
                }
            }
        } else {//非补货拣选
            sendGetPickingAreaUkidByLocationGroupUkidRequest(mTableBean.getLOCATION_GROUP_UKID());
        }
    }

    /**
     * 根据库位组获取库存区代码
     */
    private void sendGetPickingAreaUkidByLocationGroupUkidRequest(String locationGroupUkid) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("locationGroupUkid", locationGroupUkid);
        // Request code 10; its reply is handled in onSucceed, which sends the next request.
        httpPost("SePackageWeb", "GetPickingAreaUkidByLocationGroupUkid", hashMap, 10, true);
    }

    /**
     * 获取库存区是否可以拣选已预留库位
     * @param pickingAreaUkid
     */
    private void sendGetIsReservedByPickingAreaUkidRequest(String pickingAreaUkid) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("pickingAreaUkid",pickingAreaUkid);
        // Request code 11; onSucceed reads pickingAreaUkid back from the hashMap argument under
        // this same key.
        httpPost("SePackageWeb", "GetIsReservedByPickingAreaUkid", hashMap, 11, true);
    }

    /**
     * 获取可拣选的预留区库位组信息
     * @param pickingAreaUkid
     */
    private void sendGetReservedAreaGroupListByProductCodeRequest(String pickingAreaUkid) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Requests 12 and 13 send the same seven parameters taken from the task line and differ
        // only in service method and request code.
        hashMap.put("productCodeUkid",mTableBean.getPRODUCT_CODE_UKID());
        hashMap.put("sumPlanQty", sumPlanQty);
        hashMap.put("locationGroupUkid", mTableBean.getLOCATION_GROUP_UKID());
        hashMap.put("qualityType", mTableBean.getQUALITY_TYPE());
        hashMap.put("pickingAreaUkid",pickingAreaUkid);
        hashMap.put("lotUkid",mTableBean.getLOT_UKID());
        hashMap.put("isLotOpen",mTableBean.getIS_OPEN_LOT());
        httpPost("PrReceiptShelvesWeb", "GetReservedAreaGroupListByProductCode", hashMap, 12, true);
    }

    /**
     * 获取可拣的库位组信息
     * @param pickingAreaUkid
     */
    private void sendGetPickingLocationGroupListByProductCodeRequest(String pickingAreaUkid) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("productCodeUkid",mTableBean.getPRODUCT_CODE_UKID());
        hashMap.put("sumPlanQty", sumPlanQty);
        hashMap.put("locationGroupUkid", mTableBean.getLOCATION_GROUP_UKID());
        hashMap.put("qualityType", mTableBean.getQUALITY_TYPE());
        hashMap.put("pickingAreaUkid",pickingAreaUkid);
        hashMap.put("lotUkid",mTableBean.getLOT_UKID());
        hashMap.put("isLotOpen",mTableBean.getIS_OPEN_LOT());
        httpPost("PrReceiptShelvesWeb", "GetPickingLocationGroupListByProductCode", hashMap, 13, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode, HashMap<String, Object> hashMap) {
        super.onSucceed(result, requestCode, hashMap);
        // A reply that fails to parse is printed and dropped, so the list and the page state stay
        // as they were.
        try {
            if (requestCode == 10) {
                JSONObject resultJson = new JSONObject(result);
                int code = resultJson.optInt("code");
                // A nonzero code or missing data ends the chain here and shows nothing.
                if (code == 0 && resultJson.opt("data") != null) {
                    // data is the picking area ukid used as pickingAreaUkid in the next request.
                    // Example: replenishment, isReservedOrder 1, reserved setting on and
                    // isJudgeBLHQYJX off sends request 12 with this area.
                    String data = resultJson.getString("data");

                    if (isMendPicking) {//补货拣选
                        // The same test as in loadData chooses between the reserved-area query
                        // and the picking location groups.
                        if (isReservedOrder == 1 && UserWorkAttribute.getInstance().isJudgeReservedAreaCanPicking()) {
                            sendGetReservedAreaGroupListByProductCodeRequest(data);
                        } else {
                            sendGetPickingLocationGroupListByProductCodeRequest(data);
                        }
                    } else {//非补货拣选
                        // Non-replenishment picking first asks whether this area allows reserved
                        // locations (request 11).
                        sendGetIsReservedByPickingAreaUkidRequest(data);
                    }
                }
            } else if (requestCode == 11) {
                JSONObject resultJson = new JSONObject(result);
                int code = resultJson.optInt("code");
                if (code == 0 && resultJson.opt("data") != null) {
                    // Needed because the request 11 reply carries only a boolean, not the area it
                    // was about.
                    String pickingAreaUkid = (String) hashMap.get("pickingAreaUkid");
                    boolean data = resultJson.optBoolean("data");

                    // Reserved rows (request 12) need both the server's answer and the
                    // reserved-area setting; otherwise picking groups (request 13) are loaded.
                    // Example: data true, setting on and isJudgeBLHQYJX off sends request 12 with
                    // this area.
                    if (data && UserWorkAttribute.getInstance().isJudgeReservedAreaCanPicking()) {
                        if (UserWorkAttribute.getInstance().isJudgeBLHQYJX()) {
                            sendGetReservedAreaGroupListByProductCodeRequest("0");
                        } else {
                            sendGetReservedAreaGroupListByProductCodeRequest(pickingAreaUkid);
                        }
                    } else {
                        // This branch tests isJudgeHQYJX, a different setting from the
                        // isJudgeBLHQYJX tested above. When it is on, area "0" is sent instead of
                        // the looked-up area.
                        if (UserWorkAttribute.getInstance().isJudgeHQYJX()) {
                            sendGetPickingLocationGroupListByProductCodeRequest("0");
                        } else {
                            sendGetPickingLocationGroupListByProductCodeRequest(pickingAreaUkid);
                        }
                    }
                }
            } else if (requestCode == 12
                    || requestCode == 13) {
                ResponseBean<ArrayList<SwPickingLocationBean>> beanResponseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<ArrayList<SwPickingLocationBean>>>() {
                        }.getType());
                // The list is cleared only for a successful reply, so an error code keeps earlier
                // rows.
                if (beanResponseBean.getCode() == 0 && beanResponseBean.getData() != null) {
                    mDataList.clear();
                    ArrayList<SwPickingLocationBean> arrayList = beanResponseBean.getData();
                    if (EmptyUtils.notEmpty(arrayList)) {

                        // Buttons are hidden before the rows reach the list, so every bind already
                        // sees the flag.
                        if (ifAdjxN == 1) {
                            for (SwPickingLocationBean bean : arrayList) {
                                bean.setHideBtn(true);
                            }
                        }

                        mDataList.addAll(arrayList);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Runs for failed replies too. An error on the first load therefore shows the
                // empty message, because the list is still empty.
                if (EmptyUtils.isEmpty(mDataList)) {
                    mStateLayout.showEmptyLayout("暂未查询到可换库位", -1);
                } else {
                    mStateLayout.showContentLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void didClickActionButton(int position) {
        SwPickingLocationBean value = mDataList.get(position);

        Bundle bundle = getBundle();
        boolean isBatch = bundle.getBoolean("isBatch");

    }
}
