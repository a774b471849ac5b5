/*
 * Binds MienListInfo entries to news-style rows with a title, a creation time and a cover loaded
 * through GlideLoader. Each bind resizes a delete area: entries without an id, and entries not
 * marked deletable, get zero width. Deletable entries get a visible area whose icon taps reach the
 * host's child-click listener.
 */
package com.cynotor.app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.controller.model.MienListInfo;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyMienListAdapter extends BaseQuickAdapter<MienListInfo, BaseViewHolder> {
    public CompanyMienListAdapter(List<MienListInfo> data) {
        super(R.layout.item_company_news, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MienListInfo item) {
        AutoUtils.autoSize(viewHolder.itemView);
        viewHolder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_news_time, item.getCreated_at());
        GlideLoader.loadCustomImage(mContext, item.getImage_url(), R.drawable.img_loading_4, ((ImageView) viewHolder.getView(R.id.iv_news_cover)));
        // the delete area is only shown for deletable entries
        LinearLayout llDelete = (LinearLayout) viewHolder.getView(R.id.ll_delete);
        ViewGroup.LayoutParams linearParams = llDelete.getLayoutParams();
        // Every branch sets the width, so a recycled row never keeps the delete area of the entry
        // it showed before.
        if (CheckUtils.isEmpty(item.getMien_id())) {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);
        } else if ("1".equals(item.getAllow_delete())) {
            // The area gets UIUtils.dip2px(100), and the delete icon is registered for child
            // clicks only when it is visible.
            linearParams.width = UIUtils.dip2px(100);
            llDelete.setLayoutParams(linearParams);
            viewHolder.addOnClickListener(R.id.iv_delete);
        } else {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);
        }
    }
}
