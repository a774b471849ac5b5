/*
 * Binds each ReceiveInfo from the staff task list to a row with title, user name and creation
 * time, plus a status badge whose background, text and color depend on the status code.
 */
package com.cynotor.app.evaluation.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.evaluation.model.ReceiveInfo;
import com.cynotor.app.utils.CynoTorUtils;

import java.util.List;

public class StaffEvaluationListAdapter extends BaseQuickAdapter<ReceiveInfo, BaseViewHolder> {

    public StaffEvaluationListAdapter(List<ReceiveInfo> data) {
        // The data list comes from StaffEvaluationListActivity's mList.
        super(R.layout.item_staff_eveluation_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveInfo item) {
        helper.setText(R.id.tv_title, item.getEval_title())
              .setText(R.id.tv_projects, item.getUser_name())
              .setText(R.id.tv_time, item.getCreated_at());
        TextView tvCondition = helper.getView(R.id.tv_condition);
        // Status codes "1" to "4" each set their own background shape, label and text color; "2"
        // is the finished state the list activity sends to the result screen.
        switch (item.getStatus()){
            case "1":
                tvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.shape_evaluation_unfinished));
                // Passes the server's status_name together with a fixed label for this status.
                CynoTorUtils.showText(tvCondition, item.getStatus_name(), "未完成");
                tvCondition.setTextColor(mContext.getResources().getColor(R.color.score_1));
                break;
            case "2":
                tvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.shape_evaluation_finished));
                CynoTorUtils.showText(tvCondition, item.getStatus_name(), "已完成");
                tvCondition.setTextColor(mContext.getResources().getColor(R.color.color_72b));
                break;
            case "3":
                tvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.shape_evaluation_underway));
                CynoTorUtils.showText(tvCondition, item.getStatus_name(), "进行中");
                tvCondition.setTextColor(mContext.getResources().getColor(R.color.score_3));
                break;
            case "4":
                // Expired tasks use the gray text color that the list's dividers also use.
                tvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.shape_evaluation_out_of_date));
                CynoTorUtils.showText(tvCondition, item.getStatus_name(), "已过期");
                tvCondition.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                break;
        }
    }
}
