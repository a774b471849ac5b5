/*
 * Binds staff who have finished a task to rows with nickname, completion date and avatar.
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

public class EvaluationTaskFinishedAdapter extends BaseQuickAdapter<IssueDetailStaffModel, BaseViewHolder> {

    public EvaluationTaskFinishedAdapter(@Nullable List<IssueDetailStaffModel> data) {
        super(R.layout.item_evaluation_task_finished, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueDetailStaffModel item) {
        helper.setText(R.id.tv_name, item.getNickname())
              .setText(R.id.tv_date, item.getComplete_date());
        // The avatar string goes through GlideLoader.loadAvatarImage into the row's iv_avatar
        // view.
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
