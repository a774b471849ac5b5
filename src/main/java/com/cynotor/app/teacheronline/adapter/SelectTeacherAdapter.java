/*
 * Binds teacher entries into item_select_teacher rows for single selection. Each row shows name,
 * position and company name, and the first cover URL is loaded through loadUrlFixImage. A check
 * image is drawn selected only at the layout position stored in mposition. Tapping that image
 * forwards the row's position and item to the listener set through setOnFollowListener. The
 * adapter never updates mposition itself, so the host must call setMposition and rebind the rows
 * for the selection to show.
 */
package com.cynotor.app.teacheronline.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.teacheronline.bean.TeacherInfo;

import java.util.List;

public class SelectTeacherAdapter extends BaseQuickAdapter<TeacherInfo.DataBeanX.DataBean, BaseViewHolder> {

    public SelectTeacherAdapter( @Nullable List<TeacherInfo.DataBeanX.DataBean> data) {
        super(R.layout.item_select_teacher, data);
    }

    /**
     * The default of -1 matches no row, so nothing starts out selected.
     */
    private int mposition = -1;

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }



    /**
     * Read inside the click handler, so it must be set before the first tap on a check image.
     */
    private OnFollowListener onFollowListener;
    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }



    /**
     * 选中。
     */
    public static abstract class OnFollowListener {
        public abstract void onFollowClick(int position, TeacherInfo.DataBeanX.DataBean item);
    }



    @Override
    protected void convert(final BaseViewHolder helper, final TeacherInfo.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_position, item.getPosition())
                .setText(R.id.tv_corporate_name, item.getCompany_name());
        // Uses the first cover entry, or null when the list is null or empty, which avoids
        // indexing into an empty list.
        GlideLoader.loadUrlFixImage(mContext, item.getCover() != null && !item.getCover().isEmpty() ? item.getCover().get(0) : null, (ImageView) helper.getView(R.id.iv_gridView_item));

        ImageView imgcheck = helper.getView(R.id.img_check);
        // With an mposition of 1, only the second row shows is_select. Every row resets its
        // background, so recycled views do not keep an old check.
        if (mposition == helper.getLayoutPosition()) {

            imgcheck.setBackground(mContext.getResources().getDrawable(R.drawable.is_select));
        } else {
            imgcheck.setBackground(mContext.getResources().getDrawable(R.drawable.is_unchecked));
        }

        // Reattached on every bind with this item captured. getLayoutPosition() is read at click
        // time, so the listener receives the row's current position.
        imgcheck.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中事件
                        onFollowListener.onFollowClick(helper.getLayoutPosition(),item);
                    }
                }
        );
    }





}
