/*
 * Binds department rows with a check icon and a name, taking the icon from each item's check flag.
 * It scales each row for the screen with the auto-layout helper and registers taps on the left
 * area as child clicks, so the adapter's child-click listener receives them.
 */
package com.cynotor.app.usermanagement.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelectDepartmentAdapter extends BaseQuickAdapter<OrganizationalStructureModel.DataBean, BaseViewHolder> {

    public SelectDepartmentAdapter(@Nullable List<OrganizationalStructureModel.DataBean> data) {
        super(R.layout.item_select_department, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrganizationalStructureModel.DataBean item) {
        if (item.isCheck()) {
            holder.setImageResource(R.id.iv_check, R.drawable.is_select);
        } else {
            holder.setImageResource(R.id.iv_check, R.drawable.is_unchecked);
        }
        AutoUtils.autoSize(holder.itemView);
        holder.setText(R.id.tv_department_name, item.getName());
        holder.addOnClickListener(R.id.ll_left);
    }
}
