/*
 * Shows each training resource with its title, the number of users who have not finished it, the
 * number who have, a circular completion progress and a type icon. When position 0 is bound and
 * the shared-preference flag "trainingAdministratorDetailFirst" is still false, a guide overlay is
 * queued around that row. showGuideView sets the flag before it builds the guide, so later binds
 * skip it. The adapter's context must be an Activity, because the guide is shown on it by cast.
 */
package com.cynotor.app.training.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.training.model.TrainingResourcesModel;
import com.cynotor.app.utils.QikeSPUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.guideview.Guide;
import com.cynotor.app.view.guideview.GuideBuilder;
import com.cynotor.app.view.progress.CircleProgressView;

import java.util.List;

/**
 * 资源内容
 */
public class TrainingAdministratorContentAdapter extends BaseQuickAdapter<TrainingResourcesModel, BaseViewHolder> {

    public TrainingAdministratorContentAdapter(@Nullable List<TrainingResourcesModel> data) {
        super(R.layout.item_training_administrator_detail_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingResourcesModel item) {
        // Only the row at adapter position 0 can start the guide, so it always highlights the top
        // item.
        if (helper.getAdapterPosition() == 0) {
            if (!QikeSPUtils.getBooleanSharePre(mContext, "trainingAdministratorDetailFirst")) {
                View view = helper.getView(R.id.cl_root);
                final View finalView = view;
                // Posting waits until the row has been laid out, so the target view has a size and
                // window position for the guide to use.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(finalView);
                    }
                });
            }
        }


        // Both counts arrive as strings, so a non-numeric or null value throws here. Example:
        // user_num "10" and done_count "4" give 6 in tv_duration_time.
        int undonenum = Integer.parseInt(item.getUser_num()) - Integer.parseInt(item.getDone_count());
        TextView tvSuggest = helper.getView(R.id.tv_suggest);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration_time, "" + undonenum);
        CynoTorUtils.showText(tvSuggest, "" + item.getDone_count());
        CircleProgressView progressBar = helper.getView(R.id.progress);
        // A null type throws NullPointerException in this string switch. For any type without a
        // case the icon is left as it was.
        switch (item.getType()) {
            case "word":
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_doc);
                break;
            case "ppt":
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_ppt);
                break;
            case "excel":
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_excel);
                break;
            case "pdf":
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_pdf);
                break;
            case "video":
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_mp4);
                break;
            default:
                break;
        }


        // The progress value comes from CynoTorUtils with the done count first and the user count
        // second.
        progressBar.setProgress(CynoTorUtils.getProgress(item.getDone_count(), item.getUser_num()));

    }

    /**
     * 首次加载提示动画
     *
     * @param view
     */
    private void showGuideView(View view) {
        // The flag is written before the guide is built, so the guide is offered only once even if
        // showing it does not complete.
        QikeSPUtils.setBooleanSharePre(mContext, "trainingAdministratorDetailFirst", true);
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
        // TrainingComponent supplies the inflated guide layout and its placement constants.
        builder.addComponent(new TrainingComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);
    }


}
