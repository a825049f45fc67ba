/*
 * Hosts the material-shortage picking screen as two swipeable tabs. The first is the handling
 * fragment and the second lists short trays. The short-tray fragment loads its data only when its
 * tab is selected, using "pickingBatchUkid" from the launch bundle. Back navigation goes through
 * onCustomBackAction. That method asks for confirmation while the handling fragment still has a
 * current product code, and otherwise closes the screen at once.
 */
package com.sellenex.picking.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.fragment.CustomFragmentPagerAdapter;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.picking.R;
import com.sellenex.picking.fragment.FrmMendPickingDetailHandleFragment;
import com.sellenex.picking.fragment.FrmMendPickingDetailReportFragment;

import java.util.ArrayList;
import java.util.List;

public class FrmMendPickingDetailActivity extends BaseTitleActivity {
    private ViewPager mVpContent;
    private TabLayout mTabLayout;
    private FragmentManager fragmentManager;
    private FrmMendPickingDetailReportFragment reportFragment;
    private FrmMendPickingDetailHandleFragment handleFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_picking_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        isCustomBackAction = true;

        mTitleText.setText("补料拣选");
        //调用自定义方法，进行子组件的实例化
        findSubviews();
        //获取Fragment的管理器
        fragmentManager = getSupportFragmentManager();
        // The fragment order must match tabList. Index 1 is the report fragment, which is what the
        // onPageSelected check relies on.
        List<Fragment> fragmentList = new ArrayList<>();

        handleFragment = new FrmMendPickingDetailHandleFragment();
        reportFragment = new FrmMendPickingDetailReportFragment();
        fragmentList.add(handleFragment);
        fragmentList.add(reportFragment);

        //标签标题
        List<String> tabList = new ArrayList<>();
        tabList.add("操作");
        tabList.add("缺料托盘");

        //监听页面改变事件
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //切换到缺料托盘页时加载数据
                if (i == 1) {
                    // Runs every time page 1 is selected, so the short-tray data is reloaded each
                    // time the tab is entered.
                    String pickingBatchUkid = getBundle().getString("pickingBatchUkid");
                    reportFragment.loadData(pickingBatchUkid);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //设置适配器
        mVpContent.setAdapter(new CustomFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, tabList));
        //设置ViewPager与TabLayout的关联
        mTabLayout.setupWithViewPager(mVpContent);
    }

    @Override 
    protected void onCustomBackAction() {
        super.onCustomBackAction();
        // A non-empty current product code in the handling fragment means a pick is in progress,
        // so leaving the screen needs confirmation.
        if(EmptyUtils.notEmpty(handleFragment.getCurrentProductCode())){
            // Confirming with "退出" closes the screen. Choosing "不退出" leaves it open with the pick
            // state unchanged.
            new CustomDialog(mContext).createConfirmAndCancelDialog("确认退出", "拣选没有完成，你确定要退出吗？",
                    true, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            finishActivity();
                        }
                    },"退出", "不退出");
        } else {
            finishActivity();
        }
    }

    /**
     * 查找子控件
     */
    private void findSubviews() {
        mTabLayout = findViewById(R.id.tl_top);
        mVpContent = findViewById(R.id.vp_content);
    }
}
