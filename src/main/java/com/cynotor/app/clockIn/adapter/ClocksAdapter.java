/*
 * Binds one person's daily record to an item_clocks row that has an on-duty half and an off-duty
 * half. For each half, an empty clock object shows the missing-punch state. Otherwise status "1"
 * hands off to upNormal or downNormal, which read the late or early-leave flag, and status "2"
 * shows the yellow field badge. convert copies the holder and item into fields first, because the
 * two helpers take no parameters and read that shared state. The avatar is loaded last.
 */
package com.cynotor.app.clockIn.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.clockIn.model.ClocksBean;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;

import java.util.List;

public class ClocksAdapter extends BaseQuickAdapter<ClocksBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * These hold the row being bound by the latest convert and are overwritten on every bind.
     * upNormal and downNormal give correct results only when called inside convert, after both
     * fields are assigned.
     */
    ClocksBean.DataBeanX.DataBean item;
    BaseViewHolder helper;

    public ClocksAdapter(List<ClocksBean.DataBeanX.DataBean> data) {
        super(R.layout.item_clocks, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClocksBean.DataBeanX.DataBean item) {
        this.helper = helper;
        this.item = item;
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The scheduled up and down times are written whether or not a punch exists. getClock(),
        // getUp() and getDown() are dereferenced without checks, so every item needs all three to
        // be non-null.
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_position, item.getPosition())
                .setText(R.id.tv_data, item.getTime())
                .setText(R.id.up_time, item.getClock().getUp().getTime())
                .setText(R.id.down_time, item.getClock().getDown().getTime());
        //上班
        if (CheckUtils.isEmpty(item.getClock().getUp().getClock())) {
            // With no on-duty punch, the icon is hidden and the status text is shown in red as 缺卡,
            // with 未打卡 in place of the punch time.
            helper.setVisible(R.id.up_is_late, false);
            helper.setVisible(R.id.tv_up_tatus, true);
            helper.setText(R.id.up_clock_time, "未打卡");
            helper.setText(R.id.tv_up_tatus, "缺卡");
            helper.setTextColor(R.id.tv_up_tatus, UIUtils.getColor(R.color.text_red));
            helper.setBackgroundRes(R.id.tv_up_tatus, R.drawable.clockin_state_red_bg_shape);
        } else {
            // Once a punch exists its time is always shown. A status other than "1" or "2" leaves
            // both status views as they were.
            helper.setText(R.id.up_clock_time, item.getClock().getUp().getClock().getClock_time());
            switch (item.getClock().getUp().getClock().getStatus()) {//1：正常；2：外勤
                case "1":
                    upNormal();
                    break;
                case "2":
                    helper.setText(R.id.tv_up_tatus, "外勤");
                    helper.setVisible(R.id.tv_up_tatus, true);
                    // A field punch reuses the late-icon view for the yellow field icon, so the
                    // text and the icon are both visible.
                    helper.setVisible(R.id.up_is_late, true);
                    helper.setImageDrawable(R.id.up_is_late, mContext.getResources().getDrawable(R.mipmap.ic_yellow_field));
                    helper.setTextColor(R.id.tv_up_tatus, UIUtils.getColor(R.color.text_yellow));
                    helper.setBackgroundRes(R.id.tv_up_tatus, R.drawable.clockin_state_yellow_bg_shape);
                    break;
            }
        }


//下班
        if (CheckUtils.isEmpty(item.getClock().getDown().getClock())) {
            // This mirrors the on-duty missing-punch branch, using the down views.
            helper.setVisible(R.id.down_is_retreat, false);
            helper.setVisible(R.id.tv_down_status, true);
            helper.setText(R.id.down_clock_time, "未打卡");
            helper.setText(R.id.tv_down_status, "缺卡");
            helper.setTextColor(R.id.tv_down_status, UIUtils.getColor(R.color.text_red));
            helper.setBackgroundRes(R.id.tv_down_status, R.drawable.clockin_state_red_bg_shape);
        } else {
            // Same dispatch as the on-duty half: status "1" goes to downNormal, and "2" shows the
            // field badge.
            helper.setText(R.id.down_clock_time, item.getClock().getDown().getClock().getClock_time());
            switch (item.getClock().getDown().getClock().getStatus()) {// 1：正常；2：外勤
                case "1":
                    downNormal();
                    break;
                case "2":
                    helper.setText(R.id.tv_down_status, "外勤");
                    helper.setVisible(R.id.tv_down_status, true);
                    helper.setVisible(R.id.down_is_retreat, true);
                    helper.setImageDrawable(R.id.down_is_retreat, mContext.getResources().getDrawable(R.mipmap.ic_yellow_field));
                    helper.setTextColor(R.id.tv_down_status, UIUtils.getColor(R.color.text_yellow));
                    helper.setBackgroundRes(R.id.tv_down_status, R.drawable.clockin_state_yellow_bg_shape);
                    break;
            }
        }
        // GlideLoader fills the circular avatar from the item's URL after all the text is bound.
        GlideLoader.loadAvatarImageUrl(ivAvatar, item.getAvatar());
    }

    /**
     * Reads is_retreat from the stored item. "0" hides the status text and shows the green success
     * icon. "1" shows red 早退 text with the red icon. Any other value changes nothing.
     */
    private void downNormal() {
        switch (item.getClock().getDown().getClock().getIs_retreat()) {//是否早退 0：否,1：是
            case "0":
                helper.setVisible(R.id.tv_down_status, false);
                helper.setVisible(R.id.down_is_retreat, true);
                helper.setImageDrawable(R.id.down_is_retreat, mContext.getResources().getDrawable(R.mipmap.ic_green_success));
                break;
            case "1":
                helper.setVisible(R.id.tv_down_status, true);
                helper.setVisible(R.id.down_is_retreat, true);
                helper.setText(R.id.tv_down_status, "早退");
                helper.setTextColor(R.id.tv_down_status, UIUtils.getColor(R.color.text_red));
                helper.setBackgroundRes(R.id.tv_down_status, R.drawable.clockin_state_red_bg_shape);
                helper.setImageDrawable(R.id.down_is_retreat, mContext.getResources().getDrawable(R.mipmap.ic_red_belat));
                break;
        }
    }

    /**
     * Same as downNormal, but reads is_late for the on-duty views. "1" shows red 迟到 with the red
     * icon, and "0" shows only the green success icon.
     */
    private void upNormal() {
        switch (item.getClock().getUp().getClock().getIs_late()) {//是否迟到 0：否,1：是
            case "0":
                helper.setVisible(R.id.tv_up_tatus, false);
                helper.setVisible(R.id.up_is_late, true);
                helper.setImageDrawable(R.id.up_is_late, mContext.getResources().getDrawable(R.mipmap.ic_green_success));
                break;
            case "1":
                helper.setVisible(R.id.tv_up_tatus, true);
                helper.setText(R.id.tv_up_tatus, "迟到");
                helper.setTextColor(R.id.tv_up_tatus, UIUtils.getColor(R.color.text_red));
                helper.setBackgroundRes(R.id.tv_up_tatus, R.drawable.clockin_state_red_bg_shape);
                helper.setVisible(R.id.up_is_late, true);
                helper.setImageDrawable(R.id.up_is_late, mContext.getResources().getDrawable(R.mipmap.ic_red_belat));
                break;
        }
    }
}
