/*
 * Binds course messages in two layouts chosen by each item's type. Type 0 uses the request layout
 * with a waiting or success status icon. Type 1 uses the accept layout with the sender's avatar
 * and an action button whose text, style and visibility depend on the is_admin, is_buy_course and
 * is_allot_user flags. After that step, both layouts get the same headline, date, lesson count,
 * course details and tag chips. Delete, send and the action button are reported as child clicks,
 * so the hosting screen decides what each tap does.
 */
package com.cynotor.app.shopping.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseLabelTagModel;
import com.cynotor.app.shopping.model.CourseMessageInfoModel;
import com.cynotor.app.shopping.model.CourseMessageModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.RoundTextView;

import java.util.List;

public class CourseMessageAdapter extends BaseMultiItemQuickAdapter<CourseMessageModel, BaseViewHolder> {
    public CourseMessageAdapter(List<CourseMessageModel> data) {
        super(data);
        // 0: request item, 1: accept item
        addItemType(0, R.layout.item_course_request);
        // BaseMultiItemQuickAdapter picks the layout from each item's getItemType(), so these ids
        // must match the values the model returns.
        addItemType(1, R.layout.item_course_accept);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseMessageModel item) {
        switch (helper.getItemViewType()) {
            case 0:
                // is_allot_user "0" shows the waiting icon; any other value, including null, shows
                // the success icon.
                if ("0".equals(item.getIs_allot_user())) {
                    helper.setImageDrawable(R.id.iv_type, mContext.getResources().getDrawable(R.mipmap.tab_wait));
                } else {
                    helper.setImageDrawable(R.id.iv_type, mContext.getResources().getDrawable(R.mipmap.tab_success));
                }
                helper.setImageDrawable(R.id.iv_avatar, mContext.getResources().getDrawable(R.mipmap.ic_receiver_avatar));
                break;
            case 1:
                // Visibility is reset first because a recycled holder may still have the button
                // hidden from another row.
                helper.setVisible(R.id.tv_allocation, true);
                if ("0".equals(item.getIs_admin())) {
                    helper.setVisible(R.id.tv_allocation, false);
                }
                CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideLoader.loadAvatarImageUrl(ivAvatar, item.getSend_avatar());
                // Traced cases: when is_buy_course is "0", the buy button stays visible only if
                // is_admin is neither "0" nor "1". Otherwise, is_allot_user "0" shows the allocate
                // button unless is_admin is "0", and any other is_allot_user value hides it.
                if ("0".equals(item.getIs_buy_course())) {
                    if ("1".equals(item.getIs_admin())) {
                        helper.setVisible(R.id.tv_allocation, false);
                    }
                    helper.setText(R.id.tv_allocation, "购买课程")
                            .setTextColor(R.id.tv_allocation, mContext.getResources().getColor(R.color.white))
                            .setBackgroundRes(R.id.tv_allocation, R.drawable.distribute_shape_yellow__radius)
                            .addOnClickListener(R.id.tv_allocation);
                } else {
                    if ("0".equals(item.getIs_allot_user())) {
                        helper.setText(R.id.tv_allocation, "分配课程")
                                .setTextColor(R.id.tv_allocation, mContext.getResources().getColor(R.color.color_e65))
                                .setBackgroundRes(R.id.tv_allocation, R.drawable.buy_shape_pink__radius)
                                .addOnClickListener(R.id.tv_allocation);
                    } else {
                        helper.setVisible(R.id.tv_allocation, false);
                    }
                }
                break;
        }

        // These fields are shared by both layouts, so each layout needs views with these ids.
        helper.setText(R.id.tv_headline, item.getMessage_title())
                .setText(R.id.tv_date, item.getMessages_created_at())
                .setText(R.id.tv_class_num, item.getCourse_num() + "课时")
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_send);
        CourseMessageInfoModel infoModel = item.getCourse();
        if (CheckUtils.isNotEmpty(infoModel)) {
            GlideLoader.loadCustomImage(mContext, infoModel.getCover(), R.drawable.img_loading_2, (ImageView) helper.getView(R.id.iv_cover));
            helper.setText(R.id.tv_title, infoModel.getCourse_lists_title())
                    .setText(R.id.tv_name, infoModel.getTeacher_name() + " |")
                    .setText(R.id.tv_label, infoModel.getTeacher_position())
                    .setText(R.id.tv_click_num, infoModel.getClick() + "学习过");
            LinearLayout llLabel = helper.getView(R.id.ll_label);
            // Cleared before adding, because the holder may still hold chips from a previous item.
            llLabel.removeAllViews();
            for (CourseLabelTagModel model : infoModel.getTags()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(20));
                RoundTextView textView = new RoundTextView(mContext);
                textView.setText(model.getTag_name());
                // Color strings must parse with Color.parseColor, or the bind throws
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
        }

    }
}
