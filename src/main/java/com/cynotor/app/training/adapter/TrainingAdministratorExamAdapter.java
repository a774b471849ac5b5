/*
 * Binds exam-result cards into item_work_card_list and picks one of two looks from the integer
 * type. Type 0 shows a person's nickname, position and total score with "考试得分", and loads their
 * avatar through GlideLoader. Type 1 shows fixed placeholder texts in the hint colour and loads no
 * avatar. Any other type leaves the row's views exactly as an earlier bind left them.
 */
package com.cynotor.app.training.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.ExamsDownModel;

import java.util.List;

/**
 * 考试成绩
 *
 */

public class TrainingAdministratorExamAdapter extends BaseQuickAdapter<ExamsDownModel, BaseViewHolder> {


    public TrainingAdministratorExamAdapter(@Nullable List<ExamsDownModel> data) {
        super(R.layout.item_work_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamsDownModel data) {
        //0代表有人，1代表空岗
        switch (data.getType()) {
            // The name gets text_black again here, so a recycled row that was bound as an empty
            // slot loses its hint colour.
            case 0:
                helper.setText(R.id.tv_name, data.getNickname())
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_black))
                        .setText(R.id.tv_position, data.getPosition())
                        .setTextColor(R.id.tv_position, ContextCompat.getColor(mContext, R.color.text_black))
                        .setText(R.id.tv_progress, data.getTotal_score())
                        .setText(R.id.tv_introduce, "考试得分");
                GlideLoader.loadAvatarImageUrl((ImageView) helper.getView(R.id.iv_avatar), data.getAvatar());

                break;
            // No avatar request is made in this case, so the ImageView keeps whatever the layout
            // or an earlier bind put there.
            case 1:
                helper.setText(R.id.tv_name, "虚位以待")
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_hint))
                        .setText(R.id.tv_position, "暂无")
                        .setTextColor(R.id.tv_position, ContextCompat.getColor(mContext, R.color.text_hint))
                        .setText(R.id.tv_progress, "暂无")
                        .setText(R.id.tv_introduce, "敬请期待");

                break;
            default:
                break;
        }
    }

}
