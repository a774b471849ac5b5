/*
 * Lists live sessions by title, using an item layout chosen by the caller. Each item view gets
 * AutoLayout's screen-based scaling before its text is set.
 */
package com.cynotor.app.work.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.work.model.WorkModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 直播adapter
 */
public class WorkLiveAdapter extends BaseQuickAdapter<WorkModel.DataBean.LiveBean, BaseViewHolder> {

    public WorkLiveAdapter(int layoutResId, @Nullable List<WorkModel.DataBean.LiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel.DataBean.LiveBean item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_content,item.getLive_title());
    }
}
