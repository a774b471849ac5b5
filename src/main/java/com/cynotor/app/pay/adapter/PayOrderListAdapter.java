/*
 * Binds one order row: if the order has courses, the first course supplies the title, cover image
 * and the price shown in the paid-in field, and for any non-null item the order's own price and
 * creation date are always written.
 */
package com.cynotor.app.pay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.pay.model.PersonalOrderBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PayOrderListAdapter extends BaseQuickAdapter<PersonalOrderBean.DataBeanX.DataBean, BaseViewHolder> {

    public PayOrderListAdapter(List<PersonalOrderBean.DataBeanX.DataBean> data) {
        super(R.layout.item_pay_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalOrderBean.DataBeanX.DataBean item) {
        // Scales the row for the screen before any text is set, on every bind, because rows are
        // recycled.
        AutoUtils.autoSize(helper.itemView);
        if (item != null) {

            // Only the first course of the order is shown, even when the order holds several.
            if (CheckUtils.isNotEmpty(item.getCourses())) {
                String title = item.getCourses().get(0).getTitle();
                helper.setText(R.id.tv_title, title);
                String cover = item.getCourses().get(0).getCover();
                GlideLoader.loadUrlFixImage(UIUtils.getContext(), cover, (ImageView) helper.getView(R.id.iv_cover));
                String Price = item.getCourses().get(0).getPrice();
                helper.setText(R.id.tv_Paid_in_price, "¥" + Price);
            }
            // The order-level price goes to tv_courses_price, while the first course's price went
            // to tv_Paid_in_price above. Both get a plain "¥" prefix with no number formatting.
            helper.setText(R.id.tv_courses_price, "¥" + item.getPrice())
                    .setText(R.id.tv_date, item.getCreated_at());
        }
    }
}
