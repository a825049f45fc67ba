/*
 * Shows the distinct container IDs for a picking batch by chaining two server calls. loadData
 * first asks for the batch's issue-order ukids (request code 100). onSucceed joins those ukids
 * into a comma-separated string, caches it in issueOrderUkids, and then asks for the containers of
 * those orders (request code 101). The 101 reply refills containerArray, which the adapter was
 * built on in onActivityCreated, and the adapter is then told to redraw. Because the joined ukids
 * are cached, later loadData calls go straight to the container request.
 */
package com.sellenex.picking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenex.base_business.fragment.BaseFragment;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmMendPickingDetailReportContainerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补货拣选-拣选完成界面-明细上报fragment
 */
public class FrmMendPickingDetailReportFragment extends BaseFragment {

    /**
     * Container IDs shown in the list, without duplicates; created empty in onActivityCreated and
     * refilled on each successful 101 reply.
     */
    ArrayList<String> containerArray;
    FrmMendPickingDetailReportContainerAdapter mAdapter;

    /**
     * Comma-joined issue-order ukids for the batch, e.g. "A,B"; null until the first 100 reply,
     * and set back to null when that reply yields none, so the next loadData asks for them again.
     */
    String issueOrderUkids;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_view,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView mRecyclerView = getView().findViewById(R.id.rv_list);

        containerArray = new ArrayList<>();
        mAdapter = new FrmMendPickingDetailReportContainerAdapter(R.layout.layout_container_id_index_adapter,containerArray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 先根据pickingBatchUkid获取单据ukids 再获取容器ids
     * @param pickingBatchUkid
     */
    public void loadData(String pickingBatchUkid){
        if (EmptyUtils.isEmpty(pickingBatchUkid))return;
        if (EmptyUtils.isEmpty(issueOrderUkids)){
            HashMap<String, Object> pMap = new HashMap<>();
            pMap.put("pickingBatchUkid",pickingBatchUkid);
            // Request code 100 is matched in onSucceed, which sends the container request once the
            // ukids arrive.
            httpPost("SePackageWeb", "GetIssueOrderUkidsByPickingBatchUkid", pMap, 100, true);
        }else{
            sendGetContainerIDByIssueOrderUkidsRequest();
        }


    }

    /**
     * 根据单据ukids获取对应容器ids
     */
    private void sendGetContainerIDByIssueOrderUkidsRequest(){
        // With no order ukids there is nothing to query, so the container list keeps whatever it
        // already holds.
        if (EmptyUtils.isEmpty(issueOrderUkids))return;
        HashMap<String, Object> pMap = new HashMap<>();
        pMap.put("issueOrderUkids",issueOrderUkids);
        // The last argument is true only while containerArray is empty, that is on the first load
        // but not on later reloads.
        httpPost("SePackageWeb", "GetContainerIDByIssueOrderUkids", pMap, 101, !EmptyUtils.notEmpty(containerArray));
    }

    @Override
    protected void onSucceed(String s, int requestCode, HashMap<String, Object> pMap) {
        super.onSucceed(s, requestCode, pMap);

        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");

            if (requestCode == 100){
                // Collects the non-empty ISSUE_ORDER_UKID values; a non-zero code or missing data
                // leaves it empty.
                ArrayList<String> strings = new ArrayList<>();
                if (code == 0){
                    if (jsonObject.opt("data") != null){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (EmptyUtils.notEmpty(object.getString("ISSUE_ORDER_UKID")))
                                strings.add(object.getString("ISSUE_ORDER_UKID"));
                        }
                    }
                }

                if (EmptyUtils.notEmpty(strings)){
                    // For entries A and B this gives "A,B", the form sent later as
                    // issueOrderUkids.
                    issueOrderUkids = TextUtils.join(",",strings);
                }else{
                    issueOrderUkids = null;
                }

                // Called even when the ukids were reset to null; in that case it returns at once.
                sendGetContainerIDByIssueOrderUkidsRequest();


            }else if (requestCode == 101){
                if (code == 0){
                    if (jsonObject.opt("data") != null){
                        // Cleared only when the reply carries data, so a reply with a non-zero
                        // code or no data keeps the previous containers on screen.
                        containerArray.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String containerID = object.getString("CONTAINER_ID");
                            if (EmptyUtils.notEmpty(containerID)){
                                // Several orders can share a container, so repeats are dropped:
                                // the values C1, C2, C1 show as C1, C2.
                                if (!containerArray.contains(containerID))
                                    containerArray.add(containerID);
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged and the rest of the reply is ignored.
            e.printStackTrace();
        }
    }
}
