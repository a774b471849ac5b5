/*
 * Binds saved course items to one of two row layouts, chosen by each item's type. Type 0 shows
 * title, author line, lesson count and learner count; type 1 shows only title and author line.
 * Both types register ll_delete as a child click so the host can remove the item, and both load a
 * cover image.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.CollectionCourseModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

/**
 * 课程列表
 */
public class CollectionListAdapter extends BaseMultiItemQuickAdapter<CollectionCourseModel, BaseViewHolder> {


    public CollectionListAdapter(@Nullable List<CollectionCourseModel> data) {
        super(data);
        // These keys are the values CollectionCourseModel reports as its item type.
        addItemType(0, R.layout.item_collection_list);
        addItemType(1, R.layout.item_offline_course_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionCourseModel item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_name, getName(item))
                        .setText(R.id.tv_class_hour, item.getBase_time()+"课时")
                        .setText(R.id.tv_number, item.getClick() + "人学习过")
                    .addOnClickListener(R.id.ll_delete);
                break;
            case 1:
                helper
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_name, getName(item))
                        .addOnClickListener(R.id.ll_delete);
                break;
        }

        // Runs for both types, so both registered layouts need an iv_cover view.
        GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_cover));

    }

    /**
     * Joins author name and position with " | " when both are non-empty, so N and P give "N | P".
     * With only one present it returns that one, and with neither it returns an empty string so
     * the TextView is cleared.
     */
    private String getName(CollectionCourseModel item) {
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_name() + " | " + item.getAuthor_position();
        }
        if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            return item.getAuthor_name();
        }
        if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_position();
        }
        return "";
    }
}
