/*
 * Binds each history keyword string to one row of the given layout.
 */
package com.cynotor.app.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;

import java.util.List;

/**
 * 搜索历史列表：每行一条历史关键词（tv_history），行尾删除按钮（iv_delete）作为子控件点击。
 */
public class SearchHistoryResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryResultAdapter(@LayoutRes int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history, item);
        // Registering iv_delete as a child click sends its taps to the adapter's item-child-click
        // listener, so the screen can tell a delete apart from a tap on the row.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
