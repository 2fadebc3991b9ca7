/*
 * Holds fragments and titles in two parallel lists that only addFragment fills, one entry each per
 * call, so index i of one always matches index i of the other. The pager reads both by position.
 */
package com.talvinex.zaishengyunserver.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器。页面按 addFragment 的顺序排列，标题供 TabLayout 显示。
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        // With this behaviour only the visible page's fragment reaches RESUMED; the other pages
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(T fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so any position below it is valid in both
        // getItem and getPageTitle.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
