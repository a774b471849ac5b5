/*
 * Shows one cover image per CourseMogulsModel by loading the item's image URL into the row's
 * iv_cover through GlideLoader. The rows carry no text and no click handling of their own.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.CourseMogulsModel;

import java.util.List;

/**
 * Boss cover images
 */
public class BossAdapter extends BaseQuickAdapter<CourseMogulsModel, BaseViewHolder> {
    public BossAdapter(@Nullable List<CourseMogulsModel> data) {
        super(R.layout.item_boss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMogulsModel item) {
        // Unlike the category adapters, this one does no null check on the item.
        GlideLoader.loadUrlImage(mContext,item.getImage_url(),helper.getView(R.id.iv_cover));
    }
}
