/*
 * Binds a completed-task row: avatar, name, completion time, title and a coloured status badge. It
 * also shows an optional face-check badge, a learning-statistics block and two optional text
 * sections. The task type decides the type tag's look and which labels the two text sections
 * carry. Learning tasks (type "1") can also show total, watched and progress times. The remaining
 * parts are each driven by separate string flags or the numeric status key.
 */
package com.cynotor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.MoreBean;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MoreTaskListAdapter extends BaseQuickAdapter<MoreBean, BaseViewHolder> {

    public MoreTaskListAdapter(List<MoreBean> data) {
        super(R.layout.item_completed_task_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreBean item) {
        AutoUtils.autoSize(helper.itemView);

        // Returns before touching any view when the item is null.
        if (item==null)return;

        TextView tvTaskType = helper.getView(R.id.tv_task_type);
        LinearLayout llLearningSituation = helper.getView(R.id.ll_learning_situation);
        TextView tvXindeOrWancheng = helper.getView(R.id.tv_xinde_or_wancheng);
        TextView tvGaijinOrChengguo = helper.getView(R.id.tv_gaijin_or_chengguo);

        TextView tvTaskState = helper.getView(R.id.tv_task_state);
        LinearLayout llEye = helper.getView(R.id.ll_eye);
        TextView tvEyeState = helper.getView(R.id.tv_eye_state);

        // The badge text comes straight from status_value; only its background is chosen later
        // from status_key.
        tvTaskState.setText(item.getStatus_value());
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getComplete_date());
        helper.setText(R.id.tv_task_title, item.getTask_title());

        // The face-check badge appears only when is_auth_face is "1". Statuses "0" and "1" share
        // the same orange not-verified look, "2" is green success and "3" is red failure.
        if ("1".equals(item.getIs_auth_face())) {
            llEye.setVisibility(View.VISIBLE);
            switch (item.getFace_auth_status()) {
                case "0":
                    tvEyeState.setText("未认证");
                    tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_orange_bg_shape));
                    break;
                case "1":
                    tvEyeState.setText("未认证");
                    tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_orange_bg_shape));
                    break;
                case "2":
                    tvEyeState.setText("认证成功");
                    tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_light_green_bg_shape));
                    break;
                case "3":
                    tvEyeState.setText("认证失败");
                    tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_red_bg_shape));
                    break;
            }
        } else {
            llEye.setVisibility(View.GONE);
        }

        // The learning block is hidden first so that only a learning task with is_show_study not
        // equal to "0" turns it back on. Work-task rows reusing a learning row's view therefore
        // lose the block.
        llLearningSituation.setVisibility(View.GONE);
        // Type "1" is a learning task. Every other value, including null, takes the work-task
        // branch.
        if ("1".equals(item.getTask_type())) {
            tvTaskType.setBackground(mContext.getResources().getDrawable(R.drawable.task_learning_bulletin));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.text_learning));
            tvTaskType.setText("学习任务");
            // Any value other than "0", including null, shows the learning statistics.
            if (!"0".equals(item.getIs_show_study())) {
                tvXindeOrWancheng.setText("学习心得");
                tvGaijinOrChengguo.setText("改进计划");
                llLearningSituation.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_total_time, item.getCourse_time());
                helper.setText(R.id.tv_learning_time, item.getWatch_time());
                helper.setText(R.id.tv_completed_progress, item.getWatch_process());
            }
        } else {
            // Work tasks relabel the same two sections as completion progress and result report,
            // where learning tasks use experience and improvement plan.
            tvXindeOrWancheng.setText("完成进度");
            tvGaijinOrChengguo.setText("成果汇报");
            tvTaskType.setBackground(mContext.getResources().getDrawable(R.drawable.task_work_bulletin));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.task_work));
            tvTaskType.setText("工作任务");

        }

        // Keys 1 and 2 share green, 3 is red and 4 is orange. Any other key leaves the background
        // as it already was.
        switch (item.getStatus_key()) {
            case 1:
            case 2:
                tvTaskState.setBackground(mContext.getResources().getDrawable(R.drawable.all_light_green_bg_shape));
                break;
            case 3:
                tvTaskState.setBackground(mContext.getResources().getDrawable(R.drawable.all_red_bg_shape));
                break;
            case 4:
                tvTaskState.setBackground(mContext.getResources().getDrawable(R.drawable.all_orange_bg_shape));
                break;
        }

        // The first text section appears only when is_experience is "1"; setGone with true shows
        // it and false hides it.
        if (item.getIs_experience() != null && "1".equals(item.getIs_experience())) {
            helper.setGone(R.id.ll_xinde_or_wancheng, true);
            helper.setText(R.id.tv_xinde_or_wancheng_content, item.getExperience());
        } else helper.setGone(R.id.ll_xinde_or_wancheng, false);

        // Same rule for the second section, using is_plan and the plan text.
        if (item.getIs_plan() != null && "1".equals(item.getIs_plan())) {
            helper.setGone(R.id.ll_gaijin_or_chengguo, true);
            helper.setText(R.id.tv_gaijin_or_chengguo_content, item.getPlan());
        } else helper.setGone(R.id.ll_gaijin_or_chengguo, false);

    }
}
