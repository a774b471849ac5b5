/*
 * Binds course package items into the same item_course_label layout used for course lists. Each
 * row gets the title, teacher name, teacher position and cover, plus one colored rounded chip per
 * tag.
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
import com.cynotor.app.shopping.model.CoursePackageModel;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.RoundTextView;

import java.util.List;

public class CoursePackageAdapter extends BaseQuickAdapter<CoursePackageModel, BaseViewHolder> {
    public CoursePackageAdapter(List<CoursePackageModel> data) {
        super(R.layout.item_course_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePackageModel item) {
        LinearLayout llLabel = helper.getView(R.id.ll_label);
        // Clearing first stops chips left in a recycled row from stacking up with this item's
        // chips.
        llLabel.removeAllViews();
        // getTags() must return a list, empty when there are no chips; the for-each loop throws on
        // null.
        for (CourseLabelTagModel model : item.getTags()) {
            // Each chip is 20dp tall and as wide as its text, with a 10dp gap after it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(20));
            RoundTextView textView = new RoundTextView(mContext);
            textView.setText(model.getTag_name());
            // Tag colors must be strings that Color.parseColor accepts, or the bind throws
            // IllegalArgumentException.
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
        helper.setText(R.id.tv_title, item.getCourse_lists_title())
                .setText(R.id.tv_name, item.getTeacher_name())
                .setText(R.id.tv_label, item.getTeacher_position());
        GlideLoader.loadUrlImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
