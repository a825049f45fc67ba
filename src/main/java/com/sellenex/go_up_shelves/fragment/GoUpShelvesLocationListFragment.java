/*
 * Shows the storage locations suggested for one put-away item and reloads them when another item
 * is picked. The fragment arguments supply the item list; the first load uses item 0, and a
 * RefreshLocationListEvent whose message is a position reloads for that item. Each load sends the
 * item's product code, lot and quality type as request 0, and onSucceed fills the single dataList
 * that the adapter holds, switching the state layout between content, empty and error.
 */
package com.sellenex.go_up_shelves.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.LoadingStateLayout;
import com.sellenex.base_business.bean.RecommendLocationItemBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.adapter.GoUpShelvesLocationListAdapter;
import com.sellenex.go_up_shelves.bean.UpShelvesItemBean;
import com.sellenex.go_up_shelves.bean.UpShelvesResponseListItem;
import com.sellenex.go_up_shelves.event.RefreshLocationListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * desc   : 选择货位列表
 * </pre>
 */
public class GoUpShelvesLocationListFragment extends BaseScanCodeFragment {

    private View rootView;
    private LoadingStateLayout stateLayout;
    private RecyclerView recyclerView;
    private GoUpShelvesLocationListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private ArrayList<RecommendLocationItemBean> dataList;
    private ArrayList<UpShelvesItemBean> upShelvesItems;
    private ArrayList<UpShelvesResponseListItem> upShelvesListItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_go_up_shelves_location_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Both lists must be present in the arguments; the code reads them without a null check.
        upShelvesListItems = (ArrayList<UpShelvesResponseListItem>) bundle.getSerializable("upShelvesListItems");
        upShelvesItems = (ArrayList<UpShelvesItemBean>) bundle.getSerializable("upShelvesItems");

        stateLayout = rootView.findViewById(R.id.state_layout);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        dataList = new ArrayList<>();
        adapter = new GoUpShelvesLocationListAdapter(R.layout.layout_recommend_location_list_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // An empty position means the first item, so upShelvesListItems must hold at least one
        // entry.
        requestData("");

    }

    /**
     * pos is an index string into upShelvesListItems: "2" uses the third item. Integer.decode
     * parses it, and an out-of-range value throws from get().
     */
    private void requestData(String pos) {
        UpShelvesResponseListItem item = null;
        if (EmptyUtils.isEmpty(pos)) {
            item = upShelvesListItems.get(0);
        } else {
            int position = Integer.decode(pos);
            item = upShelvesListItems.get(position);
        }
        Map<String, String> map = new HashMap<>();
        map.put("productCodeUkid", item.getPRODUCT_CODE_UKID());
        map.put("lotUkid", item.getLOT_UKID());
        map.put("qualityType", item.getQUALITY_TYPE());
        // Request id 0 routes the reply to the what == 0 branch of onSucceed.
        httpPost("PrReceiptShelvesWeb", "GetLocationGroupListByProductCode", map, 0, false, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListEvent(RefreshLocationListEvent event) {
        String pos = event.getMsg();
        // An event with an empty message is ignored and leaves the current list as it is.
        if (EmptyUtils.notEmpty(pos)) {
            requestData(pos);
        }
    }

    @Override
    protected void onSucceed(String result, int what) {
        super.onSucceed(result, what);
        if (what == 0) {
            try {
                ResponseBean<ArrayList<RecommendLocationItemBean>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<RecommendLocationItemBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        ArrayList<RecommendLocationItemBean> data = bean.getData();
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        stateLayout.showContentLayout();
                    } else {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        stateLayout.showEmptyLayout("", 0);
                    }
                } else {
                    // A non-zero response code shows the error layout but keeps the rows from the
                    // previous load in dataList.
                    stateLayout.showSystemErrorLayout("", 0, null);
                }
            } catch (Exception e) {
                // A response that fails to parse clears the previous rows and shows the error
                // layout.
                e.printStackTrace();
                dataList.clear();
                adapter.notifyDataSetChanged();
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
