/*
 * Renders a row of titles in which the last entry uses R.color.whites, has its iv_more arrow gone
 * and registers no click. Every earlier entry uses R.color.white, shows the arrow and reports
 * title taps to the adapter's child-click listener.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.mine.model.TestEntity;

import java.util.ArrayList;

public class TestArchitectureHeadAdapter extends BaseQuickAdapter<TestEntity, BaseViewHolder> {

    public TestArchitectureHeadAdapter(@Nullable ArrayList<TestEntity> data) {
        super(R.layout.item_test_architecture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getName());
        // A row counts as last when its adapter position equals mData.size() - 1; with three
        // items, position 2 is last.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.whites));
            helper.setGone(R.id.iv_more, false);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.iv_more, true);
            helper.addOnClickListener(R.id.tv_title);
        }
    }

}
