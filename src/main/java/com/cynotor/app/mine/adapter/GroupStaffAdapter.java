/*
 * Same avatar-and-nickname cell as GroupDetailStaffAdapter, but for StaffInfo items from the mine
 * model package.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.StaffInfo;

import java.util.List;

public class GroupStaffAdapter extends BaseQuickAdapter<StaffInfo, BaseViewHolder> {

    public GroupStaffAdapter(@Nullable List<StaffInfo> data) {
        super(R.layout.item_staff_avatar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffInfo item) {
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_item_title));
        // setVisible(true) on each bind keeps the nickname shown, whatever state the shared layout
        // or a reused holder had.
        helper
                .setText(R.id.tv_item_name, item.getNickname())
                .setVisible(R.id.tv_item_name, true)
        ;
    }
}
