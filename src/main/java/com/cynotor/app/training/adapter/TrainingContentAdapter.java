/*
 * Binds course resources into item_training_detail_content: a type icon, the title, the duration,
 * the watch-progress text and a linear progress bar. When is_done is "0" the progress row is shown
 * and the state icon is removed; any other value does the reverse.
 */
package com.cynotor.app.training.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ResourcesModel;

import java.util.List;

/**
 * 课程内容
 */
public class TrainingContentAdapter extends BaseQuickAdapter<ResourcesModel, BaseViewHolder> {

    public TrainingContentAdapter(List<ResourcesModel> data) {
        super(R.layout.item_training_detail_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesModel item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // ppt uses the pdf icon and excel the doc icon here. Unknown types fall back to doc, so
        // every row gets an icon, but a null type throws.
        switch (item.getType()) {
            case "word":
                ivIcon.setImageResource(R.mipmap.ic_doc);
                break;
            case "ppt":
                ivIcon.setImageResource(R.mipmap.ic_pdf);
                break;
            case "excel":
                ivIcon.setImageResource(R.mipmap.ic_doc);
                break;
            case "pdf":
                ivIcon.setImageResource(R.mipmap.ic_pdf);
                break;
            case "video":
                ivIcon.setImageResource(R.mipmap.ic_mp4);
                break;
            default:
                ivIcon.setImageResource(R.mipmap.ic_doc);
                break;
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, item.getDuration_time())
                .setText(R.id.tv_progress, item.getWatch_process());
        ProgressBar progressBar = helper.getView(R.id.progress);
        // watch_process_num is a fraction string scaled to a percent and truncated, e.g. "0.456"
        // becomes 45. A non-numeric value throws NumberFormatException, and null throws
        // NullPointerException.
        progressBar.setProgress((int) (100 * Float.parseFloat(item.getWatch_process_num())));
        // In this holder, setGone with true makes a view visible and with false makes it GONE, so
        // the hidden view also gives up its space.
        if ("0".equals(item.getIs_done())) {
            helper.setGone(R.id.ll_progress, true);
            helper.setGone(R.id.iv_state, false);
        } else {
            helper.setGone(R.id.ll_progress, false);
            helper.setGone(R.id.iv_state, true);
        }


    }
}
