/*
 * Binds CourseItemBean entries to compact course rows showing a title, a creation time and a cover
 * loaded through GlideLoader with a placeholder. The teacher name field in the shared layout is
 * hidden.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;

import java.util.List;

public class CompanyVideoAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {


    public CompanyVideoAdapter(List<CourseItemBean> list) {
        super(R.layout.item_coursefragment_course, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseItemBean item) {
        viewHolder.setText(R.id.tv_course_name, item.getTitle())
                .setText(R.id.tv_time_long, item.getCreated_at());
        // setGone with false hides the teacher name and removes its space, as this list has no
        // teacher to show.
        viewHolder.setGone(R.id.tv_teach_name,false);

        GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) viewHolder.getView(R.id.courseImg));
    }
}
