/*
 * Lets the user pick one video from two tabs, the course library and company videos, and returns
 * it to the caller. Each tab is a ChoiceTaskVideoFragment that reports selections back through
 * choiceItem, which keeps at most one item selected across both tabs. The confirm button scans
 * both fragments' data for the flagged item and returns it with a task type in the result intent.
 */
package com.cynotor.app.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.OnChoiceItemListener;
import com.cynotor.app.controller.fragment.ChoiceTaskVideoFragment;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

public class ChoiceVideoActivity extends BaseTitleActivity implements OnChoiceItemListener {

    ArrayList<Fragment> mFragments;
    @BindView(R.id.video_list_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.video_list_mvp_work)
    MyViewPager mViewPager;

    //课程Id
    private String courseId;
    //任务类型  1 课程任务 2 企业视频
    private int taskType;

    @Override
    public int layoutId() {
        return R.layout.activity_choicevideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        addFragment();
    }


    private void initData() {
        courseId = getIntent().getStringExtra("courseId");
        txtTabTitle.setText("选择学习视频");
    }


    private void addFragment() {
        String[] list = {"企课课库", "企业视频"};
        // Builds the fragments only once. The loop index becomes each fragment's position, which
        // choiceItem and onViewClicked match against.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                ChoiceTaskVideoFragment choiceTaskVideoFragment = ChoiceTaskVideoFragment.newInstance(i, this, courseId);
                mFragments.add(choiceTaskVideoFragment);
            }
        }

        ClassLibraryChooseAdapter adapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCanScroll(true);
        // With two tabs, a limit of 2 keeps both fragments alive, so their selections and data can
        // still be read on confirm.
        mViewPager.setOffscreenPageLimit(2);//设置超出几页不回收fragment
        mTabLayout.setViewPager(mViewPager);
    }


    @Override
    public void choiceItem(int type, int position) {

        /** 选择某个Item后，把其他的所有Item的选择都清除掉  */
        for (int i = 0; i < mFragments.size(); i++) {
            ChoiceTaskVideoFragment choiceTaskVideoFragment = (ChoiceTaskVideoFragment) mFragments.get(i);
            // Example: a pick at position 3 on tab 1 calls notifyChoice(3) on fragment 1 and
            // clearChoice on fragment 0.
            if (type == i) {
                choiceTaskVideoFragment.notifyChoice(position);
            } else {
                choiceTaskVideoFragment.clearChoice();
            }
        }
    }

    @OnClick(R.id.tv_choice_video)
    public void onViewClicked() {
        boolean isCheck = false;
        CourseItemBean courseItemBean = null;
        // Scans every fragment. If several items were flagged, the last one found wins, together
        // with its tab's task type.
        for (int i = 0; i < mFragments.size(); i++) {
            ChoiceTaskVideoFragment choiceTaskVideoFragment = (ChoiceTaskVideoFragment) mFragments.get(i);
            ArrayList<CourseItemBean> datas = choiceTaskVideoFragment.getData();
            if (datas == null || datas.isEmpty()) {
                continue;
            }


            for (int j = 0; j < datas.size(); j++) {

                // isClickable is read as the selection flag here.
                if (datas.get(j).isClickable()) {
                    if (i == 0) {
                        // Tab 0 gives task type 1 and tab 1 gives 2.
                        taskType = 1;
                    } else {
                        taskType = 2;
                    }
                    isCheck = true;
                    courseItemBean = datas.get(j);

                }

            }
        }

        if (isCheck) {
            if (courseItemBean == null) {
                UIUtils.showToast("未选择视频");
                return;
            }
            // Reuses the launching intent as the result, so its original extras, such as courseId,
            // go back with the choice.
            Intent intent = getIntent();
            intent.putExtra("TASK_TYPE", taskType);
            intent.putExtra("courseItemBean", courseItemBean);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else {
            UIUtils.showToast("未选择视频");

        }



    }
}
