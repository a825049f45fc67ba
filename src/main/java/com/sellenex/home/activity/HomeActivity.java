/*
 * Home screen that shows the function menu for the current stock, or a scan entry when no stock is
 * set. With a stock, request code 10 fetches every authorised menu item. onSucceed keeps all of
 * them in allListData and shows only top-level items in the grid. A click collects the clicked
 * item's children from allListData and opens FunctionSubListActivity with them. The sync button
 * sends request code 11 for the user's stock list, which may update the stored stock and reload
 * the grid, open the stock chooser, or end in logout. A LogoutEvent arriving on the main thread
 * also logs the user out.
 */
package com.sellenex.home.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.taobao.update.datasource.UpdateDataSource;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_business.activity.LoadingStateLayout;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.choose_stock.ChooseStockActivity;
import com.sellenex.base_business.choose_stock.StockBean;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.utils.AudioPlayerHelper;
import com.sellenex.base_business.utils.LoginUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.GridItemDecoration;
import com.sellenex.home.R;
import com.sellenex.home.bean.MenuItemBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@Route(path = "/Home/HomeActivity")
public class HomeActivity extends BaseActivity {

    /**
     * Top-level items shown in the grid; loadExsitStockView replaces it with a new list on each
     * call.
     */
    ArrayList<MenuItemBean> listData;
    /**
     * Full item list from the last successful code-10 response, used to find children on click; it
     * is null until then.
     */
    ArrayList<MenuItemBean> allListData;

    RecyclerView mRecyclerView;
    LinearLayout ll_scan;
    LoadingStateLayout ll_loading;

    QuickAdapter mAdapter;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * only shows the hint.
     */
    private long previousPressBackTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Analytics and update checks start only in the production environment.
        if (AppInstance.getInstance().getEnvironment() == AppInstance.EnvironmentType.Prod) {
            initAliMan();
            UpdateDataSource.getInstance().startUpdate(false);
        }

        updateHeader();

