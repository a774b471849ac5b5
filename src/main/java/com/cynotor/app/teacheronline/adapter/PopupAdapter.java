/*
 * Lists consultation options in item_popupdialog rows. Each row shows the SKU title, the price per
 * session and the consult way's icon, plus a check image that is filled only for the layout
 * position stored in mposition.
 */
package com.cynotor.app.teacheronline.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.teacheronline.bean.LearningTypeInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PopupAdapter extends BaseQuickAdapter<LearningTypeInfo.DataBean, BaseViewHolder> {

    public PopupAdapter(List<LearningTypeInfo.DataBean> strings) {
        super(R.layout.item_popupdialog, strings);
    }

    /**
     * -1 means no row is checked. A new value takes effect on rows as they are rebound.
     */
    private int mposition = -1;

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, LearningTypeInfo.DataBean item) {
        AutoUtils.autoSize(viewHolder.itemView);
        // A SKU title of "Video" with a price of 99 gives "Video 99元/次".
        viewHolder.setText(R.id.tv_info, item.getSku_title() + " " + item.getPrice() + "元/次");
        ImageView imgSku = (ImageView) viewHolder.getView(R.id.img_sku_icon);
        // getConsult_way() is dereferenced directly, so every item needs a non-null consult way.
        String url = item.getConsult_way().getIco();
        GlideLoader.loadCustomImage(mContext, url, R.drawable.img_loading_2, imgSku);

        ImageView img_ischeck = (ImageView) viewHolder.getView(R.id.img_ischeck);
        // Both branches set the check image, so a recycled row never shows the previous row's
        // state.
        if (mposition == viewHolder.getLayoutPosition()) {

            img_ischeck.setBackground(mContext.getResources().getDrawable(R.drawable.is_select));
        } else {
            img_ischeck.setBackground(mContext.getResources().getDrawable(R.drawable.is_unchecked));
        }

    }


}
