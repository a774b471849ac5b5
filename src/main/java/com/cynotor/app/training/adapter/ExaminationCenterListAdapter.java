/*
 * Binds each exam record into one row of item_examination_center. The publish time and publisher
 * get Chinese prefixes, and the duration, bank title, score and rank are copied from the record,
 * with the rank shown over the task's user count. The pass flag is compared with the string "0"
 * and picks both the tag icon and the score colour. A failed exam gets the "no" tag and a red
 * score, while any other value, null included, shows as passed.
 */
package com.cynotor.app.training.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ExamBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ExaminationCenterListAdapter extends BaseQuickAdapter<ExamBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * The list goes straight to the base adapter, which holds it from then on.
     */
    public ExaminationCenterListAdapter(ArrayList<ExamBean.DataBeanX.DataBean> dataBeans) {
        super(R.layout.item_examination_center, dataBeans);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExamBean.DataBeanX.DataBean item) {
        // Scales the row's views to the screen with AutoLayout before any text is set.
        AutoUtils.autoSize(baseViewHolder.itemView);
        TextView tvScore = baseViewHolder.getView(R.id.tv_score);
        baseViewHolder.setText(R.id.tv_time, "发布时间: " + item.getTask_created_at());
        baseViewHolder.setText(R.id.tv_name, "发布者: " + item.getTask_user_name());
        baseViewHolder.setText(R.id.tv_hour, item.getExam_time());
        baseViewHolder.setText(R.id.tv_title, item.getBanks_title());
        tvScore.setText(item.getExam_fraction());
        // tv_fenzi and tv_fenmu read together as rank over total, e.g. rank "3" with user count 20
        // shows "3" and "/20".
        baseViewHolder.setText(R.id.tv_fenzi, item.getExam_rank());
        baseViewHolder.setText(R.id.tv_fenmu, "/" + item.getTask_user_count());
        ImageView ivTag = baseViewHolder.getView(R.id.iv_tag);
        if("0".equals(item.getExam_is_pass())){
            ivTag.setImageResource(R.mipmap.ic_tag_no);
        }else {
            ivTag.setImageResource(R.mipmap.ic_tag_yes);
        }
        if("0".equals(item.getExam_is_pass())){
            tvScore.setTextColor(ContextCompat.getColor(tvScore.getContext(),R.color.color_red_ff));
        }else {
            tvScore.setTextColor(ContextCompat.getColor(tvScore.getContext(),R.color.color_6e));
        }

    }
}
