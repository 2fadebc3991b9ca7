/*
 * Returns a fragment, the fragment count and a tab title by position. getItem and getPageTitle
 * index two separate lists with the same position, so tabList needs at least as many entries as
 * fragmentList.
 */
package com.talvinex.zaishengyunserver.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

class FragentAdapter extends Fragment {
    private List<Fragment> fragmentList;
    private List<String> tabList;

    public FragentAdapter(FragmentManager supportFragmentManager, List<Fragment> fragmentList, List<String> tabList) {
        super(supportFragmentManager.getBackStackEntryCount());
        this.fragmentList = fragmentList;
        this.tabList = tabList;
    }


    public Fragment getItem(int pos) {
        return fragmentList.get(pos);
    }

    public int getCount() {
        return fragmentList.size();
    }

    public CharSequence getPageTitle(int position) {
        return tabList.get(position).toString();
    }
}
