/*
 * Binds TitleIcon items to a function-card row showing an icon, a title and a detail line. A
 * trailing add or delete badge appears only on non-default items, and its taps reach the host
 * through the adapter's child-click listener.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.TitleIcon;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@Deprecated
public class AddWorkFunctionAdapter extends BaseQuickAdapter<TitleIcon, BaseViewHolder> {
    public AddWorkFunctionAdapter(List<TitleIcon> data) {
        super(R.layout.item_addworkfunction_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleIcon item) {
        AutoUtils.autoSize(helper.itemView);
        // Default items get no badge and register no child click, so they cannot be added or
        // removed from this row.
        if (item.isDefault()) {
            helper.setVisible(R.id.iv_is_add, false);
        } else {
            helper.setVisible(R.id.iv_is_add, true);
            // The badge shows the action that applies to the item: delete when it is already
            // added, add when it is not.
            if (item.isAdd()) {
                helper.setImageResource(R.id.iv_is_add, R.drawable.btn_work_function_delete);
            } else {
                helper.setImageResource(R.id.iv_is_add, R.drawable.btn_work_function_add);
            }
            // The badge is registered for child clicks only in this branch, so taps on default
            // items never reach the listener.
            helper.addOnClickListener(R.id.iv_is_add);
        }
        helper.setImageResource(R.id.iv_workfunction_icon, item.getIcon());
        helper.setText(R.id.tv_workfunction_title, item.getTitle());
        helper.setText(R.id.tv_workfunction_content, item.getDatail());
    }
}
