/*
 * Builds a two-tab shelving screen from a TabLayout linked to a ViewPager: an operation fragment
 * and a location-list fragment, both given the Bundle returned by getBundle(). The title-bar back
 * button and the system back key both go through backCheck. backCheck asks the operation fragment
 * whether leaving needs confirmation before the activity finishes.
 */
package com.sellenex.go_up_shelves.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.fragment.CustomFragmentPagerAdapter;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.fragment.GoUpShelvesLocationListFragment;
import com.sellenex.go_up_shelves.fragment.GoUpShelvesOperationFragment;

import java.util.ArrayList;
import java.util.List;

public class GoUpShelvesDetailActivity extends BaseScanCodeActivity {

    private FragmentManager fragmentManager;
    private TabLayout mTabLayout;
    private ViewPager mVpContent;
    /**
     * Kept as a field, unlike the list fragment, because backCheck queries it each time the user
     * tries to leave.
     */
    private GoUpShelvesOperationFragment operationFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_go_up_shelves_detail;
    }

    @Override
    protected void initContentView(View layoutViews) {
        mTitleText.setText("上架");

        // The same Bundle object is set as the arguments of both fragments, so each reads the
        // caller's extras.
        Bundle arguments = getBundle();
        fragmentManager = getSupportFragmentManager();
        mTabLayout = findViewById(R.id.tl_top);
        mVpContent = findViewById(R.id.vp_content);

        List<Fragment> fragmentList = new ArrayList<>();

        operationFragment = new GoUpShelvesOperationFragment();
        operationFragment.setArguments(arguments);
        GoUpShelvesLocationListFragment listFragment = new GoUpShelvesLocationListFragment();
        listFragment.setArguments(arguments);

        fragmentList.add(operationFragment);
        fragmentList.add(listFragment);

        // The order of the titles must match fragmentList: index 0 is the operation page and index
        // 1 is the location list.
        List<String> titleList = new ArrayList<>();
        titleList.add("操作");
        titleList.add("库位列表");

        mVpContent.setAdapter(new CustomFragmentPagerAdapter(fragmentManager, 1, fragmentList, titleList));

        // Called after the adapter is set, so the tabs are created from the adapter's page titles.
        mTabLayout.setupWithViewPager(mVpContent);

        // Routes the title-bar back button through the same confirmation check as the hardware
        // back key in onBackPressed.
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheck();
            }
        });
    }

    /**
     * When getCheckBack() is true the screen only finishes after the user confirms.
     * Otherwise the activity finishes at once.
     */
    private void backCheck(){
        if(operationFragment.getCheckBack()){
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelDialog("确认退出",
                    "操作未完成，你确定要退出吗？", false,
                    new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The dialog is dismissed first, then the activity finishes; the
                            // cancel choice only closes the dialog and the screen stays open.
                            customDialog.dismiss();
                            finishActivity();
                        }
                    }, "退出", "不退出");
        } else {
            finishActivity();
        }
    }

    @Override
    public void onBackPressed() {
        backCheck();
    }

    /**
     * This screen has no scan field of its own, so both input-view hooks return null.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
