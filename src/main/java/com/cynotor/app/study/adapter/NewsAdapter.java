/*
 * Binds each open-course entry of a group into one row of the inner list, showing its title and
 * money text and loading its cover image.
 */
package com.cynotor.app.study.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.study.model.RecentlyLearnedGroup;

import java.util.List;

/**
 * 新闻列表的适配器
 */
public class NewsAdapter extends BaseQuickAdapter<RecentlyLearnedGroup.OpenBean, BaseViewHolder> {


    public NewsAdapter(@LayoutRes int layoutResId, @Nullable List<RecentlyLearnedGroup.OpenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecentlyLearnedGroup.OpenBean item) {
        helper.setText(R.id.orderlist_item_amount, item.getTitle())
                .setText(R.id.orderlist_item_timename, item.getMoney());


        // mContext is the context held by BaseQuickAdapter, and img_loading_2 is shown until the
        // cover URL loads.
        GlideLoader.loadCustomImage(mContext,item.getCourse_cover(),R.drawable.img_loading_2,(ImageView) helper.getView(R.id.iv_cover));
    }

}
