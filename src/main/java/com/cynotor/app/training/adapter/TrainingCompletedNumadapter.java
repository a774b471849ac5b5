/*
 * Lists the users who completed a training as an avatar and a name in item_staff_avatar. Avatars
 * load through GlideLoader, with work_head as the default image.
 */
package com.cynotor.app.training.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.TrainingDoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Describe：已完成人员
 */

public class TrainingCompletedNumadapter extends BaseQuickAdapter<TrainingDoneBean.DataBean, BaseViewHolder> {

    public TrainingCompletedNumadapter(ArrayList<TrainingDoneBean.DataBean> merchantList) {
        super(R.layout.item_staff_avatar,merchantList);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrainingDoneBean.DataBean dataBean) {
        // Scales the row's views to the screen with AutoLayout on every bind.
        AutoUtils.autoSize(baseViewHolder.itemView);
        // A null entry is skipped, so that row keeps the views it was inflated or last bound with.
        if(null!=dataBean){
            ImageView ivItemTitle = baseViewHolder.getView(R.id.iv_item_title);
            GlideLoader.loadImageUrlAndDefRes(ivItemTitle, dataBean.getAvatar(), R.drawable.work_head);
            // The name view is made visible explicitly on every bind, whatever the layout's
            // initial state was.
            baseViewHolder.setText(R.id.tv_item_name,dataBean.getUser_name())
                    .setVisible(R.id.tv_item_name,true);
        }
    }
}
