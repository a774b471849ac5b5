/*
 * Fills answer_question_item rows from consultation entries: the avatar is loaded through
 * GlideLoader, and the phone number, problem title, problem content and creation time are shown as
 * given.
 */
package com.cynotor.app.teacheronline.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.teacheronline.bean.ConsultationInfo;

import java.util.List;

public class ConsultationAdapter extends BaseQuickAdapter<ConsultationInfo.DataBeanX.DataBean, BaseViewHolder> {

    public ConsultationAdapter(List<ConsultationInfo.DataBeanX.DataBean> data) {
        super(R.layout.answer_question_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultationInfo.DataBeanX.DataBean item) {
        ImageView ivCover = helper.getView(R.id.img_user_head);
        // item is used without a null check, so the list must hold no null entries.
        GlideLoader.loadCustomImage(mContext, item.getAvatar(), ivCover);
        // The user-name field is filled with the phone value.
        helper.setText(R.id.tv_user_name, item.getPhone());
        helper.setText(R.id.tv_content, item.getProblem_title()).setText(R.id.tv_question, item.getProblem_content())
                .setText(R.id.tv_time, item.getCreated_at());


    }


}
