/*
 * Pager adapter over two parallel lists supplied by the caller, fragments and titles, where index
 * i of each describes page i. getItem, getCount and getPageTitle read straight from them, and
 * addFragment appends to both so they keep the same length.
 */
package com.sellenex.base_business.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; addFragment appends to these same lists, so they must be
     * mutable.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public CustomFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> mFragments, List<String> mTitles) {
        super(fm, behavior);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs at least as many titles as fragments.
        return mTitles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        // A null fragment is ignored, and a null title is stored as an empty string so both lists
        // keep matching indices.
        if (fragment == null) return;
        mFragments.add(fragment);
        if (title == null) {
            mTitles.add("");
        } else {
            mTitles.add(title);
        }
    }
}
