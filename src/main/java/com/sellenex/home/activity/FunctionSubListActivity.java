/*
 * Shows a two-column grid of sub-function menu items taken from the "data" bundle entry and opens
 * the chosen one by route. The route table is loaded first, so each click can turn the item's page
 * URL into a route path. It then navigates with ARouter and passes the clicked item on under the
 * same "data" key. A null or empty list shows only an empty-state message, and the grid is never
 * set up.
 */
package com.sellenex.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.GridItemDecoration;
import com.sellenex.caprice.RouterUntils;
import com.sellenex.home.R;
import com.sellenex.home.bean.MenuItemBean;

import java.util.ArrayList;

public class FunctionSubListActivity extends BaseTitleActivity {

    ArrayList<MenuItemBean> listData;
    RouterUntils mRouterUntils;

    RecyclerView mRecyclerView;
    QuickAdapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_function_sub_list;
    }

    @Override
    protected void initContentView(View viewContent) {
        listData = new ArrayList<>();
        Bundle bundle = getBundle();
        mRouterUntils = new RouterUntils();
        // The route data is loaded up front because the click handler resolves every page URL
        // through it.
        mRouterUntils.loadingRouteData();

        if (bundle != null) {
            // The unchecked cast relies on the sender having stored an ArrayList of MenuItemBean.
            // A bundle without the key leaves listData null, which the emptiness check below
            // treats as empty.
            listData = (ArrayList) bundle.getSerializable("data");
        }
        if (EmptyUtils.isEmpty(listData)) {
            mStateLayout.showEmptyLayout("暂无此类功能，可联系负责人分配", -1);
        } else {
            mTitleText.setText("请选择");

            mRecyclerView = viewContent.findViewById(R.id.recycler_view);
            mAdapter = new QuickAdapter(R.layout.adapter_home_item, listData);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(2, 35, true));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // position indexes listData directly, since the adapter was built on this same
                    // list.
                    String pageUrl = listData.get(position).getPageUrl();
                    String routePath = mRouterUntils.getRoutePathFor(pageUrl);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", listData.get(position));
                    ARouter.getInstance().build(routePath).with(bundle).navigation();
                }
            });
        }
    }

    class QuickAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<MenuItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItemBean item) {
            // Each cell shows only the item's auth name.
            helper.setText(R.id.tv_text, item.getAuthName());
        }
    }
}
