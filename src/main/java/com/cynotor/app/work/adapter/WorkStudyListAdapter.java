/*
 * Renders the learner rows of a ranking card's list. Type 0 rows show a real learner with avatar,
 * name, position and completion. Type 1 rows show placeholder text in the hint color.
 * WorkCardPagerAdapter pads its lists to seven rows using type 1 items.
 */
package com.cynotor.app.work.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.work.model.TaskRankDetailModel;

import java.util.List;

/**
 * 作战看板列表适配器
 */

public class WorkStudyListAdapter extends BaseQuickAdapter<TaskRankDetailModel, BaseViewHolder> {
    public WorkStudyListAdapter(@Nullable List<TaskRankDetailModel> data) {
        super(R.layout.item_work_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRankDetailModel item) {
        int type=item.getType();
        switch (type){
            case 0:
                helper.setText(R.id.tv_name,item.getNickname()).setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_black))
                        .setText(R.id.tv_position,item.getPosition()).setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_black))
                        .setText(R.id.tv_progress,item.getPlay_completion())
                        .setText(R.id.tv_introduce,"学习完成度");
                GlideLoader.loadAvatarImageUrl(((ImageView)helper.getView(R.id.iv_avatar)),item.getAvatar());
                break;
            // This is a placeholder row, so fixed text is shown and no avatar is loaded.
            case 1:
                helper.setText(R.id.tv_name,"虚位以待").setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_hint))
                        .setText(R.id.tv_position,"暂无").setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_hint))
                        .setText(R.id.tv_progress,"暂无")
                        .setText(R.id.tv_introduce,"敬请期待");
                break;
            // Any other type sets nothing, and the row keeps its inflated or previously bound
            // content.
            default:break;
        }
    }
}
