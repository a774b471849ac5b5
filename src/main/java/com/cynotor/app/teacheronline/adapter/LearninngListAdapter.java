/*
 * Binds teacher entries into item_teacher_list rows, showing name, position and company name, and
 * uses the first cover URL as an avatar image.
 */
package com.cynotor.app.teacheronline.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.teacheronline.bean.TeacherInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LearninngListAdapter extends BaseQuickAdapter<TeacherInfo.DataBeanX.DataBean, BaseViewHolder> {

    public LearninngListAdapter(List<TeacherInfo.DataBeanX.DataBean> data) {
        super(R.layout.item_teacher_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherInfo.DataBeanX.DataBean item) {
        AutoUtils.autoSize(helper.itemView);
        if (item != null) {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_position, item.getPosition())
                    .setText(R.id.tv_corporate_name, item.getCompany_name());
            // Only the first cover URL is used. A null or empty cover list yields null rather than
            // an index into an empty list, and that null is what gets handed to loadAvatarImage.
            String cover = item.getCover() != null && !item.getCover().isEmpty() ? item.getCover().get(0) : null;
            GlideLoader.loadAvatarImage(mContext, cover, (ImageView) helper.getView(R.id.iv_gridView_item));
        }
    }


}
