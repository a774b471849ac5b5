/*
 * Shows company tasks in two swipeable tabs, pending and completed, each a MissionFragment built
 * with its tab index. Users with TASK write permission see a publish button that opens
 * NewPublicCompanyTaskActivity for a result. A RESULT_OK return with request code 1002 or 1003
 * refreshes the tab fragments. The fragment list is built once and handed to the pager adapter.
 */
package com.cynotor.app.controller.activity;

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
import com.cynotor.app.constant.WorkTaskConstant;
import com.cynotor.app.controller.fragment.MissionFragment;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

public class CompanyTaskActivity extends BaseTitleActivity {
    private Context mContext;
    private String title;
    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;
    private ArrayList<Fragment> mFragments;

    @Override
    public int layoutId() {
        return R.layout.common_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title = WorkTaskConstant.getInstance().getWorkTask();
        initData();
    }

    private void initData() {
        mContext = this;
        //初始化标题
        initTitle();
        //设置碎片viewpager
        setFragmentData();
    }

    private void initTitle() {
        txtTabTitle.setText("企业任务");
        // The publish button is only made visible here; its click is handled in onViewClicked.
        if (CheckPermission.checkWritePermission(CheckPermissionType.TASK, mContext)) {//判断任务写权限
            tvNotice.setText(R.string.public_task);
            tvNotice.setVisibility(View.VISIBLE);
        }
    }

    private void setFragmentData() {
        // The labels serve as tab titles and set the fragment count; newInstance gets 0 for
        // pending and 1 for completed.
        String mTrends[] = {"待完成", "已完成"};
        // The list is built only once, so a repeated call reuses the same fragments.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int i = 0; i < mTrends.length; i++) {
                MissionFragment missionFragment = MissionFragment.newInstance(i);
                mFragments.add(missionFragment);
            }
        }
        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, mTrends);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        mViewPager.setCanScroll(true);
        // A limit of 2 keeps the other tab's page in memory alongside the one on screen.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
    }

    @OnClick(R.id.tv_notice)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
            startActivityForResult(new Intent(mContext,NewPublicCompanyTaskActivity.class),1002);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; request code 1002 is the publish screen started in
        // onViewClicked.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1002:
                        if(mFragments != null) {
                            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                            // The casts assume the list holds exactly the two MissionFragments
                            // built in setFragmentData.
                            MissionFragment firstFragment =(MissionFragment) mFragments.get(0);
                            MissionFragment secondFragment =(MissionFragment) mFragments.get(1);
                            firstFragment.onRefreshData();
                            secondFragment.onRefreshData();
                        }
                        break;
                    case 1003:
                        if(mFragments != null) {
                            Toast.makeText(this, "完成任务", Toast.LENGTH_SHORT).show();
                            if(CheckPermission.checkWritePermission(CheckPermissionType.TASK,mContext)){
                                MissionFragment firstFragment =(MissionFragment) mFragments.get(0);
                                MissionFragment secondFragment =(MissionFragment) mFragments.get(1);
                                firstFragment.onRefreshData();
                                secondFragment.onRefreshData();
                            }else {
                                for (Fragment fragment : mFragments) {
                                    MissionFragment missionFragment =(MissionFragment) fragment ;
                                    missionFragment.onRefreshData();
                                }
                            }

                        }
                        break;
                }
                break;
        }
    }
}
