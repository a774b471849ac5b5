/*
 * Binds each issued evaluation task, an IssueInfo, to a row with its title and creation date.
 */
package com.cynotor.app.evaluation.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.evaluation.model.IssueInfo;

import java.util.List;

public class EvaluationTaskAdapter extends BaseQuickAdapter<IssueInfo, BaseViewHolder> {

    public EvaluationTaskAdapter(@Nullable List<IssueInfo> data) {
        super(R.layout.item_evaluation_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueInfo item) {
        // BaseViewHolder's setText returns the holder, so both fields are set in one chain.
        helper.setText(R.id.tv_title, item.getEval_title())
              .setText(R.id.tv_date, item.getCreated_at());
    }
}
