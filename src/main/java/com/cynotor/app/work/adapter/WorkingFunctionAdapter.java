/*
 * Builds work-menu entries from ColumnModel items, each with a title and an icon resource. A dot
 * indicator is shown only when isShowDot is true.
 */
package com.cynotor.app.work.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.work.model.ColumnModel;

import java.util.List;

/**
 * 工作菜单
 */
public class WorkingFunctionAdapter extends BaseQuickAdapter<ColumnModel, BaseViewHolder> {

    public WorkingFunctionAdapter(@Nullable List<ColumnModel> data) {
        super(R.layout.item_work_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnModel item) {
        helper.setText(R.id.tv_title,item.getTitle()).setImageResource(R.id.iv_icon, item.getIcon());

        // Visibility is set in both branches, so a recycled view never keeps the previous item's
        // dot.
        if(!item.isShowDot()){
            helper.getView(R.id.iv_dot).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_dot).setVisibility(View.VISIBLE);
        }
    }
}
