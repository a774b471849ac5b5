/*
 * Feeds a ViewPager fragments and tab titles from two parallel lists. getCount uses the fragment
 * list's size, so the title list needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.cynotor.app.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 消息列表的标签页适配器：每页一个 Fragment，标题给 SlidingTabLayout
 */
public class MatchAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are stored as passed, not copied, so changes the caller makes show up on the next
     * call.
     */
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;

    public MatchAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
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
        return mTitles.get(position);
    }
}
