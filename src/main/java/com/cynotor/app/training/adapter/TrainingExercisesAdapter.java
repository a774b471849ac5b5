/*
 * Fills each row of item_training_exercises with the title and to-do time, and shows the status
 * image only for exercises whose answer_status is "3".
 */
package com.cynotor.app.training.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ExercisesModel;

import java.util.List;

/**
 * 习题列表
 */
public class TrainingExercisesAdapter extends BaseQuickAdapter<ExercisesModel, BaseViewHolder> {

    public TrainingExercisesAdapter(List<ExercisesModel> data) {
        super(R.layout.item_training_exercises, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExercisesModel item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getTo_do_time());
        // Every value other than "3", null included, makes img_status GONE. Both branches set it,
        // so a recycled row never keeps an old marker.
        if ("3".equals(item.getAnswer_status())) {
            helper.setGone(R.id.img_status, true);
        } else {
            helper.setGone(R.id.img_status, false);
        }
    }
}
