/*
 * Binds one live or recorded session per row: a cover image, the start time, a host·title line, a
 * status overlay and an optional action bar. The overlay depends on three string flags. The
 * live-status flag comes first, then whether a recording is stored, then whether it can be played.
 * The action bar is shown only for rows that have a live id and are marked as viewable. Its delete
 * and submit buttons report through the adapter's child-click listener.
 */
package com.cynotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.LiveBean;
import com.cynotor.app.utils.CheckUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean,BaseViewHolder> {

    public LiveListAdapter(int layoutResId, List<LiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Order matters: a live session always shows live_bgone. Otherwise the overlay is hidden
        // when no recording is stored, and when one is stored it is lubobg or play_bg depending on
        // the receive flag.
        if ("1".equals(item.getLive_status())) {
            helper.setVisible(R.id.img_bg, true);
            helper.setImageDrawable(R.id.img_bg, mContext.getResources().getDrawable(R.drawable.live_bgone));
        } else {
            if ("0".equals(item.getIs_video_store()))
                helper.setVisible(R.id.img_bg, false);
            else {
                helper.setVisible(R.id.img_bg, true);
                if ("0".equals(item.getIs_video_receive()))//判断是否可以播放视频
                    helper.setImageDrawable(R.id.img_bg, mContext.getResources().getDrawable(R.drawable.lubobg));
                else helper.setImageDrawable(R.id.img_bg, mContext.getResources().getDrawable(R.drawable.play_bg));
            }
        }

        GlideLoader.loadCustomImage(mContext, item.getLive_cover(), R.drawable.img_loading_2, (ImageView) helper.getView(R.id.img_title));
        helper.setText(R.id.tv_live_time, item.getLive_start_date());
        //主持人·标题
        helper.setText(R.id.textView, item.getLive_user_name()+"·"+item.getLive_title());
        // In this helper, setGone(id, true) makes the view visible and false hides it. So the bar
        // is hidden with no live id, and shown only when is_view is "1".
        if (CheckUtils.isEmpty(item.getLive_id()))helper.setGone(R.id.ll_delete,false);
        else {
            if ("1".equals(item.getIs_view())){
                helper.setGone(R.id.ll_delete,true);
                // The delete button is routed to the child-click listener only when the bar is
                // shown.
                helper.addOnClickListener(R.id.iv_delete);
                // Submit is hidden for company videos and shown with a click route otherwise.
                if ("1".equals(item.getIs_company_video()))
                    helper.setGone(R.id.iv_submit,false);
                else {
                    helper.setGone(R.id.iv_submit,true);
                    helper.addOnClickListener(R.id.iv_submit);
                }
            }else helper.setGone(R.id.ll_delete,false);
        }
    }
}
