/*
 * Binds CourseItemBean entries to a two-column live course list. Position parity mirrors each
 * row's padding and picks one of two fixed cover drawables. The title is shown only for items with
 * a title and a cover.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.CourseItemBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CourseLiveAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {


    /**
     * Package-private, so only classes in this package can create it, and the layout id comes from
     * the caller.
     */
    CourseLiveAdapter(int layoutResId, List<CourseItemBean> strings) {
        super(layoutResId, strings);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseItemBean item) {
        AutoUtils.autoSize(viewHolder.itemView);
        int width30 = AutoUtils.getPercentWidthSize(30);
        int width10 = AutoUtils.getPercentWidthSize(5);
        int height30 = AutoUtils.getPercentHeightSize(30);
        // odd and even positions are mirrored in padding and image
        if (viewHolder.getPosition() % 2 == 1) {
            viewHolder.itemView.setPadding(width10, height30, width30, 0);
            viewHolder.setImageResource(R.id.courseImg, R.drawable.live_kang);
        } else {
            viewHolder.itemView.setPadding(width30, height30, width10, 0);
            viewHolder.setImageResource(R.id.courseImg, R.drawable.live_tang);
        }
        // The title is set only when the item, its title and its cover are all non-null; otherwise
        // the name view is left as it was.
        if (item!=null&&item.getTitle()!=null&&item.getCover()!=null){
            viewHolder.setVisible(R.id.tv_course_name,true);
            viewHolder.setText(R.id.tv_course_name,item.getTitle());
        }
    }
}
