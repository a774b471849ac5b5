/*
 * Shows staff groups as expandable rows. Each row has a check icon, a member count, the group name
 * and a nested 7-column grid of staff avatars and nicknames. The expanded flag lives on the
 * GroupModel, so every bind restores the arrow and the grid visibility from it. A row click flips
 * both the model flag and the views directly, without notifying the adapter. Clicks on the check
 * icon go to the host's child-click listener, and the icon only reflects isCheck when the row is
 * bound again.
 */
package com.cynotor.app.work.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.work.model.GroupModel;
import com.cynotor.app.work.model.StaffModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工分组适配器
 */
public class StaffGroupAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {

    public StaffGroupAdapter(ArrayList<GroupModel> data) {
        super(R.layout.item_type_group, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupModel item) {
        if (item.isCheck()) {
            helper.setImageResource(R.id.iv_check,R.drawable.is_select);
        } else {
            helper.setImageResource(R.id.iv_check,R.drawable.is_unchecked);
        }

        List<StaffModel> list = item.getStaff();
        if(CheckUtils.isNotEmpty(list)){
            // The count is the size of the group's staff list as text.
            CynoTorUtils.showText(((TextView)helper.getView(R.id.tv_count)),String.valueOf(list.size()),"0");
        } else {
            // A null or empty staff list shows 0.
            helper.setText(R.id.tv_count, "0");
        }

        helper.setText(R.id.tv_name, item.getGroup_name());
        // With this library's setGone, true means VISIBLE and false means GONE. The grid is
        // therefore shown only while the group is expanded.
        helper.setGone(R.id.rv_group, item.isExpanded());
        helper.setImageResource(R.id.iv_ico, item.isExpanded() ? R.drawable.icon_down_arrow : R.drawable.btn_more);
        // The listener is replaced on every bind. It captures this binding's item and holder, so
        // the toggle always acts on the row currently shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    helper.setGone(R.id.rv_group, false);
                    helper.setImageResource(R.id.iv_ico,R.drawable.btn_more);
                } else {
                    item.setExpanded(true);
                    helper.setGone(R.id.rv_group, true);
                    helper.setImageResource(R.id.iv_ico,R.drawable.icon_down_arrow);
                }
            }
        });

        RecyclerView recyclerView = helper.getView(R.id.rv_group);
        // A new layout manager and a new staff adapter are created on every bind, at 7 avatars per
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        recyclerView.setAdapter(new StaffAdapter(item.getStaff()));
        helper.addOnClickListener( R.id.iv_check);
    }

    /**
     * Binds a single staff member's nickname and avatar into one cell of a group's grid.
     */
    private class StaffAdapter extends BaseQuickAdapter<StaffModel, BaseViewHolder> {

        private StaffAdapter(List<StaffModel> data) {
            super(R.layout.item_type_staff, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StaffModel item) {
            helper.setText(R.id.tv_item_name, item.getNickname());
            GlideLoader.loadAvatarImage(mContext,item.getAvatar(),(ImageView)helper.getView(R.id.iv_item_title));
        }
    }
}
