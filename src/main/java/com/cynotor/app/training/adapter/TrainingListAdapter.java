/*
 * Binds each training task from the list response to an item_training_list row, showing its
 * sharing time, title, description, poster nickname and done and undone counts. It also loads the
 * poster's avatar and the task cover into the row's two image views.
 */
package com.cynotor.app.training.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.TrainingBean;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TrainingListAdapter extends BaseQuickAdapter<TrainingBean.DataBeanX.DataBean, BaseViewHolder> {

    public TrainingListAdapter(List<TrainingBean.DataBeanX.DataBean> data) {

        super(R.layout.item_training_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.DataBeanX.DataBean item) {
        // Rescales the recycled row for the current screen before anything is bound. A null item
        // skips binding, so the row keeps whatever content it showed before.
        AutoUtils.autoSize(helper.itemView);
        if (item != null){

            helper.setText(R.id.tv_sharing_time, item.getCreated_at())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getDescription())
                    .setText(R.id.tv_sharing_name, item.getNickname())
                    .setText(R.id.tv_done_num, item.getDone_num())
                    .setText(R.id.tv_undone_num, item.getUndone_num());
            GlideLoader.loadAvatarImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));
            GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getTrain_cover(), (ImageView) helper.getView(R.id.iv_cover));

        }

    }

}
