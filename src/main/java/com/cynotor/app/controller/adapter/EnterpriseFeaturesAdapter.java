/*
 * Binds feature posts into a card with a cover image, the poster's avatar, the title, the nickname
 * and the comments field.
 */
package com.cynotor.app.controller.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.controller.model.MienListInfo;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class EnterpriseFeaturesAdapter extends BaseQuickAdapter<MienListInfo,BaseViewHolder> {
    public EnterpriseFeaturesAdapter(@Nullable List<MienListInfo> data) {
        super(R.layout.item_enterprise_features,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MienListInfo item) {
        // The cover is sized the same way as the course cards: screen width minus
        // UIUtils.dip2px(22.0F), with a height of 9/16 of that width using integer division, so a
        // 1000 px width gives 562.
        int width= mContext.getResources().getDisplayMetrics().widthPixels;
        ImageView ivCover=helper.getView(R.id.iv_cover);
        ImageView ivavatar=helper.getView(R.id.iv_avatar);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        lParams.width=width-UIUtils.dip2px(22.0F);
        lParams.height=lParams.width*9/16;
        ivCover.setLayoutParams(lParams);

        // Each image has its own placeholder while it loads: img_loading_2 for the cover and
        // ic_avatar for the avatar.
        GlideLoader.loadCustomImage(mContext,item.getImage_url(),R.drawable.img_loading_2,ivCover);//封面
        GlideLoader.loadCustomImage(mContext,item.getAvatar(),R.mipmap.ic_avatar,ivavatar);//头像

        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_time,item.getComments());
    }

}
