/*
 * Binds selectable training courses, showing title, publisher nickname and cover, with a
 * SmoothCheckBox whose checked state comes from the model on every bind.
 */
package com.cynotor.app.training.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.TrainingCourseModel;
import com.cynotor.app.view.choexbox.SmoothCheckBox;

import java.util.ArrayList;

public class TrainingPageListAdapter extends BaseQuickAdapter<TrainingCourseModel, BaseViewHolder> {

    public TrainingPageListAdapter(ArrayList<TrainingCourseModel> list) {

        super(R.layout.item_training, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingCourseModel item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_promulgator_name, item.getNickname());
        GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, (ImageView) helper.getView(R.id.iv_cover));
        // Registers the checkbox as a child view, so its taps go to the adapter's item-child click
        // listener rather than the row's item click listener.
        helper.addOnClickListener(R.id.cb_check);
        SmoothCheckBox taskListCb = (SmoothCheckBox) helper.getView(R.id.cb_check);
        // Set on each bind so the model's isCheck flag, not the recycled checkbox, decides what is
        // shown.
        taskListCb.setChecked(item.isCheck());
    }
}
