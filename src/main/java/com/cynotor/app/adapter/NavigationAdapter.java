/*
 * Shows prebuilt Views as pager pages. instantiateItem attaches the view for a position to the
 * container and returns that view as the page key, isViewFromObject matches keys by identity, and
 * destroyItem detaches the view again.
 */
package com.cynotor.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页的 ViewPager 适配器：每页一个现成的 View。
 */
public class NavigationAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public NavigationAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager asks for
        // the same page again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
