/*
 * Lists staff as avatar-and-name tiles built from TrainingDoneBean entries, using the
 * item_staff_avatar layout and scaling each recycled tile for the screen.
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

public class TrainingNoCompletedNumadapter extends BaseQuickAdapter<TrainingDoneBean.DataBean, BaseViewHolder> {
    public TrainingNoCompletedNumadapter(ArrayList<TrainingDoneBean.DataBean> data) {
        super(R.layout.item_staff_avatar, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TrainingDoneBean.DataBean item) {
        AutoUtils.autoSize(viewHolder.itemView);
        if (item != null) {
            ImageView ivItemTitle = (ImageView) viewHolder.getView(R.id.iv_item_title);
            // Passes the avatar URL together with R.drawable.work_head as the default resource for
            // this image view.
            GlideLoader.loadImageUrlAndDefRes(ivItemTitle,item.getAvatar(),R.drawable.work_head);
            // The name is made visible on every bind, so a recycled tile never keeps a hidden
            // name. A null item leaves the tile untouched.
            viewHolder.setText(R.id.tv_item_name, item.getUser_name())
                    .setVisible(R.id.tv_item_name, true);;

        }
    }
}
