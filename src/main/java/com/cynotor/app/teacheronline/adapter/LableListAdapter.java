/*
 * Renders label chips in item_lable_layout with single selection. The layout position stored in
 * mposition is drawn in red on the selected background, and every other chip is drawn gray.
 */
package com.cynotor.app.teacheronline.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.teacheronline.bean.LableInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class LableListAdapter extends BaseQuickAdapter<LableInfo.DataBean, BaseViewHolder> {

    public LableListAdapter(ArrayList<LableInfo.DataBean> strings) {
        super(R.layout.item_lable_layout, strings);
    }

    /**
     * The default of -1 matches no layout position, so no chip is highlighted. A value passed to
     * setMposition only changes how rows look once they are rebound, for example after a notify
     * call on the adapter.
     */
    private int mposition = -1;

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, LableInfo.DataBean item) {
        AutoUtils.autoSize(viewHolder.itemView);
        TextView tvLable = (TextView) viewHolder.getView(R.id.tv_lable);
        tvLable.setText(item.getName());
        // For an mposition of 2, only the third row gets the red style. Both branches reset the
        // background and the text color, so a recycled view never carries a stale highlight.
        if (mposition == viewHolder.getLayoutPosition()) {
            tvLable.setBackground(mContext.getResources().getDrawable(R.drawable.textview_bg_shape));
            tvLable.setTextColor(ContextCompat.getColor(tvLable.getContext(), R.color.text_red));
        } else {
            tvLable.setBackground(mContext.getResources().getDrawable(R.drawable.textview_blackbg_shape));
            tvLable.setTextColor(ContextCompat.getColor(tvLable.getContext(), R.color.text_gray));
        }
    }


}
