/*
 * Binds course order records into item_course_order rows, showing each record's creation time and
 * the buyer's nickname after a fixed label.
 */
package com.cynotor.app.shopping.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.shopping.model.CourseOrderListBean;

import java.util.List;

public class CourseOrderListAdapter extends BaseQuickAdapter<CourseOrderListBean.DataBeanX.DataBean, BaseViewHolder> {


    public CourseOrderListAdapter(List<CourseOrderListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_course_order, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseOrderListBean.DataBeanX.DataBean item) {
        // Null entries are skipped, leaving the recycled row as it was.
        if (item != null) {
            viewHolder.setText(R.id.tv_time, item.getCreated_at());
            viewHolder.setText(R.id.tv_name, "购买人: "+item.getNickname());
        }
    }
}
