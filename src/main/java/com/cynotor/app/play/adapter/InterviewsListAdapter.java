/*
 * Binds interview items into rows showing title, creation time and a cover image loaded through
 * GlideLoader.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.InterviewListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InterviewsListAdapter extends BaseQuickAdapter<InterviewListBean.DataBeanX.DataBean, BaseViewHolder> {

    public InterviewsListAdapter(List<InterviewListBean.DataBeanX.DataBean> data){
        super(R.layout.item_interview,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, InterviewListBean.DataBeanX.DataBean item) {

        // Null items are skipped, so nothing in the row is rebound for them.
        if (item != null){
            // The item view's sizes are adapted through AutoUtils before any text is set.
            AutoUtils.autoSize(viewHolder.itemView);
            viewHolder.setText(R.id.tv_title,item.getInter_title())
                    .setText(R.id.tv_news_time,item.getCreated_at());

            // img_loading_4 is handed to loadCustomImage together with the cover URL and the
            // target view.
            GlideLoader.loadCustomImage(mContext,item.getInter_cover(),R.drawable.img_loading_4,(ImageView) viewHolder.getView(R.id.iv_news_cover));

        }

    }
}
