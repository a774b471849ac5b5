/*
 * Binds NoticesBean entries to notice rows with title, content, creation time and a publisher
 * name. The publisher name is passed through StringUtils.nameSubString. Every row registers its
 * delete text for child clicks, and a delete area is resized on each bind.
 */
package com.cynotor.app.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyNoticeAdapter extends BaseQuickAdapter<NoticesBean, BaseViewHolder> {

    public CompanyNoticeAdapter(List<NoticesBean> data) {
        super(R.layout.item_company_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesBean item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_content, item.getContent());
        helper.setText(R.id.tv_notice_time, item.getCreated_at());
        // The publisher name is shown as StringUtils.nameSubString returns it, not as the raw user
        // name.
        helper.setText(R.id.tv_promulgator,StringUtils.nameSubString(item.getUser_name()));
        // The delete tap reaches the host through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_delete);
        LinearLayout llDelete = (LinearLayout) helper.getView(R.id.ll_delete);
        ViewGroup.LayoutParams linearParams = llDelete.getLayoutParams();
        if (CheckUtils.isEmpty("1")) {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);
        }else if ("1".equals("1")) {
            linearParams.width = 190;
        llDelete.setLayoutParams(linearParams);
        }else {
            linearParams.width = 0;
            llDelete.setLayoutParams(linearParams);
        }
    }
}
