/*
 * Binds course shopping entries into item_course_shopping rows, showing only each entry's title.
 */
package com.cynotor.app.shopping.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.shopping.model.CourseShoppingBean;

import java.util.List;

public class CourseShoppingListAdapter extends BaseQuickAdapter<CourseShoppingBean.DataBeanX.DataBean, BaseViewHolder> {


    public CourseShoppingListAdapter(List<CourseShoppingBean.DataBeanX.DataBean> data) {
        super(R.layout.item_course_shopping, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseShoppingBean.DataBeanX.DataBean item) {
        // A null entry is skipped, and the row keeps its previous text.
        if (item != null) {
            viewHolder.setText(R.id.tv_course_name, item.getTitle());
        }
    }
}
