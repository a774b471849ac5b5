/*
 * Binds rows in the course picker list: title, author line, cover, and a check icon drawn from the
 * item's ischeck flag. AssignVideoActivity toggles that flag on tap.
 */
package com.cynotor.app.workbench.assigncourses;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/***********************************************************
 * @desc : 视频列表Adapter
 *
 *
 * *********************************************************
 */
public class AssignListAdapter  extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {

    public AssignListAdapter(ArrayList<CourseItemBean> data) {
        super(R.layout.item_assign_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CourseItemBean item) {
        // Scales the row's views with AutoUtils before binding.
        AutoUtils.autoSize(holder.itemView);
        if (item.getTitle() != null){
            holder.setText(R.id.tv_title,item.getTitle());
        }
        // Follows the same author rules as the assign list: name and position with two spaces
        // between, either one alone, or the line hidden.
        if (item.getAuthor_name()!= null &&item.getAuthor_position()!= null){
            holder.setVisible(R.id.tv_task_list_infor,true);
            holder.setText(R.id.tv_task_list_infor,item.getAuthor_name()+"  "+item.getAuthor_position());
        }else if (item.getAuthor_name()!= null){
            holder.setVisible(R.id.tv_task_list_infor,true);
            holder.setText(R.id.tv_task_list_infor,item.getAuthor_name());
        }else if (item.getAuthor_position() != null){
            holder.setVisible(R.id.tv_task_list_infor,true);
            holder.setText(R.id.tv_task_list_infor,item.getAuthor_position());
        }else {
            holder.setVisible(R.id.tv_task_list_infor,false);
        }
        GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) holder.getView(R.id.iv_cover));
        // The icon only mirrors ischeck, so a change shows after the activity calls
        // notifyDataSetChanged.
        if (item.ischeck()){
            holder.setImageResource(R.id.cb_check,R.drawable.is_select);
        }
        else {
            holder.setImageResource(R.id.cb_check,R.drawable.is_unchecked);
        }

    }


}
