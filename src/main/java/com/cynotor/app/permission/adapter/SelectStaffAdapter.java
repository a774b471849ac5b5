/*
 * Shows employees as selectable rows grouped under letter headers. Each row has nickname,
 * department, phone, position, avatar and a check icon. convert compares the row's letter, from
 * getSectionForPosition, with the first row holding that letter, from getPositionForSection, so
 * only that first row shows the header. getFirstPositionByChar returns a letter's first index for
 * callers. Groups line up only when mData keeps equal letters together.
 */
package com.cynotor.app.permission.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

public class SelectStaffAdapter extends BaseQuickAdapter<EmployeeModel.EmployeeInfo, BaseViewHolder> {

    public SelectStaffAdapter(int layoutResId, @Nullable List<EmployeeModel.EmployeeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeModel.EmployeeInfo item) {
        // The adapter position indexes mData directly. Example with letters B, C, C: row 2 has
        // section 'C', whose first match is 1, so its header is gone, while row 1 shows "C".
        int position = helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            helper.setGone(R.id.ll_head, true);
            helper.setText(R.id.tv_head, String.valueOf(item.getFirstLetter()));
        } else {
            helper.setGone(R.id.ll_head, false);
        }
        // Only reads the item's ischeck flag. The icon changes after something else sets the flag
        // and this row is bound again.
        if (item.ischeck()) {
            helper.setImageResource(R.id.iv_check, R.drawable.is_select);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.is_unchecked);
        }
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_department, item.getOrg_name())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_position, item.getPosition());
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        // Clears any earlier request on the recycled avatar view when this employee has no avatar,
        // then still passes the empty value to the loader.
        if (CheckUtils.isNull(item.getAvatar())) {
            Glide.clear(ivAvatar);
        }
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);
    }

    private int getSectionForPosition(int position) {
        return mData.get(position).getFirstLetter();
    }

    /**
     * Upper-cases each stored letter before comparing it with section. Returns -1 for a null or
     * empty list or when no row matches.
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
     * Exact, case-sensitive match on the stored letter. Returns -1 when no employee has it.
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
