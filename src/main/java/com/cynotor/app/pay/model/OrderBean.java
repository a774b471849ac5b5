/*
 * Reply to order creation. Its data holds only the new order's serial number, as a string.
 */
package com.cynotor.app.pay.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 生成订单：返回订单编号
 */
public class OrderBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Named order_sn, as in the offline order detail.
         */
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }
    }
}
