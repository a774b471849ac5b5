/*
 * Shows a strip of chosen staff, each as an avatar with a name below, in the fixed
 * item_staff_avatar layout. Each avatar is loaded from its URL with work_head as the default
 * image. The name view is set visible on every bind.
 */
package com.cynotor.app.permission.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.StaffInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 员工头像列表
 */

public class SelectStaffRecyclerViewImgAdapter extends BaseQuickAdapter<StaffInfo, BaseViewHolder> {
    /**
     * The layout is fixed, so callers pass only the list, which becomes the adapter's data.
     */
    public SelectStaffRecyclerViewImgAdapter(ArrayList<StaffInfo> staffInfos) {
        super(R.layout.item_staff_avatar, staffInfos);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, StaffInfo item) {
        AutoUtils.autoSize(viewHolder.itemView);
        ImageView ivItemTitle = (ImageView) viewHolder.getView(R.id.iv_item_title);
        // work_head is the image the loader is given as the default for this avatar URL.
        GlideLoader.loadImageUrlAndDefRes(ivItemTitle, item.getAvatar(), R.drawable.work_head);
        viewHolder.setText(R.id.tv_item_name, item.getNickname()).setVisible(R.id.tv_item_name, true);
    }
}
