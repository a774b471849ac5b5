/*
 * Binds selected staff into rows showing an avatar and a name; the caller supplies the row layout,
 * which must contain iv_item_title and tv_item_name.
 */
package com.cynotor.app.controller.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.work.model.SelectorStaffModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LearningTaskAdapter extends BaseQuickAdapter<SelectorStaffModel, BaseViewHolder> {
    public LearningTaskAdapter(int layoutResId, @Nullable List<SelectorStaffModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectorStaffModel item) {
        // Runs AutoUtils.autoSize on the whole recycled row on every bind, before its contents are
        // filled.
        AutoUtils.autoSize(helper.itemView);
        GlideLoader.loadAvatarImage(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.iv_item_title));
        // tv_item_name is forced visible, so a layout that starts it hidden still shows the name.
        helper.setText(R.id.tv_item_name, item.getName())
              .setVisible(R.id.tv_item_name, true);
    }
}
