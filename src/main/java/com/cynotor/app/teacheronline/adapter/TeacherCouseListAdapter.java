/*
 * Binds teacher course entries into item_teacher_course_list rows, showing the course list title
 * and loading the cover image through GlideLoader.
 */
package com.cynotor.app.teacheronline.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.teacheronline.bean.TeacherCouseListInfo;

import java.util.List;

public class TeacherCouseListAdapter extends BaseQuickAdapter<TeacherCouseListInfo.DataBeanX.DataBean, BaseViewHolder> {


    public TeacherCouseListAdapter(List<TeacherCouseListInfo.DataBeanX.DataBean> data) {
        super(R.layout.item_teacher_course_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCouseListInfo.DataBeanX.DataBean item) {
        if (item != null) {
            helper.setText(R.id.tv_content, item.getCourse_lists_title());
            // Here the cover is a single URL string that goes straight to loadAvatarImage, not the
            // first entry of a list.
            GlideLoader.loadAvatarImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.img_cover));
        }
    }


}
