/*
 * Binds each category entry to a grid or list row: it loads the entry's icon URL into the title
 * image, using the work_head drawable as the default, and writes the category name into a text
 * view that is forced visible. BaseQuickAdapter inflates the row layout given to the constructor
 * and calls convert once for each item.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.AllCourseClassificationBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * All course classification page, showing each category's icon and name
 */
public class AllCourseClassificationListAdapter extends BaseQuickAdapter<AllCourseClassificationBean.DataBean,BaseViewHolder> {

    public AllCourseClassificationListAdapter( ArrayList<AllCourseClassificationBean.DataBean> data) {
        super(R.layout.item_all_course_classi_fication,data);

    }





    @Override
    protected void convert(BaseViewHolder helper, AllCourseClassificationBean.DataBean item) {
        // Rows are scaled to the screen before any value is set. A null item skips binding, so a
        // recycled row keeps whatever it showed last.
        AutoUtils.autoSize(helper.itemView);
        if(item!=null) {
            ImageView iv_item_title = (ImageView)helper.getView(R.id.iv_item_title);
            GlideLoader.loadImageUrlAndDefRes(iv_item_title, item.getIcon_url(), R.drawable.work_head);
            helper.setText(R.id.tv_item_name, item.getCategory_name()).setVisible(R.id.tv_item_name,true);
        }


    }




}
