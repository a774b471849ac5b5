/*
 * Binds TaskBean entries to task cards with the assigner's name and avatar, the task title,
 * completed and uncompleted counts, and an end date. The task type chooses the card background and
 * the colours and label of a condition tag: work styling for type 3, study styling for every other
 * type. Null items leave the row's views unchanged.
 */
package com.cynotor.app.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyTaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder>{
    public CompanyTaskAdapter(List<TaskBean> data) {
        super(R.layout.item_new_company_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        AutoUtils.autoSize(helper.itemView);
        // A null entry skips all binding, so its row keeps whatever the recycled view showed
        // before.
        if (item != null) {
            helper.setText(R.id.tv_name, item.getNickname())
                    .setText(R.id.tv_title, item.getTask_title())
                    .setText(R.id.tv_complete_num, item.getComplete_count())
                    .setText(R.id.tv_nocomplete_num, item.getUncompleted_count())
                    .setText(R.id.tv_company_time, item.getEnd_date());
            GlideLoader.loadAvatarImage(mContext,item.getAvatar(),(ImageView)helper.getView(R.id.img));
            TextView  view  = helper.getView(R.id.tv_company_condition);
            LinearLayout bgtask = helper.getView(R.id.bg_task);
            // task type 3 is a work task, anything else a study task
            if (item.getTask_type()==3) {
                bgtask.setBackground(UIUtils.getDrawable(R.drawable.bg_job));
                // mutate() gives this tag its own drawable state; without it, setting the colour
                // could change every view sharing the same background drawable. The cast requires
                // the tag's background to be a GradientDrawable.
                GradientDrawable myGrad = (GradientDrawable)view.getBackground().mutate();
                myGrad.setColor(UIUtils.getColor(R.color.background_work));
                view.setTextColor(UIUtils.getColor(R.color.task_work));
                view.setText("工作任务");
            }
            else {
                bgtask.setBackground(UIUtils.getDrawable(R.drawable.bg_study));
                GradientDrawable myGrad = (GradientDrawable)view.getBackground().mutate();
                myGrad.setColor(UIUtils.getColor(R.color.background_learning));
                view.setTextColor(UIUtils.getColor(R.color.text_learning));
                // The label reads "学习任务" (study task); the other branch sets "工作任务" (work task).
                view.setText("学习任务");
            }
        }
    }
}
