/*
 * Binds each recommended course into a card whose cover is sized from the screen width at a 16:9
 * ratio. Each card then shows the teacher's name and position, the lesson count, the learner count
 * and the title. Each row is bound on its own in convert, and nothing is shared between rows
 * except the adapter's context.
 */
package com.cynotor.app.work.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.work.model.WorkModel;

import java.util.List;

/**
 * 推荐课程
 */
public class RecommendedCourseAdapter extends BaseQuickAdapter<WorkModel.DataBean.RecommendBean, BaseViewHolder> {

    public RecommendedCourseAdapter(@Nullable List<WorkModel.DataBean.RecommendBean> data) {
        super(R.layout.item_new_recommended_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel.DataBean.RecommendBean item) {
        int width= mContext.getResources().getDisplayMetrics().widthPixels;
        ImageView ivCover =helper.getView(R.id.iv_cover);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // The card width is the screen width minus 22dp in pixels. Height is 9/16 of that width
        // using integer division. For example, on a 1080 px wide screen at 3x density the width is
        // 1080-66=1014 and the height is 1014*9/16=570, because 570.375 is truncated.
        lParams.width = width - UIUtils.dip2px(22);
        lParams.height = lParams.width*9/16;
        ivCover.setLayoutParams(lParams);
        GlideLoader.loadCustomImage(mContext,item.getCover(),R.drawable.img_loading_2, ivCover);

        // The name stays empty when the author name is empty, even if a position is present. A
        // position with no author name is never shown.
        String name="";
        if(CheckUtils.isNotEmpty(item.getAuthor_name())){
            if(CheckUtils.isEmpty(item.getAuthor_position())){
                name=item.getAuthor_name();
            }else {
                name=item.getAuthor_name()+ " | " +item.getAuthor_position();
            }
        }
        // Names longer than 10 chars are cut to the first 10 chars plus "...". For example, a
        // 14-char "name | position" string shows 10 chars and then the ellipsis.
        if(name.length()>10){
            helper.setText(R.id.tv_teach_name,name.substring(0,10)+"...");
        }else {
            helper.setText(R.id.tv_teach_name,name);
        }
        helper.setText(R.id.tv_course_num,"共"+item.getCourse_num()+"课时")
                .setText(R.id.tv_study_num,item.getStudy_num()+"人学习过")
                .setText(R.id.tv_course_name,item.getTitle());
    }
}
