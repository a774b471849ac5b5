/*
 * Adds nothing to ClassLibraryChooseAdapter: the constructor passes the fragment manager, the tab
 * fragments and their titles straight to it.
 */
package com.cynotor.app.workbench.browsinghistory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynotor.app.adapter.ClassLibraryChooseAdapter;

import java.util.ArrayList;

/**
 * 浏览记录的两个标签页（已浏览 / 未浏览）
 */
public class BrowsingHistoryAdapter extends ClassLibraryChooseAdapter {

    public BrowsingHistoryAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
