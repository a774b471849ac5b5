/*
 * Recycler adapter that inflates R.layout.layout_learing_item for each
 * LearningDataBean.DataDTO.DataDTO2 in the list given to its constructor; both learning fragments
 * use it over lists they later append to.
 */
package com.cynotor.app.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.LearningDataBean;

import java.util.List;

public class LearningDataAdapter  extends BaseQuickAdapter<LearningDataBean.DataDTO.DataDTO2,BaseViewHolder> {
    public LearningDataAdapter(@Nullable List<LearningDataBean.DataDTO.DataDTO2> data) {
        super(R.layout.layout_learing_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LearningDataBean.DataDTO.DataDTO2 dataDTO2) {
    }
}
