/*
 * Fills course rows with the title, an author line, a lesson count and a learner count, and loads
 * the cover image through GlideLoader. getName builds the author line from whichever of name and
 * position are non-empty, so convert never needs its own null checks for them.
 */
package com.cynotor.app.training.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.RecommendCourseListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

/**
 * 课程
 *
 */

public class NewCourseIntroductionAdapter extends BaseQuickAdapter<RecommendCourseListBean.DataBean, BaseViewHolder> {


    public NewCourseIntroductionAdapter(@Nullable List<RecommendCourseListBean.DataBean> data) {
        super(R.layout.item_course_introduction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCourseListBean.DataBean data) {
        // The counts are joined to fixed Chinese suffixes, so a course_num of 12 shows "12课时".
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_name, getName(data))
                .setText(R.id.tv_class_hour, data.getCourse_num() + "课时")
                .setText(R.id.tv_number, data.getStudy_num() + "人学习过");
        // The cover is loaded with the application-wide context from UIUtils, not the row view's
        // context.
        GlideLoader.loadUrlFixImage(UIUtils.getContext(), data.getCover(), (ImageView) helper.getView(R.id.iv_cover));

    }

    /**
     * 拼名字展示
     *
     * @param data
     * @return
     */
    private String getName(RecommendCourseListBean.DataBean data) {
        // Worked cases: name "X" with position "Y" gives "X | Y", only "X" gives "X", only "Y"
        // gives "Y", and neither gives the empty string, so the view never gets null.
        if (CheckUtils.isNotEmpty(data.getAuthor_name()) && CheckUtils.isNotEmpty(data.getAuthor_position())) {
            return data.getAuthor_name() + " | " + data.getAuthor_position();
        } else if (CheckUtils.isNotEmpty(data.getAuthor_name())) {
            return data.getAuthor_name();
        } else if (CheckUtils.isNotEmpty(data.getAuthor_position())) {
            return data.getAuthor_position();
        }
        return "";
    }
}
