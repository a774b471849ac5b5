/*
 * Binds the user's question orders into my_question_item rows: order number, question text, SKU
 * title and lecturer name, plus a status label mapped from the order status code.
 */
package com.cynotor.app.teacheronline.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.teacheronline.bean.OrderLisrInfo;

import java.util.List;

public class QuestionOrderListAdapter extends BaseQuickAdapter<OrderLisrInfo.DataBeanX.DataBean, BaseViewHolder> {

    public QuestionOrderListAdapter(List<OrderLisrInfo.DataBeanX.DataBean> data) {
        super(R.layout.my_question_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderLisrInfo.DataBeanX.DataBean item) {
        if (item != null) {
            viewHolder.setText(R.id.tv_order_num, item.getOrder_sn())
                    .setText(R.id.tv_my_question, item.getProblem_content())
                    .setText(R.id.tv_question_type, item.getSku_title())
                    .setText(R.id.tv_teacher_name, item.getLecturer_name());

            TextView mOrder_status = viewHolder.getView(R.id.tv_order_status);

            // "0" shows unpaid, "1" paid and "2" cancelled. Any other value, including null, falls
            // through to expired. equals is called on the literal, so a null status does not
            // throw.
            if ("0".equals(item.getOrder_status())) {
                mOrder_status.setText("未支付");

            } else if ("1".equals(item.getOrder_status())) {
                mOrder_status.setText("已支付");

            } else if ("2".equals(item.getOrder_status())) {
                mOrder_status.setText("已取消");

            } else {
                mOrder_status.setText("已过期");
            }

        }


    }


}
