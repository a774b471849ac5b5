/*
 * Binds recommended course models in two layouts chosen by each item's type: 0 uses the compact
 * classification card, 1 the elective card. Both layouts show title, teacher line, lesson count,
 * learner count and cover. They differ in the lesson-count view id and in the image loader used.
 */
package com.cynotor.app.play.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.OptimalElectiveModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

/**
 * @描述 精品推荐适配器
 */
public class OptimalElectiveAdapter extends BaseMultiItemQuickAdapter<OptimalElectiveModel, BaseViewHolder> {

    /**
     * Each model's type must be 0 or 1 to match a layout registered here;
     * BaseMultiItemQuickAdapter picks the layout from that type.
     */
    public OptimalElectiveAdapter(List<OptimalElectiveModel> data) {
        super(data);
        addItemType(0, R.layout.item_course_classification);
        addItemType(1, R.layout.item_course_optimal_elective);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptimalElectiveModel item) {
        // The switch uses the holder's view type, which equals the item type registered above; any
        // other type matches no case and nothing is bound.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getCourse_lists_title())
                        .setText(R.id.tv_name, getName(item))
                        .setText(R.id.tv_class_hour, item.getCourse_num() + "课时")
                        .setText(R.id.tv_number, item.getStudy_num() + "人学习过");
                GlideLoader.loadUrlFixImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
                break;
            case 1:
                helper.setText(R.id.tv_title, item.getCourse_lists_title())
                        .setText(R.id.tv_name, getName(item))
                        .setText(R.id.tv_num, item.getCourse_num() + "课时")
                        .setText(R.id.tv_number, item.getStudy_num() + "人学习过");
                // The elective card loads its cover with loadUrlCropImage instead of the
                // fixed-size loader used for type 0.
                GlideLoader.loadUrlCropImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
                break;
        }
    }

    /**
     * Joins teacher name and position with " | " when both are non-empty, otherwise returns
     * whichever one is, else an empty string.
     */
    private String getName(OptimalElectiveModel item){
        if(CheckUtils.isNotEmpty(item.getTeacher_name())&&CheckUtils.isNotEmpty(item.getTeacher_position())){
            return item.getTeacher_name()+" | "+item.getTeacher_position();
        }else if(CheckUtils.isNotEmpty(item.getTeacher_name())){
            return item.getTeacher_name();
        }else if(CheckUtils.isNotEmpty(item.getTeacher_position())){
            return item.getTeacher_position();
        }
        return "";
    }
}
