/*
 * Binds course-list models into course cards showing title, author line, lesson count, learner
 * count and cover. The cover is loaded with the context returned by UIUtils.getContext() rather
 * than the adapter's mContext.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseNewListModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class NewLessonAdapter extends BaseQuickAdapter<CourseNewListModel, BaseViewHolder> {

    public NewLessonAdapter(@Nullable List<CourseNewListModel> data) {
        super(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseNewListModel item) {
        // The counts are appended to 课时 and 人学习过 as raw values, e.g. 8 and 120 give "8课时" and
        // "120人学习过".
        helper.setText(R.id.tv_title, item.getCourse_lists_title())
                .setText(R.id.tv_name, getName(item))
                .setText(R.id.tv_class_hour, item.getCourse_num() + "课时")
                .setText(R.id.tv_number, item.getStudy_num() + "人学习过");
        GlideLoader.loadUrlFixImage(UIUtils.getContext(),item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }

    /**
     * Author name and position are joined with " | " when both pass CheckUtils.isNotEmpty; one
     * alone is returned unchanged, and neither yields an empty string, so tv_name is cleared on
     * recycled rows.
     */
    private String getName(CourseNewListModel item){
        if(CheckUtils.isNotEmpty(item.getAuthor_name())&&CheckUtils.isNotEmpty(item.getAuthor_position())){
            return item.getAuthor_name()+" | "+item.getAuthor_position();
        }else if(CheckUtils.isNotEmpty(item.getAuthor_name())){
            return item.getAuthor_name();
        }else if(CheckUtils.isNotEmpty(item.getAuthor_position())){
            return item.getAuthor_position();
        }
        return "";
    }

}
