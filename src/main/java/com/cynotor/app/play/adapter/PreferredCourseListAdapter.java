/*
 * Binds preferred-course items into recommendation rows showing title, teacher line, lesson count,
 * learner count and a cover loaded with a placeholder drawable. Its fields differ from the other
 * course adapters: title, user_name, position and user_num.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.PreferredCourseListBean;

import java.util.List;

public class PreferredCourseListAdapter extends BaseQuickAdapter<PreferredCourseListBean.DataBeanX.DataBean, BaseViewHolder> {

    public PreferredCourseListAdapter(List<PreferredCourseListBean.DataBeanX.DataBean> data){
        super(R.layout.item_recommended_course,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PreferredCourseListBean.DataBeanX.DataBean item) {
        // Null items are skipped, leaving the row unbound.
        if (item != null){
            viewHolder.setText(R.id.tv_course_name,item.getTitle());

            // Only null disables a field here, so an empty string still counts: name and position
            // give "name | position", one alone shows by itself, and with neither the view is
            // hidden.
            if (item.getUser_name() != null && item.getPosition() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getUser_name()+" | "+item.getPosition());
            }else if (item.getUser_name() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getUser_name());
            } else if (item.getPosition() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getPosition());
            } else {
                viewHolder.setVisible(R.id.tv_teach_name,false);
            }

            // The count is prefixed with 共, e.g. 6 becomes "共6课时".
            viewHolder.setText(R.id.tv_course_num,"共"+item.getCourse_num() + "课时")
                    .setText(R.id.tv_study_num,item.getUser_num()+"人学习过");

            GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) viewHolder.getView(R.id.courseImg));
        }
    }

}
