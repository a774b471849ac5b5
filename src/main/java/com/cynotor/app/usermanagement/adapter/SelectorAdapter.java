/*
 * Binds a mixed selection list of departments, staff and an all-departments entry, choosing the
 * layout and the binding by each item's type code. Departments and the all-departments entry share
 * one layout and report taps on their left area. Staff rows show name, department, phone, position
 * and avatar, and report taps on the whole row. Every type then gets the same checked or unchecked
 * icon from the item's check flag.
 */
package com.cynotor.app.usermanagement.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.BaseDataInfo;
import com.cynotor.app.mine.model.DepartmentInfo;
import com.cynotor.app.mine.model.SelectorDataInfo;
import com.cynotor.app.mine.model.StaffInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelectorAdapter extends BaseMultiItemQuickAdapter<BaseDataInfo, BaseViewHolder>  {

    // 0: 部门, 1: 人员, 2: 全部部门
    public SelectorAdapter(List<BaseDataInfo> data) {
        super(data);
        // Types 0 and 2 reuse the department layout. Each item's type code must match its class,
        // because convert casts on it.
        addItemType(0, R.layout.item_select_department);
        addItemType(1, R.layout.item_select_admin);
        addItemType(2, R.layout.item_select_department);
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseDataInfo item) {
        AutoUtils.autoSize(helper.itemView);
        switch (helper.getItemViewType()) {
            case 0:
                DepartmentInfo departmentInfo=(DepartmentInfo)item;
                helper.setText(R.id.tv_department_name, departmentInfo.getName());
                helper.addOnClickListener(R.id.ll_left);
                break;
            case 1:
                StaffInfo staffInfo=(StaffInfo)item;
                helper.setText(R.id.tv_user_name, staffInfo.getNickname())
                        .setText(R.id.tv_department, staffInfo.getOrg_name())
                        .setText(R.id.tv_phone, staffInfo.getPhone())
                        .setText(R.id.tv_position, staffInfo.getPosition());
                ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
                GlideLoader.loadAvatarImage(mContext, staffInfo.getAvatar(), ivAvatar);
                helper.addOnClickListener(R.id.ll_root);
                break;
            case 2:
                SelectorDataInfo selectorDataInfo=(SelectorDataInfo)item;
                helper.setText(R.id.tv_department_name, selectorDataInfo.getName());
                helper.addOnClickListener(R.id.ll_left);
                break;
        }
            // Runs for every type after the switch, so each layout registered above needs an
            // iv_check view.
            if (item.isCheck()) {
                helper.setImageResource(R.id.iv_check, R.drawable.is_select);
            } else {
                helper.setImageResource(R.id.iv_check, R.drawable.is_unchecked);
            }

    }
}
