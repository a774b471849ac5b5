/*
 * Binds staff rows showing name, department, phone, position and avatar, with no check icon. Taps
 * on the delete area are registered as child clicks, so the adapter's child-click listener
 * receives them.
 */
package com.cynotor.app.usermanagement.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.StaffInfo;

import java.util.List;

/**
 * @description：人员信息适配器
 */

public class SelectorInfoAdapter extends BaseQuickAdapter<StaffInfo, BaseViewHolder> {

    public SelectorInfoAdapter(int layoutResId, @Nullable List<StaffInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffInfo item) {


                helper.setText(R.id.tv_user_name, item.getNickname())
                        .setText(R.id.tv_department, item.getOrg_name())
                        .setText(R.id.tv_phone, item.getPhone())
                        .setText(R.id.tv_position, item.getPosition());
                ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
                GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);
                // Only the delete area is registered as a child click; other taps on the row go to
                // the normal item click handling.
                helper.addOnClickListener(R.id.ll_delete);

    }
}
