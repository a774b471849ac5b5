/*
 * Binds ClassifyBean entries to category cells using a layout id the caller supplies, so that
 * layout must contain the name and icon views used here.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.ClassifyBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CourseClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {


    public CourseClassifyAdapter(int layoutResId, List<ClassifyBean> strings) {
        super(layoutResId, strings);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ClassifyBean item) {
        // Horizontal padding is a 5-unit AutoUtils width on both sides and no vertical padding. It
        // is applied on every bind, overriding the padding set in the layout.
        int width5 = AutoUtils.getPercentWidthSize(5);
        viewHolder.itemView.setPadding(width5,0,width5,0);
        viewHolder.setText(R.id.tv_classify_name, item.getName());
        viewHolder.setImageResource(R.id.iv_classify_icon, item.getIcon());
    }
}
