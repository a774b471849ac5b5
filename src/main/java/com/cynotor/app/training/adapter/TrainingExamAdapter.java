/*
 * Fills each exam row of item_training_exam with its title and to-do time, and renders the total
 * score as HTML so the unit mark can have its own style.
 */
package com.cynotor.app.training.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ExamsModel;

import java.util.List;

/**
 * 考试列表
 */
public class TrainingExamAdapter extends BaseQuickAdapter<ExamsModel, BaseViewHolder> {

    public TrainingExamAdapter(List<ExamsModel> data) {
        super(R.layout.item_training_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamsModel item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getTo_do_time())
                .setText(R.id.tv_score, Html.fromHtml(item.getTotal_score() + "<small>分</small>"));
    }
}
