/*
 * Binds department records to list rows through BaseQuickAdapter. The base class inflates the
 * given layout for each row and calls convert with that row's DataBean, which writes the record's
 * name into the row.
 */
package com.cynotor.app.departmentmanagement.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class OrganizationalStructureManageAdapter extends BaseQuickAdapter<OrganizationalStructureModel.DataBean, BaseViewHolder> {
    public OrganizationalStructureManageAdapter(int layoutResId, @Nullable List<OrganizationalStructureModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationalStructureModel.DataBean item) {
        // Rescales the row's views with AutoLayout on every bind, before the name text is set.
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_department_name,item.getName());
    }
}
