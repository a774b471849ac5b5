/*
 * Supplies a ViewPager with a list of fragments plus a parallel array of titles, so a tab strip
 * can label each page by the same index.
 */
package com.cynotor.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的 Fragment 适配器，供 SlidingTabLayout 取各页标题。
 */
public class ClassLibraryChooseAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public ClassLibraryChooseAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array may be shorter than the fragment list or absent; pages past its end get
        // a null title instead of an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
