/*
 * Builds a list of course sections, each with a header title and an inner RecyclerView of its own.
 * A section whose title is exactly "LIVE直播" shows its items as a two-column grid of live entries,
 * and a tap opens the live detail screen. Any other section shows a vertical list, and a tap
 * starts course playback for that item's id. The "more" icon is passed up to whoever listens for
 * child clicks on this adapter.
 */
package com.cynotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.controller.activity.LiveDetailActivity;
import com.cynotor.app.model.CourseFragmentBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

@Deprecated
public class FragmentCourseAdapter extends BaseQuickAdapter<CourseFragmentBean, BaseViewHolder> {


	    public FragmentCourseAdapter(int layoutResId, ArrayList<CourseFragmentBean> data) {
	        super(layoutResId, data);


	    }

	    @Override
	    protected void convert(BaseViewHolder viewHolder, final CourseFragmentBean item) {
			AutoUtils.autoSize(viewHolder.itemView);
			viewHolder.setText(R.id.tv_header, item.getHeadTile());
			// The "more" icon is reported through this adapter's child-click listener, so the host
			// screen decides what "more" opens for the section.
			viewHolder.addOnClickListener(R.id.iv_more);
			RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);

			// The section kind is chosen only by an exact match on the header text, so any change
			// to that title sends the section into the list branch.
			if (item.getHeadTile().equals("LIVE直播")) {
				// A new layout manager and inner adapter are created on every bind, so a recycled
				// row never keeps the previous section's items.
				recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
				CourseLiveAdapter courseLiveAdapter = new CourseLiveAdapter(R.layout.live_item, item.getCourseItemList());
				courseLiveAdapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						// position is the index inside this section's live grid, not inside the
						// outer list.
						LiveDetailActivity.start(mContext, position);
					}
				});
				recyclerView.setAdapter(courseLiveAdapter);
			} else {
				recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
				CompanyCourseAdapter companyCourseAdapter = new CompanyCourseAdapter(item.getCourseItemList());
				companyCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						// The item is looked up by its position in the inner adapter, and playback
						// starts only when CheckUtils reports it as non-empty.
						CourseItemBean data1 = companyCourseAdapter.getItem(position);
						if (CheckUtils.isNotEmpty(data1)) {
							CoursePlayActivity.start(mContext, data1.getId());
						}
					}
				});
				recyclerView.setAdapter(companyCourseAdapter);
			}
	}
}
