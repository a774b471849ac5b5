/*
 * Binds each notice read record to one row of item_browsing_history_list, showing position, name
 * and read time as text and loading the avatar into iv_cover.
 */
package com.cynotor.app.workbench.browsinghistory;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BrowsingHistoryListAdapter extends BaseQuickAdapter<NoticesRecordListBean.DataBean, BaseViewHolder> {


    public BrowsingHistoryListAdapter(List<NoticesRecordListBean.DataBean> data) {
        super(R.layout.item_browsing_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesRecordListBean.DataBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Null items leave the row unbound; the "" + prefix turns a null field into the text
        // "null" instead of throwing.
        if (item != null) {
            helper.setText(R.id.tv_title, "" + item.getPosition())
                    .setText(R.id.tv_name, "" + item.getName())
                    .setText(R.id.tv_time,""+item.getRead_at());
            GlideLoader.loadAvatarImage(UIUtils.getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.iv_cover));
        }
    }


}
