/*
 * Lists app versions, one row per entry, showing its creation time, its version code prefixed with
 * "v" and its point text.
 */
package com.cynotor.app.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.mine.model.VersionListModel;

import java.util.List;

public class VersionListAdapter extends BaseQuickAdapter<VersionListModel.DataBeanX.DataBean, BaseViewHolder> {

    public VersionListAdapter(List<VersionListModel.DataBeanX.DataBean> data) {
        super(R.layout.item_version_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionListModel.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_time,item.getVersions_created_at());
        // The code is concatenated as-is, so a version code of 12 shows as "v12".
        helper.setText(R.id.tv_version,"v" + item.getVersion_code());
        helper.setText(R.id.tv_info,item.getPoint());
    }
}