        ((ImageView) findViewById(R.id.iv_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MineSettingActivity.class, null, false);
            }
        });
        findViewById(R.id.tv_syc_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGetUserStockListRequest();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        ll_scan = findViewById(R.id.ll_scan);
        ll_loading = findViewById(R.id.ll_loading);
        ll_loading.setBackgroundStyle(LoadingStateLayout.BackgroundStyle.White);

        // The stock state at creation picks the layout; later, only a stock sync in onSucceed
        // switches to the menu layout.
        if (CommonData.getInstance().isExsitStock()) {
            loadExsitStockView(true);
        } else {
            loadUnExsitStockView();
        }

        AudioPlayerHelper.loadCommon(mContext);

        // Registration lets onLogoutEvent receive the LogoutEvent that the settings screen posts.
        EventBus.getDefault().register(this);
    }

    private void updateHeader() {
        // Fixed title plus the stored stock name, which is hidden when no stock is set; it is
        // called again after a sync changes the stock.
        TextView tv_header_text = findViewById(R.id.tv_header_text);
        tv_header_text.setText("开阳");
        TextView tv_header_sub_text = findViewById(R.id.tv_header_sub_text);
        if (CommonData.getInstance().isExsitStock()) {
            tv_header_sub_text.setVisibility(View.VISIBLE);
            tv_header_sub_text.setText(CommonData.getInstance().getStockName());
        } else {
            tv_header_sub_text.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化阿里埋点SDK
     */
    private void initAliMan() {
        MANService manService = MANServiceProvider.getService();
        // Debug output follows the app's logging switch, while the crash reporter is always turned
        // off.
        if (AppInstance.getInstance().isAllowLog()) {
            manService.getMANAnalytics().turnOnDebug();
        }
        manService.getMANAnalytics().turnOffCrashReporter();
        // 上报使用的渠道标注
        manService.getMANAnalytics().setChannel(AppInstance.getInstance().getChannelName());
        manService.getMANAnalytics().init(HomeActivity.this.getApplication(), HomeActivity.this.getApplicationContext());
        // Reports the current user name and id as the analytics account.
        manService.getMANAnalytics().updateUserAccount(CommonData.getInstance().getUserName(), CommonData.getInstance().getUserId());
    }

    /**
     * 加载已存在仓库布局
     */
    private void loadExsitStockView(boolean showLoading) {
        mRecyclerView.setVisibility(View.VISIBLE);
        ll_scan.setVisibility(View.GONE);
        // Each call makes a fresh list. The first is bound to the adapter when it is created, and
        // later ones reach it through setNewInstance in onSucceed.
        listData = new ArrayList<>();
        requestData(showLoading);

        // The guard builds the adapter, layout manager and item decoration once, so calls after a
        // stock sync do not add a second decoration.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter(R.layout.adapter_home_item, listData);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(2, 35, true));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if ( allListData==null||allListData.size()<0){
                        toast("数据加载失败");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Reads the item from the adapter, which holds the top-level list last set in
                    // onSucceed.
                    MenuItemBean mMenuItemBean = mAdapter.getItem(position);
                    ArrayList<MenuItemBean> mlist =new ArrayList<>();
                    if (allListData != null && allListData.size() > 0) {
                        // Children are matched by parent id. For an item with auth id "5", every
                        // entry of allListData whose parent id is "5" is collected, in response
                        // order.
                        for (int i=0;i<allListData.size();i++){
                            MenuItemBean menuItemBean = allListData.get(i);
                            String authParentId = menuItemBean.getAuthParentId();
                            if (EmptyUtils.notEmpty(authParentId) && authParentId.equals(mMenuItemBean.getAuthId())){
                                mlist.add(menuItemBean);
                            }
                        }

                    }
                    // A top-level item with no children does nothing on click.
                    if (EmptyUtils.notEmpty(mlist)){
                        bundle.putSerializable("data", mlist);
                        startActivity(FunctionSubListActivity.class, bundle, false);
                    }


                }
            });
        }

        // Work attributes and system config are refreshed whenever the menu layout is loaded.
        UserWorkAttribute.updateUserWorkAttribute();
        UserWorkAttribute.updateSystemWorkConfig();
    }

    /**
     * 加载未设置仓库布局
     */
    private void loadUnExsitStockView() {
        mRecyclerView.setVisibility(View.GONE);
        ll_scan.setVisibility(View.VISIBLE);
        // Without a stock, the grid is hidden and tapping the scan area opens the scan capture
        // screen.
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteFactory.openScanCaptureActivity(mContext);
            }
        });
    }

    private void requestData(boolean showLoading) {
        // Without a stock id, no request is sent and no loading view appears, so the grid stays
        // empty.
        if (EmptyUtils.isEmpty(CommonData.getInstance().getStockId())) {
            return;
        }
        if (showLoading) {
            ll_loading.showLoaddingLayout("加载中...");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockId", CommonData.getInstance().getStockId());
        // Request code 10 routes the response to the menu branches of onSucceed and onFailed.
        httpRequest("auth.getUserAllAuth", params, 10, false);
    }

    /**
     * 获取用户有权限的所有仓库
     */
    private void sendGetUserStockListRequest() {
        // Sent with no parameters under request code 11. onFailed has no branch for this code, so
        // a failure only reaches the base class and onFinish.
        httpRequest("auth.getUserStockList", null, 11, false);
    }

    @Override
    protected void onSucceed(String result, int requestCode, HashMap<String, Object> map) {
        super.onSucceed(result, requestCode, map);
        if (requestCode == 10) {
            ResponseBean<ArrayList<MenuItemBean>> data = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<MenuItemBean>>>() {
            }.getType());
            // Gson parses the response into the generic wrapper, and a code of 0 means success.
            if (data.getCode() == 0) {
                allListData = data.getData();
                if (allListData != null && allListData.size() > 0) {
                    // If the response list is null or empty, listData is not cleared here and
                    // keeps what it held.
                    listData.clear();
                    for (int i = 0; i < allListData.size(); i++) {
                        MenuItemBean item = allListData.get(i);
                        // Only top-level items, with a parent id that is empty or "0", go into the
                        // grid. For parents "", "0" and "5", the first two are shown and the third
                        // is reachable only through its parent's click.
                        if (EmptyUtils.isEmpty(item.getAuthParentId()) || "0".equals(item.getAuthParentId())) {
                            listData.add(allListData.get(i));
                        }
                    }
                }
                if (listData == null || listData.size() == 0) {
                    // An empty result shows the empty layout with a message to ask an
                    // administrator for permissions.
                    ll_loading.showEmptyLayout("暂无可操作的功能，可联系管理员分配功能权限", -1);
                } else {
                    ll_loading.showContentLayout();
                    // Rebinds the adapter to the current listData, whose items the click handler
                    // reads from the adapter.
                    mAdapter.setNewInstance(listData);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A non-zero code shows the server message with a retry that re-sends the menu
                // request and shows the loading view.
                ll_loading.showSystemErrorLayout(data.getMsg(), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData(true);
                    }
                });
            }
        } else if (requestCode == 11) {
            ResponseBean<ArrayList<StockBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockBean>>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                // This local listData shadows the field and holds stocks, not menu items.
                ArrayList<StockBean> listData = responseBean.getData();
                if (EmptyUtils.notEmpty(listData)) {
                    // A single stock is stored straight away and the menu reloads without the
                    // loading view.
                    if (listData.size() == 1) {
                        StockBean stockBean = listData.get(0);
                        CommonData.getInstance().updateStockInfo(stockBean.getStockId(), stockBean.getStockName(), stockBean.getAppUrl());
                        updateHeader();
                        loadExsitStockView(false);
                    } else {
                        boolean needChoose = true;
                        // With several stocks, the stored stock is kept if it still appears in the
                        // list, and its name and app URL are refreshed. Otherwise the user must
                        // choose.
                        if (CommonData.getInstance().isExsitStock()) {
                            for (StockBean bean : listData) {
                                if (CommonData.getInstance().getStockId().equals(bean.getStockId())) {
                                    CommonData.getInstance().updateStockInfo(bean.getStockId(), bean.getStockName(), bean.getAppUrl());
                                    needChoose = false;
                                    break;
                                }
                            }
                        }

                        if (needChoose) {
                            // The stock chooser opens when no stored stock matched, including when
                            // none was stored.
                            startActivity(ChooseStockActivity.class, null, true);
                        } else {
                            updateHeader();
                            loadExsitStockView(false);
                        }
                    }
                } else {
                    // An empty stock list shows a dialog whose confirm button logs the user out.
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.createConfirmDialog("未加入任何仓库", "你还未加入任何仓库，请先申请加入仓库，审核通过后再登录。", false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                            LoginUtils.logout(mContext);
                        }
                    }, "我知道了");
                }
            }
        }
    }

    @Override
    protected void onFailed(String result, int requestCode) {
        super.onFailed(result, requestCode);
        // Only menu failures show the error layout with retry; other codes are left to the base
        // class.
        if (requestCode == 10) {
            ll_loading.showSystemErrorLayout(result, -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(true);
                }
            });
        }
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs for every request code, so the loading view is hidden after both success and
        // failure.
        ll_loading.hideLoaddingLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        long currentPressBackTimeMillis = System.currentTimeMillis();

        // Exit needs a second press within 2000 ms. Presses at 10000 and 11500 ms exit on the
        // second, while presses at 10000 and 12500 ms show the hint again and restart the window.
        if (currentPressBackTimeMillis - previousPressBackTimeMillis > 2000) {
            toast("再按一次退出");
            previousPressBackTimeMillis = currentPressBackTimeMillis;
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        LoginUtils.logout(mContext);
    }

    class QuickAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<MenuItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItemBean item) {
            // Same single-text cell as the sub-list screen, showing only the auth name.
            helper.setText(R.id.tv_text, item.getAuthName());
        }
    }
}
