/*
 * Binds each course entry to a row with its title, its created_at value shown exactly as received,
 * and a cover image. The row is scaled by AutoUtils before values are written. The cover is loaded
 * through GlideLoader with img_loading_4 passed as the fallback drawable.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.BossCourseListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BossCourseListAdapter extends BaseQuickAdapter<BossCourseListBean.DataBeanX.DataBean, BaseViewHolder> {
    public BossCourseListAdapter(List<BossCourseListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_boss_course, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BossCourseListBean.DataBeanX.DataBean dataBean) {
        AutoUtils.autoSize(baseViewHolder.itemView);
        baseViewHolder
                .setText(R.id.tv_title, dataBean.getTitle())
                .setText(R.id.tv_news_time,dataBean.getCreated_at());
        ImageView iv_news_cover = baseViewHolder.getView(R.id.iv_news_cover);
        GlideLoader.loadCustomImage(mContext, dataBean.getImage_url(), R.drawable.img_loading_4, iv_news_cover);
    }
}
