/*
 * Detail reply for an offline-course order. data holds the order number, its creation time and
 * status, and one nested offline course with title, cover and price. Every value is a string,
 * including status and price.
 */
package com.cynotor.app.pay.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 线下课订单详情
 */
public class OrderDetailInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Named order_sn here but order_no in the finished-order detail, so code that handles both
         * must read each by its own getter.
         */
        private String order_sn;
        /**
         * A preformatted string that is shown as received; nothing here parses it.
         */
        private String created_at;
        /**
         * Status is compared as text, so "0" has to match exactly; the number 0 would not.
         */
        private String order_status; // 0 待支付
        /**
         * Holds one course, not a list like the other order replies. It is null if the reply has
         * no offline block.
         */
        private OfflineBean offline;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public OfflineBean getOffline() {
            return offline;
        }

        public void setOffline(OfflineBean offline) {
            this.offline = offline;
        }
    }

    /**
     * Holds the same three fields as OrderCourseBean but is a separate type, so values from one
     * cannot be put into the other's lists.
     */
    public static class OfflineBean {
        private String title;
        private String cover;
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
