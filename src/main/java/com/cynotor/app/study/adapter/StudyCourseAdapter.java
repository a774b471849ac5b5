/*
 * Fills each row of a course list with the course title, teacher line, lesson count, learner count
 * and comment count. It loads the cover through the app-wide context obtained from UIUtils, so it
 * does not depend on the adapter's own context.
 */
package com.cynotor.app.study.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.study.model.CourseListsBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class StudyCourseAdapter extends BaseQuickAdapter<CourseListsBean.DataBeanx.DataBean, BaseViewHolder> {

    public StudyCourseAdapter(List<CourseListsBean.DataBeanx.DataBean> data) {
        super(R.layout.item_tudys_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListsBean.DataBeanx.DataBean item) {
        // The lesson and learner counts get Chinese unit suffixes appended, and the teacher line
        // comes from getName.
        helper.setText(R.id.tv_course_name, item.getTitle())
                .setText(R.id.tv_teach_name, getName(item))
                .setText(R.id.tv_course_num, item.getCourses_count() + "课时")
                .setText(R.id.tv_study_num, item.getClick() + "人学习过")
                .setText(R.id.tv_comment_num, item.getComments_count());

        GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }

    /**
     * Joins name and position as "name | position" when both are non-empty, otherwise returns the
     * one that is present, otherwise an empty string.
     */
    private String getName(CourseListsBean.DataBeanx.DataBean item) {
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_name() + " | " + item.getAuthor_position();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            return item.getAuthor_name();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_position();
        } else {
            return "";
        }
    }

}
