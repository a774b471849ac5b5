/*
 * Same letter-grouped directory as EnterpriseCommunicationAdapter, but rows show the masked phone
 * from getHide_phone and a check icon that reflects each employee's selected flag. convert picks
 * header rows by comparing a row's position with the first position of its letter, so items need
 * to be sorted by letter. The adapter only draws the selection; changing ischeck and refreshing
 * the row is up to the caller.
 */
package com.cynotor.app.mine.adapter;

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

/**
 * 企业通讯录（隐藏手机号，可勾选员工）
 */
public class EnterpriseCommunicationHidePhoneAdapter extends BaseQuickAdapter<EmployeeModel.EmployeeInfo, BaseViewHolder> {

    public EnterpriseCommunicationHidePhoneAdapter(int layoutResId, @Nullable List<EmployeeModel.EmployeeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeModel.EmployeeInfo item) {
        int position = helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        // The header shows only on the first row of each letter; for letters A, B, B, rows 0 and 1
        // get headers and row 2 does not.
        if (position == getPositionForSection(section)) {
            helper.setGone(R.id.ll_head, true);
            helper.setText(R.id.tv_head, String.valueOf(item.getFirstLetter()));
        } else {
            helper.setGone(R.id.ll_head, false);
        }
        // Both branches set an image, so a recycled row never keeps the previous employee's tick.
        if (item.ischeck()){
            helper.setImageResource(R.id.iv_check,R.drawable.is_select);
        }else {
            helper.setImageResource(R.id.iv_check,R.drawable.is_unchecked);
        }
        helper
                .setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_department, item.getOrg_name())
                .setText(R.id.tv_phone, item.getHide_phone())
                .setText(R.id.tv_position, item.getPosition());

        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        // Uses isEmpty here rather than isNull; in either case the old image is cleared before the
        // new load.
        if (CheckUtils.isEmpty(item.getAvatar())){
            Glide.clear(ivAvatar);
        }
        GlideLoader.loadAvatarImage(mContext, item.getAvatar(), ivAvatar);

    }


    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    private int getSectionForPosition(int position) {
        return mData.get(position).getFirstLetter();
    }


    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    private int getPositionForSection(int section) {
        // A linear scan, so each bind can cost one pass over the list; returns -1 when nothing
        // matches.
        if (null != mData && !mData.isEmpty()) {
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = String.valueOf(mData.get(i).getFirstLetter());
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 搜索这个字符的第一个位置
     */
    public int getFirstPositionByChar(char sign){
        // Compares the stored letter exactly, without upper-casing; returns -1 if no employee
        // starts with sign.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFirstLetter()==sign){
                return i;
            }

        }
        return -1;
    }


}
