/*
 * Binds CourseItemBean entries to course cards. Each card has a 16:9 cover scaled to the screen, a
 * teacher label, lesson and learner counts, and a comment field. It shares its layout and sizing
 * rule with the other course card adapter but shows the full teacher label without cutting it.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class CompanyNewCourseAdapter extends BaseQuickAdapter<CourseItemBean,BaseViewHolder> {


    public CompanyNewCourseAdapter(List<CourseItemBean> data) {
        super(R.layout.item_new_recommended_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemBean item) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        // 16:9 cover spanning the screen width minus margins
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // For example, a 1080 px screen where UIUtils.dip2px(22) returns 66 gives a cover 1014 px
        // wide and 1014 * 9 / 16 = 570 px tall.
        lParams.width = width - UIUtils.dip2px(22);
        lParams.height = lParams.width * 9 / 16;
        ivCover.setLayoutParams(lParams);
        GlideLoader.loadCustomImage(mContext,item.getCover(), R.drawable.img_loading_2,ivCover);
        helper.setText(R.id.tv_course_name, item.getTitle());
        // The label is empty without an author name, the name alone without a position, and
        // otherwise "name | position".
        String name = "";
        if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            if (CheckUtils.isEmpty(item.getAuthor_position())) {
                name = item.getAuthor_name();
            } else {
                name = item.getAuthor_name() + " | " + item.getAuthor_position();
            }
        }
        helper.setText(R.id.tv_teach_name, name);
        // Counts are wrapped in fixed Chinese text: 8 lessons read "共8课时" and 20 learners read
        // "20人学习过".
        helper.setText(R.id.tv_course_num, "共" + item.getCourse_num() + "课时")
                .setText(R.id.tv_study_num, item.getStudy_num() + "人学习过");
        // The comment value is passed to setText as returned by getComment.
        helper.setText(R.id.tv_comment_num,item.getComment());
    }
}
