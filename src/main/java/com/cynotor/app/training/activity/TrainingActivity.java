/*
 * Shows training tasks in two TrainingFragment pages, pending and completed, inside a swipeable
 * pager with a tab strip. Users with task write permission get a title button that opens
 * PublicTrainingActivity with request code 1002. Any result from a started activity refreshes
 * every page. A successful 1002 or 1003 result also shows a toast and refreshes the pages again.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.training.fragment.TrainingFragment;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

/**
 * 培训任务
 **/
public class TrainingActivity extends BaseTitleActivity{

    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;

    private ArrayList<Fragment> mFragments;
    private Context mContext;

    public static void start(Context context) {
        Intent intent = new Intent(context, TrainingActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.common_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        // mContext must be set before initTitle, because the permission check uses it.
        mContext = this;
        initTitle();
        setFragmentData();
    }

    private void initTitle() {
        txtTabTitle.setText(R.string.training_task);
        // The publish button is made visible only here, and only when the user can write tasks.
        if (CheckPermission.checkWritePermission(CheckPermissionType.TASK, mContext)) {
            tvNotice.setText(R.string.public_training);
            tvNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 配置Fragment数据
     */
    private void setFragmentData() {
        String[] list = {"待完成", "已完成"};
           // The fragments are built only once. Index 0 is pending and index 1 is completed,
           // matching the tab titles, and the later refresh code depends on that order.
           if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                TrainingFragment trainingFragment = TrainingFragment.newInstance(i);
                mFragments.add(trainingFragment);
            }
        }

        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        mViewPager.setCanScroll(true);
        // A limit of 2 keeps both pages alive, so the refresh calls in onActivityResult reach
        // created fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
    }

    @OnClick(R.id.tv_notice)
    void onViewClick() {
        // Request 1002 is matched in onActivityResult to report a successful publish.
        startActivityForResult(new Intent(mContext, PublicTrainingActivity.class), 1002);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs for every request and result code, including cancellations, so both pages
        // reload whenever a started screen returns.
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                TrainingFragment trainingFragment = (TrainingFragment) fragment;
                trainingFragment.onRefreshData();
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002://发布任务成功刷新数据
                    if (mFragments != null) {
                        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                        // Both pages are refreshed, because a new task can affect both tab lists.
                        TrainingFragment fragment1 = (TrainingFragment) mFragments.get(0);
                        TrainingFragment fragment2 = (TrainingFragment) mFragments.get(1);
                        fragment1.onRefreshData();
                        fragment2.onRefreshData();
                    }
                    break;
                case 1003://完成任务成功
                    if (mFragments != null) {
                        Toast.makeText(this, "完成任务", Toast.LENGTH_SHORT).show();
                        // Both branches refresh the same two pages; only the order of the calls
                        // differs.
                        boolean permission = CheckPermission.checkWritePermission(CheckPermissionType.TASK, mContext);
                        if (permission) {
                            TrainingFragment fragment2 = (TrainingFragment) mFragments.get(1);
                            TrainingFragment fragment3 = (TrainingFragment) mFragments.get(0);
                            fragment2.onRefreshData();
                            fragment3.onRefreshData();
                        } else{
                            for (Fragment fragment : mFragments) {
                                TrainingFragment trainingFragment = (TrainingFragment) fragment;
                                trainingFragment.onRefreshData();
                            }
                        }
                    }
                    break;
            }
        }
    }

}
