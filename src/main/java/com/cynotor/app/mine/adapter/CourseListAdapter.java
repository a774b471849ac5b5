/*
 * Binds course entries from CourseListModel to the item_course_classification row. Each row shows
 * the title, the author line, the lesson count with 课时 appended and the learner count with 人学习过
 * appended, plus a cover image loaded with GlideLoader.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.CourseListModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListModel.DataBeanX.DataBean, BaseViewHolder> {


    public CourseListAdapter(@Nullable List<CourseListModel.DataBeanX.DataBean> data) {
        super(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListModel.DataBeanX.DataBean item) {
        helper
                .setText(R.id.tv_title, item.getCourse_lists_title())
                .setText(R.id.tv_name, getName(item))
                .setText(R.id.tv_class_hour, item.getCourse_num()+"课时")
                .setText(R.id.tv_number, item.getStudy_num() + "人学习过")
        ;

        GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_cover));

    }

    /**
     * Same rule as in CollectionListAdapter but built from getName: both parts give "name |
     * position", one part gives that part alone, and none gives "" so a recycled row does not keep
     * the previous author.
     */
    private String getName(CourseListModel.DataBeanX.DataBean item) {
        if (CheckUtils.isNotEmpty(item.getName()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getName() + " | " + item.getAuthor_position();
        }
        if (CheckUtils.isNotEmpty(item.getName())) {
            return item.getName();
        }
        if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_position();
        }
        return "";
    }
}
