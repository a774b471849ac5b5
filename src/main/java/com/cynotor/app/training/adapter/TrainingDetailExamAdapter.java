/*
 * Shows each exam's title and to-do time, then uses answer_status to decorate tv_exam. Only
 * statuses "2" and "3" change it. A finished exam shows its score with "分", coloured by is_pass,
 * and a timed-out one shows "答题超时" on a gray background. Statuses "0" and "1" leave tv_exam as the
 * layout or an earlier bind set it.
 */
package com.cynotor.app.training.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ExamsModel;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

/**
 * 考试列表
 */
public class TrainingDetailExamAdapter extends BaseQuickAdapter<ExamsModel, BaseViewHolder> {

    public TrainingDetailExamAdapter(List<ExamsModel> data) {
        super(R.layout.item_training_detail_exam, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, ExamsModel item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getTo_do_time());

        //答题状态  0 未参与 1 进行中 2 已完成 3 答题超时
        if ("3".equals(item.getAnswer_status())) {
        }
        // A recycled row starts from the layout's blank label, so statuses "0" and "1" show no
        // score or timeout left from an earlier exam.
        helper.setText(R.id.tv_exam, "").setBackgroundRes(R.id.tv_exam, 0)
                .setTextColor(R.id.tv_exam, UIUtils.getColor(R.color.theme_color));
        // A null answer_status throws NullPointerException in this string switch.
        switch (item.getAnswer_status()) {
            case "0":
                break;
            case "1":
                break;
            case "2":
                helper.setText(R.id.tv_exam, item.getTotal_score() + "分");
                helper.setBackgroundRes(R.id.tv_exam, Color.parseColor("#00000000"));
                // 是否及格 1 及格 0 不及格
                if ("1".equals(item.getIs_pass())) {
                    // Example: is_pass "1" colours the score color_3b, and any other value, null
                    // included, uses color_f85.
                    helper.setTextColor(R.id.tv_exam, UIUtils.getColor(R.color.color_3b));
                } else {
                    helper.setTextColor(R.id.tv_exam, UIUtils.getColor(R.color.color_f85));

                }
                break;
            case "3":
                helper.setText(R.id.tv_exam, "答题超时");
                // Statuses "2" and "3" each set their own background, so rows switching between
                // them do not keep a stale one.
                helper.setBackgroundRes(R.id.tv_exam, R.drawable.train_gray_bg_shape);
                break;
        }
    }
}
