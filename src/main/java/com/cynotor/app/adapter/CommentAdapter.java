/*
 * Inflates a comment row for each string and scales it with AutoUtils. The string itself is not
 * written into any view.
 */
package com.cynotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommentAdapter(ArrayList<String> strings) {
        super(R.layout.item_comment, strings);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        // The row is scaled before it is shown so its layout sizes fit the screen.
        AutoUtils.autoSize(viewHolder.itemView);
    }
}
