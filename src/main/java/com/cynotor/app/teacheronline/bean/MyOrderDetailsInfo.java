/*
 * Response for one question order's details. DataBean joins the order record, the lecturer and the
 * answering way, reusing LecturerBean and LearningTypeInfo.ConsultWayBean. OrderDetailsInfo uses
 * the same DataBean, so the creation and detail screens read one shape. Money and status values
 * are strings and need parsing or string comparison.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 提问订单详情（/api/v1/problem-order-info）：订单、讲师和答疑方式。order_status "0" 未支付，"1" 已支付，"2" 已取消，其他已过期
 */
public class MyOrderDetailsInfo extends ResponseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    /**
     * Also the data type of OrderDetailsInfo, so changes here affect the order-creation response
     * too.
     */
    public static class DataBean {
        private OrderInfoBean order_info;
        private LecturerBean lecturer;
        /**
         * Shares ConsultWayBean with LearningTypeInfo, giving the way's sku_title and icon.
         */
        private LearningTypeInfo.ConsultWayBean consult_way;

        public OrderInfoBean getOrder_info() { return order_info; }

        public void setOrder_info(OrderInfoBean order_info) { this.order_info = order_info; }

        public LecturerBean getLecturer() { return lecturer; }

        public void setLecturer(LecturerBean lecturer) { this.lecturer = lecturer; }

        public LearningTypeInfo.ConsultWayBean getConsult_way() { return consult_way; }

        public void setConsult_way(LearningTypeInfo.ConsultWayBean consult_way) { this.consult_way = consult_way; }
    }

    /** 订单：编号、状态、下单时间、原价、优惠、实付 */
    public static class OrderInfoBean {
        private String order_sn;
        /**
         * Compared as text; any value other than "0", "1" or "2" falls into the last status case.
         */
        private String order_status;
        private String created_at;
        /**
         * Original price, discount and paid amount arrive as three separate strings and are shown
         * as given. None of them is derived from the others here.
         */
        private String order_price;
        private String district_money;
        private String payment_money;

        public String getOrder_sn() { return order_sn; }

        public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }

        public String getOrder_status() { return order_status; }

        public void setOrder_status(String order_status) { this.order_status = order_status; }

        public String getCreated_at() { return created_at; }

        public void setCreated_at(String created_at) { this.created_at = created_at; }

        public String getOrder_price() { return order_price; }

        public void setOrder_price(String order_price) { this.order_price = order_price; }

        public String getDistrict_money() { return district_money; }

        public void setDistrict_money(String district_money) { this.district_money = district_money; }

        public String getPayment_money() { return payment_money; }

        public void setPayment_money(String payment_money) { this.payment_money = payment_money; }
    }
}
