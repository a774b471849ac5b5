/*
 * Shows staff entries as avatar items. The entry type picks between a member shown with an avatar
 * and a name and an add button shown without a name.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.StaffBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class TaskDetailsRecyclerViewImgAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {

    public TaskDetailsRecyclerViewImgAdapter(ArrayList<StaffBean> data) {
        super(R.layout.item_staff_avatar, data);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, StaffBean item) {

        AutoUtils.autoSize(viewHolder.itemView);

        if (item != null) {
            ImageView ivItemTitle = viewHolder.getView(R.id.iv_item_title);
            // Type 0 loads the avatar with work_head as the fallback and shows the nickname. Type
            // 1 shows the task_btn_add image and clears and hides the name. Any other type, like a
            // null item, leaves the row unchanged.
            if(item.getType() ==0){
            GlideLoader.loadImageUrlAndDefRes(ivItemTitle, item.getAvatar(), R.drawable.work_head);
                viewHolder.setText(R.id.tv_item_name, item.getNickname()).setVisible(R.id.tv_item_name, true);

            }else if(item.getType() ==1){
                GlideLoader.loadAvatarImageResAndDefRes(ivItemTitle, R.drawable.task_btn_add);
                viewHolder.setText(R.id.tv_item_name, "").setVisible(R.id.tv_item_name, false);
            }


        }

    }
}
