/*
 * Shows enterprise tasks as two swipeable tabs, learning tasks and work tasks, each hosted by its
 * own fragment created with index 0 or 1. The page-change listener records the selected tab in mi.
 * The notice button in the title is shown only when the TASK write-permission check passes, and it
 * calls refData on whichever fragment is showing. The activity registers with the default EventBus
 * in onCreate and unregisters in onDestroy. A child result code of 1002 closes it with result -1.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.fragment.TaskAnnouncementFragment;
import com.cynotor.app.controller.fragment.TaskAnnouncementFragments;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewPublicCompanyTaskActivity extends BaseTitleActivity {

    private Context mContext;
    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private TaskAnnouncementFragment missionFragment;
    private TaskAnnouncementFragments missionFragments;
    /**
     * Index of the selected tab; it stays 0 until the user switches, so the notice button targets
     * the learning fragment by default.
     */
    private int mi;

    @Override
    public int layoutId() {
        return R.layout.activity_newpublic_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        setFragmentData();
    }

    private void initTitle() {
        titleline.setVisibility(View.GONE);
        txtTabTitle.setText("企业任务");
        // Only users who pass the write-permission check for tasks get tv_notice made visible; for
        // everyone else it keeps the base-class visibility.
        if (CheckPermission.checkWritePermission(CheckPermissionType.TASK, mContext)) {
            tvNotice.setText(R.string.public_task);
            tvNotice.setVisibility(View.VISIBLE);
        }
    }

    private void setFragmentData() {


        // The titles must stay in the same order as mFragments: index 0 is learning and index 1 is
        // work.
        String[] title_tab = new String[]{"学习任务", "工作任务"};

        // Fragments are created once per activity instance, so the references used by
        // onViewClicked stay the ones given to the pager.
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
            missionFragment = TaskAnnouncementFragment.newInstance(0);
            mFragments.add(missionFragment);

            missionFragments = TaskAnnouncementFragments.newInstance(1);
            mFragments.add(missionFragments);


        }
        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, title_tab);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        mViewPager.setCanScroll(true);
        // With a limit of 2 and only two pages, neither fragment is torn down when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mi = i;
                Log.d("mViewPager",""+i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @OnClick(R.id.tv_notice)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                // Any index other than 0 is treated as the work tab.
                if (mi == 0) {
                    missionFragment.refData(0);
                } else {
                    missionFragments.refData(1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case -1://操作成功
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // A 1002 from a child screen closes this one too, passing -1 and the intent that
            // started this activity back to its caller.
            case 1002:
                Intent intent = getIntent();
                setResult(-1, intent);
                finish();
                break;
            case 2:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

}
