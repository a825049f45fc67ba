/*
 * Shows the shelving order passed in by AbnormalReturnActivity on two tabs, an operation fragment
 * and a location list fragment, which both receive the activity's bundle. The toolbar back button
 * and the system back key both go to the operation fragment's closeClick, so that fragment decides
 * what happens when the user leaves.
 */
package com.sellenex.abnormal_return.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellenex.abnormal_return.R;
import com.sellenex.abnormal_return.fragment.AbnormalReturnLocationListFragment;
import com.sellenex.abnormal_return.fragment.AbnormalReturnOperationFragment;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.fragment.CustomFragmentPagerAdapter;
import com.sellenex.base_business.view.CodeInputView;

import java.util.ArrayList;
import java.util.List;

public class AbnormalReturnDetailActivity extends BaseScanCodeActivity {

    private TabLayout mTabLayout;
    private ViewPager mVpContent;
    private FragmentManager fragmentManager;
    /**
     * Kept as a field because both back paths delegate to it.
     */
    private AbnormalReturnOperationFragment operationFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_abnormal_return_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("异常返库");
        // This bundle holds the shelving order list under "data", and the same instance is set as
        // the arguments of both fragments.
        Bundle bundle = getBundle();

        fragmentManager = getSupportFragmentManager();
        mTabLayout = findViewById(R.id.tl_top);
        mVpContent = findViewById(R.id.vp_content);
        List<Fragment> fragmentList = new ArrayList<>();
        operationFragment = new AbnormalReturnOperationFragment();
        operationFragment.setArguments(bundle);
        AbnormalReturnLocationListFragment locationListFragment = new AbnormalReturnLocationListFragment();
        locationListFragment.setArguments(bundle);
        // The list order sets the tab order: operations first, location list second, matching the
        // titles added below.
        fragmentList.add(operationFragment);
        fragmentList.add(locationListFragment);
        List<String>  tabTitles = new ArrayList<>();
        tabTitles.add("操作");
        tabTitles.add("库位列表");
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(fragmentManager,1,fragmentList,tabTitles);
        mVpContent.setAdapter(adapter);
        // Builds the tabs from the pager adapter's titles and keeps tab selection and swiping in
        // step.
        mTabLayout.setupWithViewPager(mVpContent);
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheck();
            }
        });
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    private void backCheck(){
        operationFragment.closeClick();
    }

    /**
     * Does not call super, so the system back key never closes the screen by itself; closing is
     * left to closeClick.
     */
    @Override
    public void onBackPressed() {
        backCheck();
    }
}
