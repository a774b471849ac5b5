/*
 * Shows each exercise's title, user count and done count as text, and derives the circular
 * progress from those same two strings through CynoTorUtils.getProgress.
 */
package com.cynotor.app.training.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.TrainingExercisesModel;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.progress.CircleProgressView;

import java.util.List;

/**
 * 习题列表
 */
public class TrainingAdministratorExerciseAdapter extends BaseQuickAdapter<TrainingExercisesModel, BaseViewHolder> {

    public TrainingAdministratorExerciseAdapter(@Nullable List<TrainingExercisesModel> data) {
        super(R.layout.item_training_administrator_detail_exercises, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingExercisesModel item) {
        // The count strings go straight into the TextViews, with no parsing or formatting.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getUser_num())
                .setText(R.id.tv_suggest, item.getDone_count());
        CircleProgressView progressBar = helper.getView(R.id.progress);

        // The arguments are done count first and user count second, the same order the content
        // adapter uses.
        progressBar.setProgress(CynoTorUtils.getProgress(item.getDone_count(), item.getUser_num()));


    }
}
