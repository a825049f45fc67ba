/*
 * Shows the recommended location groups for one item of an abnormal-return list passed in through
 * the fragment arguments. onActivityCreated reads that list, binds a RecyclerView adapter to
 * dataList and requests locations for the first item. A RefreshLocationListEvent carrying an index
 * string repeats the request for that item. onSucceed handles request code 0 by replacing dataList
 * in place, or by showing the empty or error layout.
 */
package com.sellenex.abnormal_return.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.abnormal_return.R;
import com.sellenex.abnormal_return.adapter.AbnormalLocationListAdapter;
import com.sellenex.abnormal_return.bean.AbnormalReturnListItemBean;
import com.sellenex.abnormal_return.event.RefreshLocationListEvent;
import com.sellenex.base_business.activity.LoadingStateLayout;
import com.sellenex.base_business.bean.RecommendLocationItemBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 异常退货F页面
 */

public class AbnormalReturnLocationListFragment extends BaseScanCodeFragment {
    private View rootView;
    private LoadingStateLayout stateLayout;
    private RecyclerView recyclerView;

    private ArrayList<RecommendLocationItemBean> dataList;
    private ArrayList<AbnormalReturnListItemBean> data;
    private AbnormalLocationListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_abnormal_return_location_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list arrives under the "data" key; if it is empty, setup stops here, before the
            // views, list and adapter exist, so no request is sent.
            data = (ArrayList<AbnormalReturnListItemBean>) bundle.getSerializable("data");
            if (EmptyUtils.isEmpty(data)) {
                return;
            }
        }

        stateLayout = rootView.findViewById(R.id.state_layout);
        recyclerView = rootView.findViewById(R.id.recycle_view);

        // dataList is the same instance the adapter renders; onSucceed edits it in place and
        // notifies the adapter, so it must not be reassigned.
        dataList = new ArrayList<>();
        adapter = new AbnormalLocationListAdapter(R.layout.layout_recommend_location_list_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // An empty message makes requestData pick the item at index 0.
        requestData("");//开始触发数据
    }


    /**
     * Delivered on the main thread, so the reply's UI updates happen there as well; an empty
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListEvent(RefreshLocationListEvent event) {
        String msg = event.getMsg();
        if (EmptyUtils.notEmpty(msg)) {
            requestData(msg);
        }
    }

    private void requestData(String msg) {
        AbnormalReturnListItemBean bean;
        if (EmptyUtils.isEmpty(msg)) {//默认第一个
            bean = data.get(0);
        } else {
            // Integer.decode also accepts hex and leading-zero octal, e.g. "2" gives index 2 and
            // "010" gives 8; a non-numeric message throws NumberFormatException.
            int index = Integer.decode(msg);
            bean = data.get(index);
        }

        // Three fields of the chosen item form the request body, and request code 0 routes the
        // reply to the branch in onSucceed.
        Map<String, Object> maps = new HashMap<>();
        maps.put("productCodeUkid", bean.getPRODUCT_CODE_UKID());
        maps.put("lotUkid", bean.getLOT_UKID());
        maps.put("qualityType", bean.getQUALITY_TYPE());
        httpPost("PrReceiptShelvesWeb", "GetLocationGroupListByProductCode", maps, 0, false, "");
    }



    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                // The TypeToken keeps the list element type for Gson; a parse or cast failure
                // lands in the catch and shows the error layout.
                ResponseBean responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<RecommendLocationItemBean>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty((ArrayList<RecommendLocationItemBean>) responseBean.getData())) {
                        ArrayList<RecommendLocationItemBean> listResp = (ArrayList<RecommendLocationItemBean>) responseBean.getData();
                        dataList.clear();
                        dataList.addAll(listResp);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty result still clears the old rows, so the previous item's
                        // locations do not stay on screen under the empty layout.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        stateLayout.showEmptyLayout("", 0);
                    }
                } else {
                    stateLayout.showSystemErrorLayout("", 0, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stateLayout.showSystemErrorLayout("", 0, null);
            }
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
