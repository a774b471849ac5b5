/*
 * Binds admin rows in a letter-grouped list, showing the check icon, name, role, phone, position
 * and avatar, and a letter header only on the first row of each letter. Both the header test and
 * the jump lookup scan the data for first letters, so headers appear once per letter only when the
 * items are sorted by that letter.
 */
package com.cynotor.app.usermanagement.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

public class AdminListAdapter extends BaseQuickAdapter<AdminListModel.DataBean, BaseViewHolder> {

    public AdminListAdapter(int layoutResId, @Nullable List<AdminListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminListModel.DataBean item) {
        int position = helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        // A row heads its group when it is the first item with its letter: for letters A, A, B,
        // rows 0 and 2 get headers and row 1 does not. setGone with true shows the header, and
        // false removes it from the layout.
        if (position == getPositionForSection(section)) {
            helper.setGone(R.id.ll_head, true);
            helper.setText(R.id.tv_head, String.valueOf(item.getFirstLetter()));
        } else {
            helper.setGone(R.id.ll_head, false);
        }
        if (item.ischeck()) {
            helper.setImageResource(R.id.iv_check, R.drawable.is_select);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.is_unchecked);
        }
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_identity, item.getRole_name())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_position, item.getPosition());
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        // Clearing cancels any earlier image request on this recycled view before the loader runs.
        if (CheckUtils.isEmpty(item.getAvatar())) {
            Glide.clear(ivAvatar);
        }
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);
    }

    private int getSectionForPosition(int position) {
        return mData.get(position).getFirstLetter();
    }

    private int getPositionForSection(int section) {
        // Returns -1 for null or empty data; the scan compares each upper-cased first letter with
        // the section value.
        if (mData == null || mData.isEmpty()) return -1;
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = String.valueOf(mData.get(i).getFirstLetter());
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches the stored letter exactly, without upper-casing, and returns -1 when no item has it.
     */
    public int getFirstPositionByChar(char sign) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFirstLetter() == sign) {
                return i;
            }
        }
        return -1;
    }
}
