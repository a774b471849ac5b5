/*
 * Binds one news cover per row in a row of news items. Every cover except the last gets right
 * padding, which spaces the covers apart.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CompanyNewsBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class NewsRecyclerViewAdapter extends BaseQuickAdapter<CompanyNewsBean ,BaseViewHolder> {


    public NewsRecyclerViewAdapter(int layoutResId, ArrayList<CompanyNewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CompanyNewsBean item) {
        AutoUtils.autoSize(helper.itemView);
        int width10 = AutoUtils.getPercentWidthSize(10);//item之间间隔
        // Example with three items: positions 0 and 1 get width10 on the right, and position 2
        // gets none, so no gap trails the final cover.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.itemView.setPadding(0,0,0,0);
        }else {
            helper.itemView.setPadding(0,0,width10,0);
        }
        GlideLoader.loadCustomImage(mContext, item.getImg(), R.drawable.img_loading_4, (ImageView) helper.getView(R.id.iv_news_cover));
    }
}
