/*
 * Binds a task's ranking entries into work-card rows showing the nickname, position, play
 * completion and avatar.
 */
package com.cynotor.app.controller.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.controller.model.TaskDetailRankingBean;
import com.cynotor.app.glide.GlideLoader;

import java.util.List;

public class TaskRankingAdapter extends BaseQuickAdapter<TaskDetailRankingBean.DataBean.UnRankBean, BaseViewHolder> {
    public TaskRankingAdapter(@Nullable List<TaskDetailRankingBean.DataBean.UnRankBean> data) {
        super(R.layout.item_work_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailRankingBean.DataBean.UnRankBean item) {
        // The name is drawn in text_black and tv_introduce always gets the same fixed label, so
        // only the name, position and progress change from row to row.
        helper.setText(R.id.tv_name, item.getNickname())
                .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_black))
                .setText(R.id.tv_position, item.getPosition())
                .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_black))
                .setText(R.id.tv_progress, item.getPlay_completion()) //学习进度
                .setText(R.id.tv_introduce, "学习完成度");  //简介

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The avatar is loaded with loadAvatarImageUrl, which takes the view first and no context,
        // unlike the other loaders in these adapters.
        GlideLoader.loadAvatarImageUrl(ivAvatar, item.getAvatar());
    }
}
