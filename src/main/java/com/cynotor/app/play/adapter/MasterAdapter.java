/*
 * Binds interview items to rows that show only the item's cover image, loaded by URL through
 * GlideLoader; no title or date is bound, unlike the interview list adapter.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.InterviewListBean;

import java.util.List;

public class MasterAdapter extends BaseQuickAdapter<InterviewListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MasterAdapter(@Nullable List<InterviewListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_boss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterviewListBean.DataBeanX.DataBean item) {
        // Each bind reloads the cover into the recycled iv_cover view.
        GlideLoader.loadUrlImage(mContext, item.getInter_cover(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
