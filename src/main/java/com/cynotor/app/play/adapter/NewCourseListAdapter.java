/*
 * Binds new-course items into recommendation rows: course title, a teacher line, purchased badge,
 * lesson and learner counts, and a cover. Unlike the getName helpers in sibling adapters, the
 * teacher line tests only for null, so an empty name or position still counts as present.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.NewCourseListBean;

import java.util.List;

public class NewCourseListAdapter extends BaseQuickAdapter<NewCourseListBean.DataBeanX.DataBean, BaseViewHolder> {

    public NewCourseListAdapter(List<NewCourseListBean.DataBeanX.DataBean> data){
        super( R.layout.item_new_recommended_course,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewCourseListBean.DataBeanX.DataBean item) {
        // Null items are skipped entirely.
        if (item != null){

            viewHolder.setText(R.id.tv_course_name,item.getCourse_lists_title());

            // Both fields present give name, two spaces, then position; only one gives that field
            // alone; neither hides tv_teach_name. Each branch sets visibility because a recycled
            // row may have been hidden.
            if (item.getTeacher_name() != null && item.getTeacher_position() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getTeacher_name()+"  "+item.getTeacher_position());
            }else if (item.getTeacher_name() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getTeacher_name());
            } else if (item.getTeacher_position() != null){
                viewHolder.setVisible(R.id.tv_teach_name,true);
                viewHolder.setText(R.id.tv_teach_name,item.getTeacher_position());
            } else {
                viewHolder.setVisible(R.id.tv_teach_name,false);
            }

            // The purchase flag is the string "1"; calling equals on the literal keeps a null flag
            // from throwing and hides the badge.
            if ("1".equals(item.getIs_buy())){
                viewHolder.setVisible(R.id.img_already_purchased,true);
            }else {
                viewHolder.setVisible(R.id.img_already_purchased,false);
            }

            // The count is prefixed with 共 and followed by 课时, e.g. 12 gives "共12课时".
            viewHolder.setText(R.id.tv_course_num,"共"+item.getCourse_num() + "课时")
                    .setText(R.id.tv_study_num,item.getStudy_num()+"人学习过");

            GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) viewHolder.getView(R.id.iv_cover));
        }
    }
}
