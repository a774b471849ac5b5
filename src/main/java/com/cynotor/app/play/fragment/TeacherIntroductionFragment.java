/*
 * Shows an interview's author name and author intro. newInstance stores the InterviewsDetailInfo
 * under the same argument key that InterViewsDetailFragment uses, onCreate reads it back, and
 * loadData writes both texts through CynoTorUtils.showText.
 */
package com.cynotor.app.play.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.play.model.InterviewsDetailInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;

public class TeacherIntroductionFragment extends BaseFragment {

    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_author_intro)
    TextView tvAuthorIntro;
    private InterviewsDetailInfo mInfo;

    /**
     * The key must match the one read in onCreate.
     */
    public static TeacherIntroductionFragment newInstance(InterviewsDetailInfo courseDetailInfo) {
        Bundle args = new Bundle();
        TeacherIntroductionFragment fragment = new TeacherIntroductionFragment();
        args.putSerializable("InterviewsDetailInfo", courseDetailInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when no arguments were set, and loadData then leaves both views untouched.
        mInfo = getArguments() != null ? (InterviewsDetailInfo) getArguments().getSerializable("InterviewsDetailInfo") : null;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_teacher_introduction;
    }

    @Override
    public void loadData() {
        if (!CheckUtils.isEmpty(mInfo)) {
            CynoTorUtils.showText(tvAuthorName, mInfo.getAuthor_name());
            CynoTorUtils.showText(tvAuthorIntro, mInfo.getAuthor_intro());
        }
    }
}
