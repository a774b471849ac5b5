/*
 * Supplies a caller-given list of Fragments to a ViewPager, one page per element, in list order.
 */
package com.cynotor.app.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 每页一个 Fragment 的适配器（测评任务的下发 / 收到两页）；不带标题。
 */
public class MatchAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so changes the caller makes later show up once the pager is
     * told the data changed.
     */
    private ArrayList<Fragment> fragments;

    public MatchAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
