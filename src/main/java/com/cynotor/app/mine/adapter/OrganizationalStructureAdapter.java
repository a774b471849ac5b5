/*
 * Mixed list for a team-structure screen: type 0 rows show a department name from item_department,
 * and type 1 rows show a member's name, department, phone, position and avatar from
 * item_enterprise_organizational. The multi-item base adapter picks each row's layout from the
 * item's type, and convert fills only the fields of that layout.
 */
package com.cynotor.app.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.OrganizationalInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Describe:企业管理--团队架构合并适配器<p>
 */
public class OrganizationalStructureAdapter extends BaseMultiItemQuickAdapter<OrganizationalInfo, BaseViewHolder> {

    public OrganizationalStructureAdapter(List<OrganizationalInfo> data) {
        super(data);
        addItemType(0, R.layout.item_department);
        addItemType(1, R.layout.item_enterprise_organizational);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrganizationalInfo item) {
        // Rescales the bound row with AutoUtils on every bind, before its fields are set.
        AutoUtils.autoSize(holder.itemView);
        // Any view type other than 0 or 1 leaves the row unbound.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_department_name, item.getName());
                break;
            case 1:
                holder.setText(R.id.tv_user_name, item.getName()).setText(R.id.tv_department, item.getOrgName())
                        .setText(R.id.tv_phone, item.getPhone()).setText(R.id.tv_position, item.getPosition());
                ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);
                break;
        }

    }

}
