/*
 * Detail reply for a finished order. data holds the order number, pay type, creation and payment
 * times, a course list, and, for offline courses, a start time, location and coordinates. Every
 * scalar is a string, and fields that a reply lacks stay null.
 */
package com.cynotor.app.pay.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 我的订单 - 已完成订单详情（线下课另有上课时间和地点）
 */
public class OrderInfo extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Named order_no here, while the order detail and order creation replies use order_sn.
         */
        private String order_no;
        /**
         * Kept as a raw string; nothing here maps it to a payment method.
         */
        private String pay_type;
        private String created_at;
        /**
         * When the order was paid, shown as received next to created_at.
         */
        private String payed_at;
        /**
         * Filled only for offline courses; for online ones it stays null unless set.
         */
        private String start_time;
        private String location;
        /**
         * Latitude as a string, paired with lng. Both must be parsed to numbers before any map
         * use, and they stay null for online courses.
         */
        private String lat;
        private String lng;
        /**
         * The courses covered by the order, each with title, cover and price.
         */
        private List<OrderCourseBean> courses;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPayed_at() {
            return payed_at;
        }

        public void setPayed_at(String payed_at) {
            this.payed_at = payed_at;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public List<OrderCourseBean> getCourses() {
            return courses;
        }

        public void setCourses(List<OrderCourseBean> courses) {
            this.courses = courses;
        }
    }
}
