/*
 * Shows company tasks as cards with title, description, author, creation time and a colored type
 * badge. Left and right arrows mark whether more cards lie on either side. Arrow visibility comes
 * from the row's layout position compared with mData's size, so the first card hides its left
 * arrow and the last hides its right.
 */
package com.cynotor.app.work.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.work.model.WorkModel;

import java.util.List;

/**
 * 工作任务
 */

public class WorkTaskAdapter extends BaseQuickAdapter<WorkModel.DataBean.TaskBean, BaseViewHolder> {
    public WorkTaskAdapter(@Nullable List<WorkModel.DataBean.TaskBean> data) {
        super(R.layout.item_work_company_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel.DataBean.TaskBean item) {
        if(null!=helper){
            // With a single task both arrows are hidden. The position checks below give the same
            // result, since index 0 is also the last index.
            if(mData.size()==1){
                helper.setGone(R.id.iv_left, false).setGone(R.id.iv_right, false);
            }
            // For example, with 3 tasks: position 0 hides the left arrow and shows the right,
            // position 1 shows both, and position 2 shows the left and hides the right.
            if (helper.getLayoutPosition() == 0) {
                helper.setGone(R.id.iv_left, false);
            }else {
                helper.setGone(R.id.iv_left, true);
            }
            if(helper.getLayoutPosition()==mData.size()-1){
                helper.setGone(R.id.iv_right, false);
            }else{
                helper.setGone(R.id.iv_right, true);
            }
            helper.setText(R.id.tv_title,item.getTask_title());
            helper.setText(R.id.tv_content,item.getTask_desc());
            helper.setText(R.id.tv_name,item.getAuthor_name());
            helper.setText(R.id.tv_time,item.getCreated_at());

            TextView view =helper.getView(R.id.stv_icon);
            // Only a task_type of exactly "1" is a learning task. Any other value, including null,
            // is labeled as a work task.
            if("1".equals(item.getTask_type())){
                // mutate() gives this view its own drawable state, so recoloring the badge does
                // not change badges that share the same background resource. The cast requires the
                // background to be a GradientDrawable.
                GradientDrawable myGrad = (GradientDrawable)view.getBackground().mutate();
                myGrad.setColor(UIUtils.getColor(R.color.background_learning));
                view.setTextColor(UIUtils.getColor(R.color.text_learning));
                view.setText("学习任务");
            }else{
                GradientDrawable myGrad = (GradientDrawable)view.getBackground().mutate();
                myGrad.setColor(UIUtils.getColor(R.color.background_work));
                view.setTextColor(UIUtils.getColor(R.color.task_work));
                view.setText("工作任务");
            }
        }
    }
}
