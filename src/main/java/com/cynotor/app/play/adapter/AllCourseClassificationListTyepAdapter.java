/*
 * Binds categories to a selectable side list in which each row shows the category name. The item's
 * isshow flag decides whether the row is drawn as selected. This adapter only reads the flag, so
 * whatever selects a row must set it and refresh the list.
 */
package com.cynotor.app.play.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.play.model.AllCourseClassificationBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class AllCourseClassificationListTyepAdapter extends BaseQuickAdapter<AllCourseClassificationBean.DataBean,BaseViewHolder> {

    public AllCourseClassificationListTyepAdapter(ArrayList<AllCourseClassificationBean.DataBean> data) {
        super(R.layout.item_newallcourseclass_layout,data);

    }






    @Override
    protected void convert(BaseViewHolder helper, AllCourseClassificationBean.DataBean item) {
        AutoUtils.autoSize(helper.itemView);
        if(item!=null) {

            LinearLayout ly_view = helper.getView(R.id.ly_view);

            // Both branches set the marker view and the background, so a recycled row never keeps
            // another item's selection look. BaseQuickAdapter's setGone makes tv_view visible on
            // true and gone on false. Selected rows therefore get a white background with the
            // marker shown, and the others get light grey with it hidden.
            if(item.isIsshow()){
                helper.setGone(R.id.tv_view,true);
                ly_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                helper.setGone(R.id.tv_view,false);
                ly_view.setBackgroundColor(Color.parseColor("#F6F6F6"));
            }

            helper.setText(R.id.tv_name, item.getCategory_name());
        }


    }




}
