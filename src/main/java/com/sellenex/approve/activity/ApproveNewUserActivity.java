/*
 * Lets a user approve or reject new-staff approval records for the current stock id. The list is
 * loaded with request code 10. Tapping a row toggles its selected flag and keeps mApprovalUkids in
 * step. The bottom buttons send the selected ids as request 11, with opType 2 for the left button
 * and 1 for the right. Per-record results are grouped into success, failure and exception sections
 * and shown on a result screen built by FinishedActivityDirector. onFinish clears both loading
 * indicators after every request.
 */
package com.sellenex.approve.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.approve.R;
import com.sellenex.approve.adapter.ApproveNewUserListAdapter;
import com.sellenex.approve.bean.ApprovalRecordBean;
import com.sellenex.approve.bean.ApprovalResultBean;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.finishActivity.FinishedActivityParam;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/Approve/ApproveNewUserActivity")
public class ApproveNewUserActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    /*ui*/
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rv_list;
    private BottomTwoItemView b_bottom;

    /*var*/
    private ApproveNewUserListAdapter mAdapter;
    /**
     * Ids of the selected rows, kept free of duplicates. Together with the row list, it decides
     * whether the bottom buttons are enabled.
     */
    private ArrayList<String> mApprovalUkids;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_approve_new_user;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("新员工审批");
        /*ui*/
        srl_refresh = findViewById(R.id.srl_refresh);
        srl_refresh.setOnRefreshListener(this);
        rv_list = findViewById(R.id.rv_list);
        b_bottom = findViewById(R.id.b_bottom);

        /*adapter*/
        mAdapter = new ApproveNewUserListAdapter(R.layout.layout_approve_new_user_list_adapter, null);

        /*recyclerView*/
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(mAdapter);

        /*对象初始化*/
        mApprovalUkids = new ArrayList<>();

        /*监听*/
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A row with an empty ukid still toggles its look but never enters mApprovalUkids,
                // so on its own it cannot enable the buttons.
                ApprovalRecordBean b = (ApprovalRecordBean) mAdapter.getData().get(position);
                b.setSelected(!b.isSelected());
                mAdapter.notifyDataSetChanged();
                String approvalUkid = b.getApprovalUkid();
                if (EmptyUtils.notEmpty(approvalUkid)) {
                    if (b.isSelected()) {
                        if (!mApprovalUkids.contains(approvalUkid)) {
                            mApprovalUkids.add(approvalUkid);
                        }
                    } else {
                        if (mApprovalUkids.contains(approvalUkid)) {
                            mApprovalUkids.remove(approvalUkid);
                        }
                    }
                }
                updateBottomItemEnable();
            }
        });

        // The first load uses the full-screen loading layout; pull-to-refresh passes false to use
        // the swipe spinner instead.
        sendGetApprovalRecordRequest(true);//自动刷新一次

        b_bottom.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                sendProcessApprovalRequest(false);
            }

            @Override
            public void onClickRightBtn() {
                sendProcessApprovalRequest(true);
            }
        });

        // The adapter has no rows yet, so the buttons start disabled.
        updateBottomItemEnable();
    }

    /**
     * 更新底部状态栏
     */
    private void updateBottomItemEnable() {
        boolean enable = true;
        // Both the row list and the selection must be non-empty; for example, three rows with
        // nothing selected leave both buttons disabled.
        if (!EmptyUtils.notEmpty(mAdapter.getData()) || !EmptyUtils.notEmpty(mApprovalUkids)) {
            enable = false;
        }
        b_bottom.getB_leftBtn().setEnabled(enable);
        b_bottom.getB_rightBtn().setEnabled(enable);
    }

    /**
     * 刷新而已
     *
     * @param isShowWating
     */
    private void sendGetApprovalRecordRequest(boolean isShowWating) {
        // Only one indicator is shown per call, but onFinish hides both, whichever one was used.
        if (isShowWating) {
            mStateLayout.showLoaddingLayout("");
        } else {
            srl_refresh.setRefreshing(true);
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("stockId", CommonData.getInstance().getStockId());
        httpRequest("auth.getApprovalRecord", maps, 10,false);
    }

    private void sendProcessApprovalRequest(boolean isAgree) {
        HashMap<String, Object> maps = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();
        List<ApprovalRecordBean> beans = mAdapter.getData();
        // The payload is built from the rows' selected flags; rows with an empty ukid are skipped.
        for (ApprovalRecordBean b : beans) {
            if (b.isSelected() && EmptyUtils.notEmpty(b.getApprovalUkid())) {
                list.add(b.getApprovalUkid());
            }
        }
        maps.put("approvalUkids", list);

        // isAgree true (right button) sends opType 1, and false (left button) sends opType 2.
        if (isAgree) {
            maps.put("opType", 1);
        } else {
            maps.put("opType", 2);
        }
        httpRequest("auth.processApproval", maps, 11, true);
    }

    @Override
    protected void onSucceed(String obj, int requestCode, HashMap<String, Object> userInfo) {
        super.onSucceed(obj, requestCode, userInfo);
        try {
            if (requestCode == 10) {
                ResponseBean<ArrayList<ApprovalRecordBean>> bean = mGson.fromJson(obj, new TypeToken<ResponseBean<ArrayList<ApprovalRecordBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    // A null data field is treated as an empty list, so setNewInstance and the
                    // empty check below still work.
                    ArrayList<ApprovalRecordBean> beans = bean.getData() == null ? new ArrayList<>() : bean.getData();
                    //刷新情况下，之前已经选择的项目还要单独保护起来
                    if (EmptyUtils.notEmpty(mApprovalUkids)) {
                        ArrayList<String> ukids = new ArrayList<>();
                        for (ApprovalRecordBean b : beans) {
                            if (EmptyUtils.notEmpty(b.getApprovalUkid()) && mApprovalUkids.contains(b.getApprovalUkid())) {
                                ukids.add(b.getApprovalUkid());
                                b.setSelected(true);
                            }
                        }
                        mApprovalUkids = ukids;
                        updateBottomItemEnable();
                    }
                    // When nothing was selected before, the buttons are not updated here; they
                    // stay disabled because the selection is empty.
                    mAdapter.setNewInstance(beans);
                    if (EmptyUtils.isEmpty(beans)) {
                        mStateLayout.showEmptyLayout("暂无待审批数据", -1);
                    } else {
                        mStateLayout.showContentLayout();
                    }
                } else {
                    // Retrying from the error layout reloads the list with the full-screen loading
                    // layout.
                    mStateLayout.showSystemErrorLayout(bean.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendGetApprovalRecordRequest(true);
                        }
                    });
                }
            } else if (requestCode == 11) {
                ResponseBean<ArrayList<ApprovalResultBean>> bean = mGson.fromJson(obj, new TypeToken<ResponseBean<ArrayList<ApprovalResultBean>>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    //处理成功了， 进行成功列表展示
                    if (mApprovalUkids != null) {
                        mApprovalUkids.clear();
                    }
                    updateBottomItemEnable();
                    // The result screen looks up user names in the current adapter rows, so it
                    // relies on the rows not having been replaced yet.
                    handleApprovalResultBeans(bean.getData());
                } else {
                    toast(bean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failed list load shows the error page; a parse failure on request 11 is just
            // printed.
            if (requestCode == 10) {
                mStateLayout.showSystemErrorLayout("数据加载失败，请重试", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGetApprovalRecordRequest(true);
                    }
                });
            }
        }
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        mStateLayout.hideLoaddingLayout();
        srl_refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        sendGetApprovalRecordRequest(false);
    }

    /**
     * 处理审批结果
     *
     * @param data
     */
    private void handleApprovalResultBeans(ArrayList<ApprovalResultBean> data) {
        // An empty result list opens no result screen.
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        String mainTitle = null;
        String subTitle = null;
        FinishedActivityParam.FinishedType type = null;
        FinishedActivityParam finishedActivityParam = new FinishedActivityParam();


        //成功？失败？异常？
        ArrayList<FinishedActivityParam.FinishedDetailUnfoldBean> succeedUnfoldBeans = null;
        ArrayList<FinishedActivityParam.FinishedDetailUnfoldBean> failedUnfoldBeans = null;
        ArrayList<FinishedActivityParam.FinishedDetailUnfoldBean> excUnfoldBeans = null;

        for (ApprovalResultBean approvalResultBean : data) {
            FinishedActivityParam.FinishedDetailUnfoldBean bean = new FinishedActivityParam.FinishedDetailUnfoldBean();
            // The name comes from the current rows by ukid; an id with no matching row gives a
            // null left text.
            bean.setLeftText(getUserNameByApprovalUkid(approvalResultBean.getApprovalUkid()));
            bean.setRightText(approvalResultBean.getMsg());
            // Type 2 counts as an exception, type 1 as a failure, and any other value as a
            // success.
            if (approvalResultBean.getType() == 2) {
                //异常
                if (excUnfoldBeans == null) {
                    excUnfoldBeans = new ArrayList<>();

                }
                excUnfoldBeans.add(bean);
            } else {
                if (approvalResultBean.getType() == 1) {
                    if (failedUnfoldBeans == null) {
                        failedUnfoldBeans = new ArrayList<>();
                    }
                    failedUnfoldBeans.add(bean);
                } else {
                    if (succeedUnfoldBeans == null) {
                        succeedUnfoldBeans = new ArrayList<>();
                    }
                    succeedUnfoldBeans.add(bean);
                }
            }
        }

        //合并为detailBean
        ArrayList<FinishedActivityParam.FinishedDetailParam> detailParams = new ArrayList<>();
        // Sections are added in the order success, failure, exception; addFinishedDetailBean skips
        // empty groups.
        addFinishedDetailBean(succeedUnfoldBeans, detailParams, "成功人员");
        addFinishedDetailBean(failedUnfoldBeans, detailParams, "失败人员");
        addFinishedDetailBean(excUnfoldBeans, detailParams, "异常人员");

        // Exceptions alone give the warning title. Any success gives the success title, with the
        // "存在部分异常" subtitle if failures or exceptions exist too; for example, two successes and
        // one failure produce exactly that. Otherwise the failed title is used, which covers
        // failures with or without exceptions.
        if (EmptyUtils.isEmpty(succeedUnfoldBeans) && EmptyUtils.isEmpty(failedUnfoldBeans) && EmptyUtils.notEmpty(excUnfoldBeans)) {
            mainTitle = "审批结果存在异常！";
            type = FinishedActivityParam.FinishedType.warning;
        } else {
            if (EmptyUtils.notEmpty(succeedUnfoldBeans)) {
                mainTitle = "审批执行成功！";
                type = FinishedActivityParam.FinishedType.succeed;
                if (EmptyUtils.notEmpty(failedUnfoldBeans) || EmptyUtils.notEmpty(excUnfoldBeans)) {
                    subTitle = "存在部分异常";
                }
            } else {
                mainTitle = "审批执行失败！";
                type = FinishedActivityParam.FinishedType.failed;
            }
        }
        finishedActivityParam.setMainBtnTitle("继续审批");
        finishedActivityParam.setSubBtnTitle("完成");
        finishedActivityParam.setDetailParams(detailParams);

        new FinishedActivityDirector.Builder()
                .mainTitle(mainTitle)
                .subTitle(subTitle)
                .detailParams(detailParams)
                .mainBtnTitle("继续审批")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        // "继续审批" closes the result screen and reloads the list with the swipe
                        // spinner, so the remaining records can be processed.
                        activity.finish();
                        sendGetApprovalRecordRequest(false);
                    }
                })
                .subBtnTitle("完成")
                .type(type)
                .onClickSubBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        // "完成" closes the result screen and then calls finish on mContext.
                        activity.finish();
                        mContext.finish();
                    }
                })
                .create()
                .startFrom(this);
    }

    /**
     * 添加一个模块
     *
     * @param inputUnfoldBeans
     * @param targetDetailParams
     * @param leftText
     */
    private void addFinishedDetailBean(ArrayList<FinishedActivityParam.FinishedDetailUnfoldBean> inputUnfoldBeans,
                                       ArrayList<FinishedActivityParam.FinishedDetailParam> targetDetailParams,
                                       String leftText) {
        if (EmptyUtils.notEmpty(inputUnfoldBeans)) {
            FinishedActivityParam.FinishedDetailParam param = new FinishedActivityParam.FinishedDetailParam();
            param.setLeftText(leftText);
            // A group with several entries shows a count such as "3位" and can be unfolded to list
            // each person. A single entry shows that entry's message directly, with nothing to
            // unfold.
            if (inputUnfoldBeans.size() > 1) {
                param.setRightText(inputUnfoldBeans.size() + "位");
                param.setShouldUnfold(true);
                param.setUnfoldBeans(inputUnfoldBeans);
            } else {
                param.setRightText(inputUnfoldBeans.get(0).getRightText());
            }
            targetDetailParams.add(param);
        }
    }

    /**
     * 通过ukid得到姓名
     *
     * @return
     */
    private String getUserNameByApprovalUkid(String approvalUkid) {
        // Returns the userName of the first row with a matching ukid, or null when the id is empty
        // or no row matches.
        if (EmptyUtils.isEmpty(approvalUkid)) {
            return null;
        }
        List<ApprovalRecordBean> beans = mAdapter.getData();
        if (EmptyUtils.notEmpty(beans)) {
            for (ApprovalRecordBean b : beans) {
                if (EmptyUtils.notEmpty(b.getApprovalUkid()) && b.getApprovalUkid().equals(approvalUkid)) {
                    return b.getUserName();
                }
            }
        }
        return null;
    }
}
