/*
 * Fills a course search result row with the title, an author line, the lesson count with a 课时
 * suffix, the learner count with a 人学习过 suffix, and a cover image. The author line is built by
 * getName.
 */
package com.cynotor.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CourseItemBean,BaseViewHolder> {

    public SearchResultAdapter(@Nullable List<CourseItemBean> data) {
        super(R.layout.item_course_classification, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseItemBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_name,getName(item))
                .setText(R.id.tv_class_hour,item.getCourse_num()+"课时")
                .setText(R.id.tv_number,item.getStudy_num()+"人学习过");
        GlideLoader.loadUrlFixImage(UIUtils.getContext(),item.getCover(),(ImageView) helper.getView(R.id.iv_cover));
    }

    /**
     * Joins author name and position as "name | position" when CheckUtils.isNotEmpty accepts both.
     * Otherwise it falls back to whichever one is non-empty, and it returns an empty string when
     * neither is.
     */
    private String getName(CourseItemBean item) {
        String name = "";
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())){
            name = item.getAuthor_name()+" | "+item.getAuthor_position();
        }else if (CheckUtils.isNotEmpty(item.getAuthor_name())){
            name  = item.getAuthor_name();
        }else if (CheckUtils.isNotEmpty(item.getAuthor_position())){
            name  = item.getAuthor_position();
        }
        return name;
    }
}
