/*
 * Shows a course speaker's avatar, name, position and intro, filled from event-bus messages rather
 * than arguments: newInstance passes nothing and loadData does nothing. The fragment opts into
 * event delivery by returning true from isRegisterEventBus. receiveEvent takes code 6 events,
 * stores the carried CourseVideoInfo and redraws with showViewData.
 */
package com.cynotor.app.play.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.CircleImageView;

/**
 * 课程主讲人
 */
public class TheTeacherIntroductionFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * Null until the first code 6 event arrives, and showViewData does nothing while CheckUtils
     * treats it as empty.
     */
    private CourseVideoInfo mCourseVideoInfo;

    public static TheTeacherIntroductionFragment newInstance() {
        return new TheTeacherIntroductionFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_the_teacher_introduction;
    }

    @Override
    public void loadData() {

    }

    private void showViewData() {
        if (!CheckUtils.isEmpty(mCourseVideoInfo)) {
            GlideLoader.loadAvatarImageUrl(ivAvatar, mCourseVideoInfo.getAuthor_avator());
            // The name is shown after a fixed prefix label.
            CynoTorUtils.showText(tvName, "讲师：" + mCourseVideoInfo.getAuthor_name());
            CynoTorUtils.showText(tvPosition, mCourseVideoInfo.getAuthor_position());
            CynoTorUtils.showText(tvIntro, mCourseVideoInfo.getAuthor_intro());

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Events with other codes get only the base class handling above, and a code 6 event
        // without data is ignored. The data must be an UpdateFragmentDataEvent, or the cast throws
        // ClassCastException.
        switch (event.getCode()) {
            case 6://变更视频数据
                if (CheckUtils.isNotEmpty(event.getData())) {
                    UpdateFragmentDataEvent info = (UpdateFragmentDataEvent) event.getData();
                    mCourseVideoInfo = info.getVideoInfo();
                    showViewData();
                }
                break;
        }
    }
}
