/*
 * Renders a sectioned list of suggested videos. Each SuggestVideo is either a header row, bound by
 * convertHead with its header text, or a content row whose wrapped CourseItemBean t supplies the
 * cover, title and author line. The base section adapter chooses the method and layout for each
 * item.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.SuggestVideo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SuggestedVideosAdapter extends BaseSectionQuickAdapter<SuggestVideo, BaseViewHolder> {

    public SuggestedVideosAdapter(int layoutResId, int sectionHeadResId, List<SuggestVideo> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SuggestVideo item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestVideo item) {
        AutoUtils.autoSize(helper.itemView);
        CourseItemBean videoInfo = item.t;
        // A null t skips all binding for the content row.
        if (videoInfo != null) {
            GlideLoader.loadCustomImage(mContext, videoInfo.getCover(), R.drawable.img_loading_2, (ImageView) helper.getView(R.id.iv_cover));
            helper.setText(R.id.tv_title, videoInfo.getTitle());
            // The author fields are checked only for null, not for emptiness. When both are
            // present they are joined with one space, one present field is shown alone, and with
            // neither the author view is hidden.
            if (videoInfo.getAuthor_name() != null && videoInfo.getAuthor_position() != null) {
                helper.setVisible(R.id.tv_author_position, true);
                helper.setText(R.id.tv_author_position, videoInfo.getAuthor_name() + " " + videoInfo.getAuthor_position());
            } else if (videoInfo.getAuthor_name() != null) {
                helper.setVisible(R.id.tv_author_position, true);
                helper.setText(R.id.tv_author_position, videoInfo.getAuthor_name());
            } else if (videoInfo.getAuthor_position() != null) {
                helper.setVisible(R.id.tv_author_position, true);
                helper.setText(R.id.tv_author_position, videoInfo.getAuthor_position());
            } else {
                helper.setVisible(R.id.tv_author_position, false);
            }
        }
    }
}
