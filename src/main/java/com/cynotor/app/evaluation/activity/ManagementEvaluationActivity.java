/*
 * Hosts two tabs, issued and received evaluations, each a fragment in a MyViewPager driven by a
 * SlidingTabLayout. The evaluation list opens it for users who pass the admin check. The pager is
 * filled through MatchAdapter, and only then is the tab layout bound to it.
 */
package com.cynotor.app.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.evaluation.fragment.IssueEvaluationFragment;
import com.cynotor.app.evaluation.fragment.ReceiveEvaluationFragment;
import com.cynotor.app.mine.adapter.MatchAdapter;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

public class ManagementEvaluationActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager mViewPager;

    /**
     * The order of the list sets the tab order: index 0 is issued evaluations and index 1 is
     * received.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ManagementEvaluationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_management_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        txtTabTitle.setText("测评任务");
        initView();
    }

    private void initView() {
        mFragments.add(IssueEvaluationFragment.newInstance());
        mFragments.add(ReceiveEvaluationFragment.newInstance());
        MatchAdapter adapter = new MatchAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // The tab layout reads its pages from the pager's adapter, so it is bound only after
        // setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }
}
