/*
 * Binds InfoBean rows for the course management list. Each row shows the duration in minutes, and
 * the title and status label are coloured and labelled by play status. Every title is prefixed
 * with the row position, zero-padded to two digits.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.utils.CynoTorUtils;

import java.util.List;

public class CoursesAdministrationAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    public CoursesAdministrationAdapter(@Nullable List<InfoBean> data) {
        super(R.layout.item_fragment_cousr_administrator, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        // Raw layout position, with no +1, so the first data row with no header is labelled "00：".
        int index = helper.getLayoutPosition();
        TextView  tvTitle = helper.getView(R.id.tv_title);
        TextView  tvPlayStyle = helper.getView(R.id.tv_play_style);
        // Duration text with the minutes suffix, for example 25 becomes "25分钟".
        CynoTorUtils.showText((TextView) helper.getView(R.id.tv_time), item.getMin_duration_time() + "分钟");

        // The status codes match the course list: 0 and 2 are grey, 1 and 3 use the theme colour,
        // with the labels empty, "now playing", "paused" and "play complete". This list changes no
        // icon. An unknown code leaves the recycled view's previous colours and label in place.
        switch (item.getPlayStatus()) {
            case 0:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setText("");
                break;
            case 1:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setText("正在播放");
                break;
            case 2:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tvPlayStyle.setText("暂停");
                break;
            case 3:
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvPlayStyle.setText("播放完成");
                break;
        }
        // Positions below 10 get a leading zero and a full-width colon, so 3 gives "03：Title" and
        // 12 gives "12：Title".
        if(index<10){
            CynoTorUtils.showText((TextView) helper.getView(R.id.tv_title), "0" + index + "：" + item.getTitle());
        }else{
            CynoTorUtils.showText((TextView) helper.getView(R.id.tv_title), index + "：" + item.getTitle());
        }

    }
}
