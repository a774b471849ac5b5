/*
 * Shows the course groups of one EMBA programme as an accordion. Each row shows its title numbered
 * from 1, a section count and a learned count. Rows whose isSelect flag is set expand a nested
 * RecyclerView of that group's courses through EmbaAllDataChidAdapter. Tapping a row rewrites the
 * isSelect flags of all items, so one row at most stays expanded, and then rebinds the whole list.
 * The programme object passed at construction is shared by every row: it decides whether progress
 * is shown, and it is handed on to each child adapter.
 */
package com.cynotor.app.play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.EmbaDataBean;

import java.util.List;

public class EmbaAllDataAdapter extends BaseQuickAdapter<EmbaDataBean.DataDTO.CourseListsDTO, BaseViewHolder> {

    /**
     * Declared with the same name as BaseQuickAdapter's inherited mContext, so it hides that
     * field; inside this class the constructor's context is used.
     */
    private Context mContext;
    /**
     * Programme-level data shared by every row and child adapter.
     */
    private EMBAChildBean.DataDTO.DataDTO2 embaData;


    public EmbaAllDataAdapter(Context context, @Nullable List<EmbaDataBean.DataDTO.CourseListsDTO> data, EMBAChildBean.DataDTO.DataDTO2 embaData) {
        super(R.layout.layout_emba_alldata_item, data);
        this.embaData = embaData;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmbaDataBean.DataDTO.CourseListsDTO item) {

        // The layout position is shifted by one, so the first row reads "课程1:" ("course 1").
        helper.setText(R.id.emba_alldata_title, "课程" + (helper.getLayoutPosition() + 1) + ":" + item.getCourse_lists_title());
        helper.setText(R.id.emba_data_item_jienub, item.getChidNub());
        helper.setText(R.id.emba_data_item_yixue, item.getPlay_schedule());

        // The progress block is shown only when buy_status is exactly 1; every other value hides
        // it.
        if (embaData.getBuy_status() == 1) {
            helper.getView(R.id.emba_data_item_jinduModel).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.emba_data_item_jinduModel).setVisibility(View.GONE);
        }

        LinearLayout mBg = (LinearLayout) helper.getView(R.id.emba_data_item_bg);
        ImageView mImage = (ImageView) helper.getView(R.id.emba_data_item_Image);
        // When expanded, each bind creates a new layout manager and a new child adapter from the
        // group's courses.
        if (item.isSelect()) {
            RecyclerView mRc = (RecyclerView) helper.getView(R.id.rc_emba_dataall_chid_item);
            mRc.setVisibility(View.VISIBLE);
            mRc.setLayoutManager(new LinearLayoutManager(mContext));
            List<EmbaDataBean.DataDTO.CourseListsDTO.CoursesDTO> courses = item.getCourses();
            EmbaAllDataChidAdapter adapter;

            // Only the group at layout position 0 passes true as the fourth argument; every other
            // group passes false.
            if (helper.getLayoutPosition() == 0) {
                adapter = new EmbaAllDataChidAdapter(
                        mContext,
                        courses,
                        embaData,true,
                        item);
            } else {
                adapter = new EmbaAllDataChidAdapter(
                        mContext,
                        courses,
                        embaData,false,
                        item);
            }

            mRc.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mBg.setBackgroundResource(R.drawable.shape_emba_data_item_bg);
            Glide.with(mContext).load(R.drawable.ic_emba_list_item_select).into(mImage);
        } else {
            // Collapsed rows hide the nested list, clear the highlight background and show the
            // unselected icon.
            helper.getView(R.id.rc_emba_dataall_chid_item).setVisibility(View.GONE);
            mBg.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(mContext).load(R.drawable.ic_emba_list_item_unselect).into(mImage);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on a collapsed row clears every flag and then selects that row. A tap on
                // the expanded row just clears every flag, so all rows collapse.
                // notifyDataSetChanged then rebinds every row so that the new expanded and
                // collapsed states are drawn.
                if (!item.isSelect()) {
                    for (EmbaDataBean.DataDTO.CourseListsDTO be : mData) {
                        be.setSelect(false);
                    }
                    item.setSelect(true);
                    notifyDataSetChanged();
                } else {
                    for (EmbaDataBean.DataDTO.CourseListsDTO be : mData) {
                        be.setSelect(false);
                    }
                    notifyDataSetChanged();
                }

            }
        });
    }
}
