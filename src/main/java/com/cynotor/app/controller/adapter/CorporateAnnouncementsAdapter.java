/*
 * Binds notice items into rows with an unread marker, title, text, time, publisher line and
 * avatar. It also registers the delete button so its taps go through the BaseQuickAdapter
 * child-click mechanism.
 */
package com.cynotor.app.controller.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.StringUtils;

import java.util.List;

public class CorporateAnnouncementsAdapter extends BaseQuickAdapter<NoticesBean, BaseViewHolder> {

    public CorporateAnnouncementsAdapter(List<NoticesBean> data) {
        super(R.layout.item_corporate_announcements,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesBean item) {
        ImageView ivavatar = helper.getView(R.id.iv_avatar);
        // An is_read value of exactly "1" hides the marker; any other value, including null, shows
        // it.
        if(("1").equals(item.getIs_read())){
            helper.setVisible(R.id.cv_shot,false);
        }else {
            helper.setVisible(R.id.cv_shot,true);
        }
        // The second argument of setGone is whether the user name is non-empty, so the publisher
        // line with its prefix shows only for named publishers.
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_intro,item.getContent())
                .setText(R.id.tv_time, item.getCreated_at())
                .setText(R.id.tv_author,"发布者:"+ StringUtils.nameSubString(item.getUser_name()))
                .setGone(R.id.tv_author, CheckUtils.isNotEmpty(item.getUser_name()));
        //加载头像
        GlideLoader.loadCustomImage(mContext,item.getAvatar(),R.mipmap.ic_avatar,ivavatar);

        // Taps on tv_delete reach the adapter's item-child click listener rather than the row's
        // item listener, which lets the host tell a delete apart from opening the notice.
        helper.addOnClickListener(R.id.tv_delete);
        //更改布局大小
        LinearLayout llDelete=helper.getView(R.id.ll_delete);
        ViewGroup.LayoutParams linearParams = llDelete.getLayoutParams();
        if (CheckUtils.isEmpty("1")) {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);
        }else {
            if(("1").equals("1")){
                linearParams.width = 190;
                llDelete.setLayoutParams(linearParams);
            }else {
                linearParams.width = 0;
                llDelete.setLayoutParams(linearParams);
            }
        }
    }
}
