/*
 * Binds course package entries into item_course_class rows, showing the package name, its
 * introduction and a cover loaded through Glide with a loading placeholder.
 */
package com.cynotor.app.shopping.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.shopping.model.CourseClassListBean;

import java.util.List;

public class CourseClassListAdapter extends BaseQuickAdapter<CourseClassListBean.DataBeanX.DataBean, BaseViewHolder> {


    public CourseClassListAdapter(List<CourseClassListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_course_class, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseClassListBean.DataBeanX.DataBean item) {
        // A null entry leaves the recycled row's previous content unchanged.
        if (item != null) {
            viewHolder.setText(R.id.tv_course_name, item.getPack_name());
            // setVisible(true) shows the introduction view again in case a recycled row or the
            // layout had it hidden.
            viewHolder.setText(R.id.tv_teach_name, item.getPack_introduce()).setVisible(R.id.tv_teach_name, true);
            GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) viewHolder.getView(R.id.courseImg));
        }
    }
}
