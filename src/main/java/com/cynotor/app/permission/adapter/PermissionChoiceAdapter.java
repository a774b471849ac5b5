/*
 * Shows each role from AdminListBean as a row with its role name and a check icon: is_select when
 * the item's ischeck flag is set, is_unchecked when it is not. The adapter reads that flag but
 * never changes it, so a new selection shows only after the flag is set on the item and the row is
 * bound again.
 */
package com.cynotor.app.permission.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.permission.model.AdminListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 权限选择适配器
 */
public class PermissionChoiceAdapter extends BaseQuickAdapter<AdminListBean.DataBean, BaseViewHolder> {
    public PermissionChoiceAdapter(int layoutResId, List<AdminListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminListBean.DataBean item) {
        // Scales the recycled row's views to the screen before any data is bound.
        AutoUtils.autoSize(helper.itemView);
        if (item.ischeck()) {
            helper.setImageResource(R.id.img_check, R.drawable.is_select);
        } else {
            helper.setImageResource(R.id.img_check, R.drawable.is_unchecked);
        }
        helper.setText(R.id.tv_name, item.getRole_name());
    }
}
