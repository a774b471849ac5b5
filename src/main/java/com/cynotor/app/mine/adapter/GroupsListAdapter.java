/*
 * Lists groups, each row showing the group name followed by its staff count in parentheses, so a
 * group named G with five staff reads "G(5)". tv_delete is exposed as a child click for the host.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.work.model.GroupModel;

import java.util.List;

public class GroupsListAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {


    public GroupsListAdapter(@Nullable List<GroupModel> data) {
        super(R.layout.item_groups_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupModel item) {
        helper
                .setText(R.id.tv_name, item.getGroup_name()+"("+CynoTorUtils.getArrayListSize(item.getStaff())+")")
                .addOnClickListener(R.id.tv_delete)
                ;
    }
}
