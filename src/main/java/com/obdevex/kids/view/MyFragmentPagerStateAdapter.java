package com.obdevex.kids.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 同 MyFragmentPagerAdapter，但离开的页只保存状态、Fragment 可被销毁（页数多时用）
 */
public class MyFragmentPagerStateAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public MyFragmentPagerStateAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
