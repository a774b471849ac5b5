/*
 * Binds course-allotment messages into item_course_allot rows. Each row shows the headline, date
 * and lesson count, and, when the message carries a course, its cover, title, teacher line, click
 * count and a row of colored tag chips. The delete icon and the send button are registered as
 * child clicks, so taps on them go to the item-child click listener that the hosting screen sets
 * on this adapter.
 */
package com.cynotor.app.shopping.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseLabelTagModel;
import com.cynotor.app.shopping.model.CourseMessageInfoModel;
import com.cynotor.app.shopping.model.CourseMessageModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.RoundTextView;

import java.util.List;

public class AllotCourseMessageAdapter extends BaseQuickAdapter<CourseMessageModel, BaseViewHolder> {
    public AllotCourseMessageAdapter(List<CourseMessageModel> data) {
        super(R.layout.item_course_allot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMessageModel item) {
        // Every row shows the same fixed avatar drawable, not one taken from the message.
        helper.setImageDrawable(R.id.iv_avatar, mContext.getResources().getDrawable(R.mipmap.ic_allot_avatar));
        helper.setText(R.id.tv_headline, item.getMessage_title())
                .setText(R.id.tv_date, item.getMessages_created_at())
                .setText(R.id.tv_class_num, item.getCourse_num() + "课时")
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_send);
        CourseMessageInfoModel infoModel = item.getCourse();
        // The course block is filled only when the message includes course info.
        if (CheckUtils.isNotEmpty(infoModel)) {
            GlideLoader.loadCustomImage(mContext, infoModel.getCover(), R.drawable.img_loading_2, (ImageView) helper.getView(R.id.iv_cover));
            helper.setText(R.id.tv_title, infoModel.getCourse_lists_title())
                    .setText(R.id.tv_name, infoModel.getTeacher_name() + " |")
                    .setText(R.id.tv_label, infoModel.getTeacher_position())
                    .setText(R.id.tv_click_num, infoModel.getClick() + "学习过");
            LinearLayout llLabel = helper.getView(R.id.ll_label);
            // Rows are recycled, so old chips are removed first; without this, each bind would
            // stack another set.
            llLabel.removeAllViews();
            for (CourseLabelTagModel model : infoModel.getTags()) {
                // Each chip is 20dp tall and as wide as its text, with 5dp/4dp padding and a 10dp
                // gap after it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(20));
                RoundTextView textView = new RoundTextView(mContext);
                textView.setText(model.getTag_name());
                // Tag colors must be strings that Color.parseColor accepts, such as "#RRGGBB", or
                // binding throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(model.getTag_text_color()));
                textView.setBackgroundColor(Color.parseColor(model.getTag_color()));
                textView.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(4), UIUtils.dip2px(5), UIUtils.dip2px(4));
                textView.setTextSize(10);
                textView.setCorner(10);
                textView.setIsWithBorder(false);
                textView.setIsCirCle(false);
                layoutParams.setMarginEnd(UIUtils.dip2px(10));
                llLabel.addView(textView, layoutParams);
            }
        }

    }
}
