/*
 * Binds one row per course of an EMBA course list, numbering rows from their position and showing
 * the title and duration in minutes. The buy status of the shared mDataContain object picks one of
 * two paths for every row. Bought rows show selected or watched labels and let the user switch the
 * selected course. Unbought rows show one of two label layouts, and only checked rows react to
 * taps. Taps are not handled here beyond selection; they post a PlayingBean on the default
 * EventBus.
 */
package com.cynotor.app.play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.EmbaDataBean;
import com.cynotor.app.play.model.PlayingBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmbaAllDataChidAdapter extends BaseQuickAdapter<EmbaDataBean.DataDTO.CourseListsDTO.CoursesDTO, BaseViewHolder> {
    private boolean isOne;
    private Context mContext;
    private EmbaDataBean.DataDTO.CourseListsDTO gropItem;
    /**
     * Only its buy status is read; a value of 1 sends every row down the purchased branch of
     * convert, any other value down the second branch.
     */
    private EMBAChildBean.DataDTO.DataDTO2 mDataContain;

    public EmbaAllDataChidAdapter(Context mContext, @Nullable List<EmbaDataBean.DataDTO.CourseListsDTO.CoursesDTO> data, EMBAChildBean.DataDTO.DataDTO2 dtoData, boolean isOne, EmbaDataBean.DataDTO.CourseListsDTO item) {
        super(R.layout.layout_emba_alldata_chid_item, data);
        this.mContext = mContext;
        mDataContain = dtoData;
        this.isOne = isOne;
        gropItem = item;
    }


    @Override
    protected void convert(BaseViewHolder helper, EmbaDataBean.DataDTO.CourseListsDTO.CoursesDTO item) {

        LinearLayout view = helper.getView(R.id.ll_edma_item_right_label);
        // Holders are recycled, so the listener from a previously bound row is cleared first; rows
        // that set none below stay unclickable.
        helper.itemView.setOnClickListener(null);
        TextView mNub = helper.getView(R.id.tv_emba_itemchid_nub);
        TextView mTitle = helper.getView(R.id.tv_emba_itemchid_title);
        TextView MTmer = helper.getView(R.id.tv_emba_itemchid_time);
        mTitle.setText(item.getCourse_title());
        // Numbers are 1-based and padded to two digits: position 4 shows "05", position 11 shows
        // "12".
        int i = helper.getLayoutPosition() + 1;
        mNub.setText(i < 10 ? "0" + i : "" + i);
        MTmer.setText(item.getMin_duration_time() + "分钟");
        if (mDataContain.getBuy_status() == 1) {
            // Removing earlier inflated labels keeps a recycled row from stacking labels, and the
            // grey colors undo a previous row's red highlight.
            view.removeAllViews();
            mNub.setTextColor(Color.parseColor("#666666"));
            mTitle.setTextColor(Color.parseColor("#333333"));
            MTmer.setTextColor(Color.parseColor("#999999"));
            // The selected row gets the highlight label and red text and keeps no click listener,
            // so tapping the current course does nothing.
            if (item.isSelect()) {
                View.inflate(mContext, R.layout.layout_emba_chid_rightlable4, view);
                mNub.setTextColor(Color.parseColor("#F85345"));
                mTitle.setTextColor(Color.parseColor("#F85345"));
                MTmer.setTextColor(Color.parseColor("#F85345"));
            } else {
                if (item.getIs_watch_completed().equals("1"))
                    View.inflate(mContext, R.layout.layout_emba_chid_rightlable3, view);
                // Selecting clears the flag on every item and sets it on this one, so after the
                // full redraw at most one row is highlighted.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EmbaDataBean.DataDTO.CourseListsDTO.CoursesDTO it : mData) {
                            it.setSelect(false);
                        }
                        item.setSelect(true);
                        notifyDataSetChanged();
                        // The false flag, URL, course list id, child id and cover go to
                        // subscribers of PlayingBean on the default EventBus.
                        PlayingBean playingBean = new PlayingBean(false, item.getUrl());
                        playingBean.setmCourse_id(item.getCourse_lists_id());
                        playingBean.setmCourse_child_id(item.getId());
                        playingBean.setCover(item.getCover());
                        EventBus.getDefault().post(playingBean);

                    }
                });
            }
        } else {
            view.removeAllViews();
            // When isOne is set and the list is not empty, the first item is marked checked on
            // each bind, so it gets a click listener below.
            if (mData.size() > 0 && isOne)
                mData.get(0).setCheck(true);
            // Row 0 gets its own label only when isOne is set; all other rows, and row 0
            // otherwise, get the second label layout.
            if (helper.getLayoutPosition() == 0 && isOne)
                View.inflate(mContext, R.layout.layout_emba_chid_rightlable1, view);
            else View.inflate(mContext, R.layout.layout_emba_chid_rightlable2, view);
            // Only checked items receive a listener; it posts a PlayingBean with true and the item
            // URL, without changing any selection.
            if (item.isCheck()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new PlayingBean(true, item.getUrl()));
                    }
                });
            }

        }

    }

}
