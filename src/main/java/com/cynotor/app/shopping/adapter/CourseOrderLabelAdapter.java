/*
 * Binds course list entries into item_course_label rows, showing the cover, title, lesson count,
 * learner count, comment value and a teacher line cut to ten characters.
 */
package com.cynotor.app.shopping.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.shopping.model.CoursesListsModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

public class CourseOrderLabelAdapter extends BaseQuickAdapter<CoursesListsModel, BaseViewHolder> {
    public CourseOrderLabelAdapter(@Nullable List<CoursesListsModel> data) {
        super(R.layout.item_course_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesListsModel item) {
        LinearLayout llLabel = helper.getView(R.id.ll_label);
        // Chips from an earlier use of this holder are cleared; this adapter adds none, so the tag
        // row stays empty.
        llLabel.removeAllViews();
        GlideLoader.loadUrlImage(mContext,item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        // An empty teacher name gives an empty line even if a position is set; otherwise the line
        // is the name alone or the name, " | " and the position.
        String name = "";
        if (CheckUtils.isNotEmpty(item.getTeacher_name())) {
            if (CheckUtils.isEmpty(item.getTeacher_position())) {
                name = item.getTeacher_name();
            } else {
                name = item.getTeacher_name() + " | " + item.getTeacher_position();
            }
        }
        // Example: "ABCDEFG | Lead" has 14 characters and is shown as "ABCDEFG | ".
        if (name.length() > 10){
            helper.setText(R.id.tv_teach_name,name.substring(0,10));
        }else {
            helper.setText(R.id.tv_teach_name,name);
        }
        helper.setText(R.id.tv_course_name, "" + item.getCourse_lists_title());
        helper.setText(R.id.tv_course_num, "共" + item.getCourse_num() + "课时")
                .setText(R.id.tv_study_num, item.getStudy_num() + "人学习过")
                .setText(R.id.tv_comment_num, item.getComment());
    }
}
