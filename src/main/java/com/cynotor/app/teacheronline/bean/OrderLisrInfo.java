/*
 * Response for one page of the user's question orders. It is a PageInfo of items with the order
 * number, question content, sku title, lecturer name and order status, all strings. Unlike the
 * detail response, each item carries plain names rather than nested lecturer or way objects.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 我的提问订单（/api/v1/problem-order-lists，分页）
 */
public class OrderLisrInfo extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    public static class DataBeanX extends PageInfo<DataBeanX.DataBean> {
        public static class DataBean {
            /**
             * Same field name as MyOrderDetailsInfo.OrderInfoBean's order_sn, which lets a list
             * row be matched to its detail.
             */
            private String order_sn;
            private String problem_content;
            private String sku_title;
            private String lecturer_name;
            /**
             * Kept as text, like order_status in the detail response.
             */
            private String order_status;

            public String getOrder_sn() { return order_sn; }

            public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }

            public String getProblem_content() { return problem_content; }

            public void setProblem_content(String problem_content) { this.problem_content = problem_content; }

            public String getSku_title() { return sku_title; }

            public void setSku_title(String sku_title) { this.sku_title = sku_title; }

            public String getLecturer_name() { return lecturer_name; }

            public void setLecturer_name(String lecturer_name) { this.lecturer_name = lecturer_name; }

            public String getOrder_status() { return order_status; }

            public void setOrder_status(String order_status) { this.order_status = order_status; }
        }
    }
}
