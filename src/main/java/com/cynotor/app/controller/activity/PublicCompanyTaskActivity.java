/*
 * Builds a tabbed screen with two pages, a learning-task page and a working-task page, held in a
 * swipeable pager. The sliding tab strip is bound to that pager so tab taps and swipes stay in
 * step. onCreate binds the views first, then builds the pages, then sets the header title through
 * the base class's title view.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.controller.fragment.LearningTaskFragment;
import com.cynotor.app.controller.fragment.WorkingTaskFragment;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

@Deprecated
public class PublicCompanyTaskActivity extends TakePhotoActivity {
    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;

    @Override
    public int layoutId() {
        return R.layout.common_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before addFragment, because mViewPager and mTabLayout stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        addFragment();
        initTitle();
    }

    private void initTitle() {
        txtTabTitle.setText("发布任务");
    }

    private void addFragment() {
        // Titles pair with fragments by index, so this array's order must match the order of
        // mFragments.
        String[] list = {"学习任务", "工作任务"};
        ArrayList<Fragment> mFragments = new ArrayList<>();
        LearningTaskFragment learningTaskFragment = LearningTaskFragment.newInstance();
        WorkingTaskFragment workingTaskFragment = WorkingTaskFragment.newInstance();
        mFragments.add(learningTaskFragment);
        mFragments.add(workingTaskFragment);
        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCanScroll(true);
        // The tab strip takes its pages and titles from the pager's adapter, so it is attached
        // only after setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }

}
