/*
 * Binds staff posts to rows: title, creation time, content, an optional cover image, and a delete
 * area whose width decides whether it shows. Rows are recycled, so each branch sets the cover
 * visibility and the delete area width explicitly.
 */
package com.cynotor.app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.ResStaffStyle;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class StaffPresenceAdapter extends BaseQuickAdapter<ResStaffStyle.DataBeanX.DataBean, BaseViewHolder> {


    public StaffPresenceAdapter(int layoutResId, ArrayList<ResStaffStyle.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResStaffStyle.DataBeanX.DataBean item) {
        AutoUtils.autoSize(viewHolder.itemView);

        viewHolder.setText(R.id.tv_staff_title, item.getTitle());
        viewHolder.setText(R.id.tv_staff_time, item.getCreated_at());
        viewHolder.setText(R.id.tv_staff_content, item.getContent());


        // The cover view is hidden when CheckUtils.isNull flags the image value. Otherwise it is
        // loaded with img_loading_4 as the placeholder.
        if (CheckUtils.isNull(item.getImg())) {
            viewHolder.setVisible(R.id.iv_staff_cover, false);
        } else {
            viewHolder.setVisible(R.id.iv_staff_cover, true);
            GlideLoader.loadCustomImage(mContext, item.getImg(), R.drawable.img_loading_4, (ImageView) viewHolder.getView(R.id.iv_staff_cover));
        }

        //delete 图标
        LinearLayout llDelete = viewHolder.getView(R.id.ll_delete);
        ViewGroup.LayoutParams linearParams = llDelete.getLayoutParams();
        // A post with an empty id collapses the delete area to zero width, so it offers nothing to
        // delete.
        if (CheckUtils.isEmpty(item.getId())) {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);

        } else if ("1".equals(item.getAllow_delete())) {//允许删除

            // Only allow_delete equal to "1" opens the area to 100dp and registers iv_delete as a
            // child click for the adapter's listener. Writing "1".equals also copes with a null
            // flag.
            linearParams.width = UIUtils.dip2px(100);
            llDelete.setLayoutParams(linearParams);
            viewHolder.addOnClickListener(R.id.iv_delete);

        } else {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);

        }

    }
}
