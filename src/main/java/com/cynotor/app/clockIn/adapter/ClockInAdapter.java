/*
 * Binds each clock-in record to a row of item_new_clockin. The type string picks the colour and
 * background of the type label and the colour of the remarks line. The late flag or the
 * early-leave flag can turn that line red. After the styling is set, the name, position, time,
 * location and remark texts are filled, so the colour always lands on the text chosen for
 * tv_remarks.
 */
package com.cynotor.app.clockIn.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.clockIn.model.ClockInListBean;
import com.cynotor.app.utils.CheckUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ClockInAdapter extends BaseQuickAdapter<ClockInListBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * The layout is fixed here, and the list is handed straight to BaseQuickAdapter, which calls
     * convert for each visible row.
     */
    public ClockInAdapter(List<ClockInListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_new_clockin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockInListBean.DataBeanX.DataBean item) {
        // Runs AutoUtils sizing on the row view each time it is bound, before any child views are
        // touched.
        AutoUtils.autoSize(helper.itemView);
        TextView textView = (TextView) helper.getView(R.id.tv_clock_type);
        textView.setText(item.getType_name());
        // The switch only runs when CheckUtils.isEmpty reports a type. A type other than "1", "2"
        // or "3" matches no case, so neither label nor remarks styling changes.
        if (!CheckUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "1"://上班
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_72b));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.item_btn_green));
                    // Only an is_late of exactly "1" makes the remarks red. For example, "0" or
                    // null gives color_72b, and equals on the literal cannot throw on null.
                    if ("1".equals(item.getIs_late())) {
                        helper.setTextColor(R.id.tv_remarks, mContext.getResources().getColor(R.color.text_red));
                    } else {
                        helper.setTextColor(R.id.tv_remarks, mContext.getResources().getColor(R.color.color_72b));
                    }
                    break;
                case "2"://下班
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_72b));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.item_btn_green));
                    // Off-duty rows use is_retreat in the same way that on-duty rows use is_late.
                    if ("1".equals(item.getIs_retreat())) {
                        helper.setTextColor(R.id.tv_remarks, mContext.getResources().getColor(R.color.text_red));
                    } else {
                        helper.setTextColor(R.id.tv_remarks, mContext.getResources().getColor(R.color.color_72b));
                    }
                    break;
                case "3"://缺卡
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_check));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.item_btn_red));
                    // A missing punch paints the remarks red whatever the flags say.
                    helper.setTextColor(R.id.tv_remarks, mContext.getResources().getColor(R.color.text_red));
                    break;
            }
        }
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_position, item.getPosition())
                .setText(R.id.tv_time, item.getCreated_at())
                .setText(R.id.tv_location, item.getLocation())
                .setText(R.id.tv_remarks, item.getClock_title());
    }
}
