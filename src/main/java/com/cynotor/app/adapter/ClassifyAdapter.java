/*
 * Binds ClassifyBean items to a title-and-icon cell, using the bean's name as text and its icon as
 * a drawable resource id.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.ClassifyBean;

import java.util.List;

@Deprecated
public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {


    public ClassifyAdapter(List<ClassifyBean> strings) {
        super(R.layout.item_titleicon_view, strings);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setImageResource(R.id.iv_icon, item.getIcon());
    }
}
