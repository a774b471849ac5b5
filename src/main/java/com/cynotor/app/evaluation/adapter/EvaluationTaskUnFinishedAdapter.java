/*
 * Binds staff who have not finished a task to rows with their nickname and avatar only, with no
 * date, in the unfinished-item layout.
 */
package com.cynotor.app.evaluation.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.evaluation.model.IssueDetailStaffModel;
import com.cynotor.app.glide.GlideLoader;

import java.util.List;

public class EvaluationTaskUnFinishedAdapter extends BaseQuickAdapter<IssueDetailStaffModel, BaseViewHolder> {

    public EvaluationTaskUnFinishedAdapter(@Nullable List<IssueDetailStaffModel> data) {
        super(R.layout.item_evaluation_task_unfinished, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueDetailStaffModel item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // Loads the avatar through GlideLoader.loadAvatarImage, as the finished-staff rows do.
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
