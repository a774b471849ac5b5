/*
 * Pager adapter that serves fragments and their tab titles by position from a list and an array
 * handed in at construction. Both are kept by reference, so fragments.get(i) must match titles[i].
 */
package com.cynotor.app.teacheronline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 名师在线的两个页签（名师答疑、企业问题）：按顺序显示 Fragment，标题给 TabLayout
 */
public class TabAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public TabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
        // The page count comes from fragments alone, and a null list gives zero pages. titles must
        // therefore have at least as many entries, or getPageTitle goes out of bounds.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
