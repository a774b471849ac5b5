/*
 * Lists task completion entries, each with an avatar, watch progress, a nickname and a completion
 * date.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.DoneBean;
import com.cynotor.app.utils.StringUtils;

import java.util.ArrayList;

public class TaskDetailsRecyclerViewAdapter extends BaseQuickAdapter<DoneBean, BaseViewHolder> {


    public TaskDetailsRecyclerViewAdapter(ArrayList<DoneBean> data) {
        super(R.layout.activity_task_details_itme, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DoneBean item) {

        // The avatar goes into tv_activity_task_details_title. The layout must provide that view
        // as an ImageView for the cast to succeed.
        GlideLoader.loadIMAvatar(mContext, item.getAvatar(), (ImageView) viewHolder.getView(R.id.tv_activity_task_details_title));

        viewHolder.setText(R.id.tv_activity_task_details_accuracy, item.getWatch_process());
        // A null nickname or completion date is written as an empty string, so a recycled row does
        // not keep another entry's text. A present nickname is first passed through
        // StringUtils.nameSubString.
        if (item.getNickname() != null) {

            String nickname = item.getNickname();
            nickname = StringUtils.nameSubString(nickname);

            viewHolder.setText(R.id.tv_activity_task_details_name, nickname);
        } else {
            viewHolder.setText(R.id.tv_activity_task_details_name, "");
        }
        if (item.getComplete_date() != null) {
            viewHolder.setText(R.id.tv_activity_task_details_time, item.getComplete_date());
        } else {
            viewHolder.setText(R.id.tv_activity_task_details_time, "");
        }

    }
}
