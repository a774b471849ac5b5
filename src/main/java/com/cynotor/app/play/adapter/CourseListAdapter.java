/*
 * Binds each InfoBean in the list to one row of a RecyclerView through BaseQuickAdapter, which
 * calls convert once for every row it shows. convert reads the row's layout position, shows one of
 * two indicator views depending on whether the row sits at position 1, colours the title, status
 * and time text by play status, and fills in the row number, title and duration in minutes. The
 * nested holder keeps a RelativeLayout from the row so that a click on it can be triggered from
 * code.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.utils.CynoTorUtils;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<InfoBean> data) {
        super(R.layout.item_fragment_cousr_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        // This is the raw layout position, so the number shown in tv_title_num and the position-1
        // check below both count from 0 and would shift by one for every header item placed before
        // the data.
        int index = helper.getLayoutPosition();
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvtitlenum = helper.getView(R.id.tv_title_num);
        TextView tvtime = helper.getView(R.id.tv_time);
        TextView tvPlayStyle = helper.getView(R.id.tv_play_style);

        // In BaseQuickAdapter the boolean of setGone means visible, so at position 1 iv_style is
        // hidden and tv_try appears only when isNoWatch is true; every other row hides tv_try and
        // shows iv_style only when isNoWatch is true.
        if (index == 1) {
            helper.setGone(R.id.iv_style, false);
            helper.setGone(R.id.tv_try, item.isNoWatch());
        } else {
            helper.setGone(R.id.tv_try, false);
            helper.setGone(R.id.iv_style, item.isNoWatch());
        }

        // Status 0 and 2 are drawn grey with ic_times, while 1 and 3 use the theme colour with
        // ic_time_sel. The labels are empty, "now playing", "paused" and "play complete". Any
        // other value matches no case, so the row keeps the colours and label of whatever item the
        // recycled view last showed.
        switch (item.getPlayStatus()) {
            case 0:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvtime.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                // The clock icon is placed on the left of the time text at its own intrinsic size.
                tvtime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_times), null, null, null);
                tvPlayStyle.setText("");
                break;
            case 1:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvtime.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvtime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_sel), null, null, null);
                tvPlayStyle.setText("正在播放");
                break;
            case 2:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvtime.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvtime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_times), null, null, null);
                tvPlayStyle.setText("暂停");
                break;
            case 3:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvtime.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvtime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_sel), null, null, null);
                tvPlayStyle.setText("播放完成");
                break;
        }
        // Concatenating with an empty string turns the int into text, so position 3 shows "3".
        CynoTorUtils.showText(tvtitlenum, index + "");
        CynoTorUtils.showText(tvTitle, item.getTitle());
        // The duration is followed by the word for minutes, so a value of 12 reads "12分钟".
        CynoTorUtils.showText(tvtime, item.getMin_duration_time() + "分钟");
    }

    /**
     * Looks up tv_RelativeLayout once, when the holder is created, so that autoClick can use it
     * later without another search.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ivDownLoad;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivDownLoad = itemView.findViewById(R.id.tv_RelativeLayout);

        }

        public void autoClick() {

            // performClick runs whatever OnClickListener is attached to that layout, just as a tap
            // on it would.
            ivDownLoad.performClick();
        }
    }
}
