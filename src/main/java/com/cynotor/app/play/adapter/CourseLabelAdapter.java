/*
 * Binds course entries to rows with a run of coloured tag chips followed by the title, teacher
 * name, teacher position and cover. Each tag becomes a RoundTextView built in code and added to
 * ll_label, with its text and colours taken from the tag model.
 */
package com.cynotor.app.play.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseLabelModel;
import com.cynotor.app.play.model.CourseLabelTagModel;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.RoundTextView;

import java.util.List;

/**
 * Course label adapter
 */

public class CourseLabelAdapter extends BaseQuickAdapter<CourseLabelModel, BaseViewHolder> {
    public CourseLabelAdapter(@Nullable List<CourseLabelModel> data) {
        super(R.layout.item_course_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLabelModel item) {
        LinearLayout llLabel = (LinearLayout) helper.getView(R.id.ll_label);
        // Rows are recycled, so the previous item's chips are removed first. Without this step,
        // tags would pile up on every rebind.
        llLabel.removeAllViews();
        // getTags must not return null, and each colour string must be one that Color.parseColor
        // accepts, such as "#RRGGBB". Otherwise parseColor throws IllegalArgumentException.
        for (CourseLabelTagModel tagsBean : item.getTags()) {
            // Each chip wraps its text width, is 20dp tall and sits 10dp before the next chip.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(20));
            RoundTextView roundTextView = new RoundTextView(mContext);
            roundTextView.setText(tagsBean.getTag_name());
            roundTextView.setTextColor(Color.parseColor(tagsBean.getTag_text_color()));
            roundTextView.setBackgroundColor(Color.parseColor(tagsBean.getTag_color()));
            roundTextView.setPadding(UIUtils.dip2px(5),UIUtils.dip2px(4),UIUtils.dip2px(5),UIUtils.dip2px(4));
            roundTextView.setTextSize(10);
            roundTextView.setCorner(10);
            roundTextView.setIsWithBorder(false);
            roundTextView.setIsCirCle(false);
            lp.setMarginEnd(UIUtils.dip2px(10));
            llLabel.addView(roundTextView, lp);
        }
        helper.setText(R.id.tv_title, item.getCourse_lists_title()).setText(R.id.tv_name, item.getTeacher_name())
                .setText(R.id.tv_label, item.getTeacher_position());
        // Unlike the classification adapter, the cover here is loaded with loadUrlImage rather
        // than loadUrlFixImage.
        GlideLoader.loadUrlImage(mContext, item.getCover(), helper.getView(R.id.iv_cover));
    }
}
