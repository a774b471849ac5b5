/*
 * Binds the same row layout as TrainingContentAdapter, but with distinct icons for ppt and excel.
 * It uses setVisible, so hidden views become INVISIBLE and keep their space. Like the
 * administrator content list, it queues a guide on the first row when the "trainingDetailFirst"
 * flag is false. Because that key is separate, each screen's guide appears once on its own. The
 * context must be an Activity for the guide to be shown.
 */
package com.cynotor.app.training.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.ResourcesModel;
import com.cynotor.app.utils.QikeSPUtils;
import com.cynotor.app.view.guideview.Guide;
import com.cynotor.app.view.guideview.GuideBuilder;

import java.util.List;

/**
 * 课程内容
 */
public class TrainingDetailContentAdapter extends BaseQuickAdapter<ResourcesModel, BaseViewHolder> {

    public TrainingDetailContentAdapter(List<ResourcesModel> data) {
        super(R.layout.item_training_detail_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesModel item) {
        // Only position 0 can start the guide, and only while the shared-preference flag is unset.
        if (helper.getAdapterPosition() == 0) {
            if (!QikeSPUtils.getBooleanSharePre(mContext, "trainingDetailFirst")) {
                View view = helper.getView(R.id.cl_root);
                final View finalView = view;
                // Deferred until after layout so the guide can measure and place the target row.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(finalView);
                    }
                });
            }
        }

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Every type gets an icon, with unknown types falling back to doc, but a null type throws
        // in the string switch.
        switch (item.getType()) {
            case "word":
                ivIcon.setImageResource(R.mipmap.ic_doc);
                break;
            case "ppt":
                ivIcon.setImageResource(R.mipmap.ic_ppt);
                break;
            case "excel":
                ivIcon.setImageResource(R.mipmap.ic_excel);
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
        // Same scaling as the other content list: "0.75" gives 75, and a non-numeric or null value
        // throws.
        progressBar.setProgress((int) (100 * Float.parseFloat(item.getWatch_process_num())));
        // setVisible(false) makes a view INVISIBLE, so the progress row and the state icon keep
        // their space whichever one is shown.
        if ("0".equals(item.getIs_done())) {
            helper.setVisible(R.id.ll_progress, true);
            helper.setVisible(R.id.iv_state, false);
        } else {
            helper.setVisible(R.id.ll_progress, false);
            helper.setVisible(R.id.iv_state, true);
        }
    }

    /**
     * 课程详情
     * 首次加载提示动画
     *
     * @param view
     */
    private void showGuideView(View view) {
        // Setting the flag first means the guide is never offered again for this key, however the
        // show call ends.
        QikeSPUtils.setBooleanSharePre(mContext, "trainingDetailFirst", true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new TrainingComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // The cast fails unless the adapter was given an Activity as its context.
        guide.show((Activity) mContext);
    }


}
