/*
 * Shows the name of each CourseSelectPopBean as one row of the item_select_pop layout.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.CourseSelectPopBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelectPopAdapter extends BaseQuickAdapter<CourseSelectPopBean,BaseViewHolder> {



    public SelectPopAdapter(List<CourseSelectPopBean> data) {
        super(R.layout.item_select_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseSelectPopBean data) {
        // The row is scaled by AutoLayout before the name text is set.
        AutoUtils.autoSize(viewHolder.itemView);
        viewHolder.setText(R.id.tv_classify_name,data.getName());
    }
}
