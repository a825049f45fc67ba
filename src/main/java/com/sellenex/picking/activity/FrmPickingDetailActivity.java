/*
 * Hosts the order-picking screen as two tabs in a ViewPager: an operation tab backed by
 * FrmPickingDetailHandleFragment and a record tab backed by FrmPickingDetailReportFragment.
 * Switching to the record tab makes the report fragment load data for the batch ukid that the
 * handle fragment holds at that moment. Back navigation is intercepted. If the handle fragment
 * still has a current product code, the user must confirm leaving an unfinished pick; otherwise
 * the screen closes at once.
 */
package com.sellenex.picking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.fragment.CustomFragmentPagerAdapter;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;
import com.sellenex.picking.fragment.FrmPickingDetailHandleFragment;
import com.sellenex.picking.fragment.FrmPickingDetailReportFragment;

import java.util.ArrayList;
import java.util.List;

public class FrmPickingDetailActivity extends BaseTitleActivity {

    private TabLayout mTabLayout;
    private ViewPager mVpContent;
    private FragmentManager fragmentManager;
    private FrmPickingDetailHandleFragment handleFragment;
    private FrmPickingDetailReportFragment reportFragment;
    private SwPickingTaskDetailBean.ValueBean detailValueBean;
    private boolean isJLJX = false;
    private boolean isBatch = false;
    private boolean isB2B = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_picking_detail;
    }

    @Override
    protected void initContentView(View baseContentView) {
        isCustomBackAction = true;
        mTitleText.setText("按单拣选");
        findSubviews();
        fragmentManager = getSupportFragmentManager();

        // Fragment order and title order must match: index 0 is the "操作" (operation) tab and index
        // 1 is the "记录" (record) tab, which onPageSelected relies on.
        List<Fragment> fragments = new ArrayList<>();
        handleFragment = new FrmPickingDetailHandleFragment();
        reportFragment = new FrmPickingDetailReportFragment();
        fragments.add(handleFragment);
        fragments.add(reportFragment);
        List<String> titles = new ArrayList<>();
        titles.add("操作");
        titles.add("记录");

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the record tab. It is reloaded on every selection rather than
                // once, using the handle fragment's batch ukid at that moment.
                if (position == 1) {
                    LogUtils.showLog("batchUkid:" + handleFragment.getPickingBatchUkid());
                    reportFragment.loadData(handleFragment.getPickingBatchUkid());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab in the resumed
        // lifecycle state. The adapter is set before setupWithViewPager so the tab layout can read
        // the page titles from it.
        mVpContent.setAdapter(new CustomFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles));
        mTabLayout.setupWithViewPager(mVpContent);

        // Extras are optional; without a bundle the bean stays null and the three flags stay
        // false.
        Bundle bundle = getBundle();
        if (bundle != null) {
            detailValueBean = (SwPickingTaskDetailBean.ValueBean) bundle.getSerializable("data");
            isJLJX = bundle.getBoolean("isJLJX");
            isBatch = bundle.getBoolean("isBatch");
            isB2B = bundle.getBoolean("isB2B");
        }
    }

    @Override
    protected void onCustomBackAction() {
        super.onCustomBackAction();
        // A non-empty current product code in the handle fragment is taken as a pick still in
        // progress, so leaving needs confirmation.
        if (EmptyUtils.notEmpty(handleFragment.getCurrentProductCode())) {
            new CustomDialog(mContext).createConfirmAndCancelDialog("确认退出", "拣选没有完成，你确定要退出吗？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    finishActivity();
                }
            }, "退出", "不退出");
        } else {
            finishActivity();
        }
    }

    private void findSubviews() {
        mTabLayout = findViewById(R.id.tl_top);
        mVpContent = findViewById(R.id.vp_content);
    }
}
