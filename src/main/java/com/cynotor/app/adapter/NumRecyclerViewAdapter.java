/*
 * Shows numbered episode chips in a row, labelled from 1, and highlights the one whose InfoBean is
 * marked as playing. Padding depends on the chip's position: the first chip gets a leading margin,
 * later chips are spaced apart, and the last chip also gets a trailing margin.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NumRecyclerViewAdapter extends BaseQuickAdapter<InfoBean ,BaseViewHolder> {


    public NumRecyclerViewAdapter(int layoutResId, List<InfoBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, InfoBean item) {
            int width30 = AutoUtils.getPercentWidthSize(30);
            int width37 = AutoUtils.getPercentWidthSize(37);
            // Example with three chips: position 0 gets (width30,0,0,0), position 1 gets
            // (width37,0,0,0) and position 2 gets (width37,0,width30,0). With one chip only the
            // first branch runs, so it gets no right padding.
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setPadding(width30, 0, 0, 0);
            } else if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.itemView.setPadding(width37, 0, width30,0);
            } else {
                helper.itemView.setPadding(width37, 0, 0, 0);
            }
            // The label comes from the adapter position, not from the item, so reordering the list
            // renumbers the chips.
            helper.setText(R.id.tv_jishu, "" + (helper.getAdapterPosition() + 1));
        if (item.isPlay){//当前播放的集数
            helper.setBackgroundRes(R.id.tv_jishu,R.drawable.theme_color_dot);
            helper.setTextColor(R.id.tv_jishu, UIUtils.getColor(R.color.theme_color));
        }else {
            helper.setBackgroundRes(R.id.tv_jishu,R.drawable.white_color_dot);
            helper.setTextColor(R.id.tv_jishu, UIUtils.getColor(R.color.text_black));
        }
    }
}
