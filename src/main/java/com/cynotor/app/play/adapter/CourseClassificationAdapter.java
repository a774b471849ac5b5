/*
 * Binds course-list entries to rows showing the title, a teacher line, the lesson count, the
 * learner count and the cover, plus an already-purchased badge. getName builds the teacher line
 * from the teacher's name and position. The badge follows the is_buy string.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseLabelModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

public class CourseClassificationAdapter extends BaseQuickAdapter<CourseLabelModel, BaseViewHolder> {
    public CourseClassificationAdapter(@Nullable List<CourseLabelModel> data) {
        super(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLabelModel item) {
        // The counts are appended to fixed Chinese unit suffixes. A missing count would therefore
        // show as the text "null" followed by the suffix.
        helper.setText(R.id.tv_title, item.getCourse_lists_title())
                .setText(R.id.tv_name, getName(item))
                .setText(R.id.tv_class_hour, item.getCourse_num() + "课时")
                .setText(R.id.tv_number, item.getStudy_num() + "人学习过");
        GlideLoader.loadUrlFixImage(mContext, item.getCover(), helper.getView(R.id.iv_cover));
        // Only the exact string "1" shows the badge, so null or any other value hides it. Setting
        // visibility in both branches keeps a recycled row from holding on to a stale badge.
        if("1".equals(item.getIs_buy())){
            helper.setVisible(R.id.img_already_purchased, true);
        } else {
            helper.setVisible(R.id.img_already_purchased, false);
        }
    }

    /**
     * Joins the name and position with " | ", so "A" and "B" give "A | B". Either value alone is
     * used as it is, and if neither is present the result is an empty string.
     */
    private String getName(CourseLabelModel item) {
        String result = "";
        if (CheckUtils.isNotEmpty(item.getTeacher_name()) && CheckUtils.isNotEmpty(item.getTeacher_position())) {
            result = item.getTeacher_name() + " | " + item.getTeacher_position();
        } else if (CheckUtils.isNotEmpty(item.getTeacher_name())) {
            result = item.getTeacher_name();
        } else if (CheckUtils.isNotEmpty(item.getTeacher_position())) {
            result = item.getTeacher_position();
        }
        return result;
    }
}
