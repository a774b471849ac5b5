/*
 * Binds a course list row with a title, an author line, a cover and a SmoothCheckBox whose checked
 * state comes from the item's isClickable flag. Clicks on the checkbox are registered as child
 * clicks, so they reach the adapter's child-click listener rather than the row click. The next
 * bind reads isClickable again.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.view.choexbox.SmoothCheckBox;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class TaskListAdapter extends BaseQuickAdapter<CourseItemBean,BaseViewHolder> {
    public TaskListAdapter(ArrayList<CourseItemBean> data) {
        super(R.layout.item_tast_list, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseItemBean item) {
        AutoUtils.autoSize(viewHolder.itemView);

        // A null title skips setText and leaves whatever text the view already has.
        if(item.getTitle()!=null){
            viewHolder. setText(R.id.tv_title,item.getTitle());
        }

        // Name and position are joined with two spaces when both are non-null. Either one alone is
        // shown by itself, and with neither the info view is hidden.
        if(item.getAuthor_name()!= null && item.getAuthor_position()!= null){
            viewHolder.setVisible(R.id.tv_task_list_infor,true);
            viewHolder.setText(R.id.tv_task_list_infor, item.getAuthor_name() + "  " + item.getAuthor_position());
        }else if(item.getAuthor_name()!= null){
            viewHolder.setVisible(R.id.tv_task_list_infor,true);
            viewHolder.setText(R.id.tv_task_list_infor, item.getAuthor_name());
        }else if(item.getAuthor_position()!= null){
            viewHolder.setVisible(R.id.tv_task_list_infor,true);
            viewHolder.setText(R.id.tv_task_list_infor, item.getAuthor_position());
        } else {
            viewHolder.setVisible(R.id.tv_task_list_infor,false);
        }

        GlideLoader.loadCustomImage(mContext,item.getCover(),R.drawable.img_loading_2,(ImageView) viewHolder.getView(R.id.iv_cover));
        viewHolder.addOnClickListener(R.id.cb_check);
        SmoothCheckBox taskListCb = (SmoothCheckBox) viewHolder.getView(R.id.cb_check);
        // The checked state is set on every bind, so a recycled checkbox matches this item.
        taskListCb.setChecked(item.isClickable());
    }


}
