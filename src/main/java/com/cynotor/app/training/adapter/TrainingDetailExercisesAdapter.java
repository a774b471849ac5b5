/*
 * Fills each row of item_training_detail_exercises with the exercise title and its to-do time, and
 * nothing else.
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
public class TrainingDetailExercisesAdapter extends BaseQuickAdapter<ExercisesModel, BaseViewHolder> {

    public TrainingDetailExercisesAdapter(List<ExercisesModel> data) {
        super(R.layout.item_training_detail_exercises, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExercisesModel item) {
        // Both texts come straight from the model, with no formatting or checks.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getTo_do_time());
    }
}
