/*
 * Shows admin users (nickname, role, phone, avatar) in a list grouped under letter headers. For
 * each row, convert gets the row's letter from getSectionForPosition and the first row with that
 * letter from getPositionForSection. Only that first row shows the header. getFirstPositionByChar
 * gives callers the index of a letter's first row. Headers match the groups only when mData is
 * ordered so that equal letters sit next to each other.
 */
package com.cynotor.app.permission.adapter;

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

public class AdminPermissionListAdapter extends BaseQuickAdapter<AdminListModel.DataBean, BaseViewHolder> {

    public AdminPermissionListAdapter(int layoutResId, @Nullable List<AdminListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminListModel.DataBean item) {
        // The adapter position is used directly as an index into mData. Example with letters A, A,
        // B: row 1 has section 'A', whose first match is 0, so its header is gone; row 2 has 'B',
        // whose first match is 2, so it shows "B".
        int position = helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            // With true, setGone makes the header visible; with false, it removes the header from
            // the layout, so recycled rows need the else branch.
            helper.setGone(R.id.ll_head, true);
            helper.setText(R.id.tv_head, String.valueOf(item.getFirstLetter()));
        } else {
            helper.setGone(R.id.ll_head, false);
        }
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_identity, item.getRole_name())
                .setText(R.id.tv_phone, item.getPhone());
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        // Clears any request still tied to this recycled view, so an earlier row's avatar is not
        // left in it before the loader gets the empty value.
        if (CheckUtils.isNull(item.getAvatar())) {
            Glide.clear(ivAvatar);
        }
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);
    }

    private int getSectionForPosition(int position) {
        return mData.get(position).getFirstLetter();
    }

    /**
     * Upper-cases each stored letter before comparing it with section. Returns -1 when mData is
     * null, empty or has no match.
     */
    private int getPositionForSection(int section) {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = String.valueOf((mData.get(i)).getFirstLetter());
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares the stored letter exactly, without upper-casing, and returns -1 when no row has it.
     */
    public int getFirstPositionByChar(char s) {
        //拿到首字母相同的第一个下标
        for (int j = 0; j < mData.size(); j++) {
            if (mData.get(j).getFirstLetter() == s) {
                return j;
            }
        }
        return -1;
    }
}
