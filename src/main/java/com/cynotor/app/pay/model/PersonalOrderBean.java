/*
 * Paged reply for "my orders". An outer wrapper holds the last page number and a list of orders,
 * and each order holds its id, price, creation time and courses. The same shape serves each order
 * type named in the class comment.
 */
package com.cynotor.app.pay.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 我的订单列表（分页），type 为 user / offline / emba
 */
public class PersonalOrderBean extends ResponseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper; the class name keeps it apart from the per-order DataBean nested inside it.
     */
    public static class DataBeanX {
        /**
         * A string, as in the course list, so it must be parsed before it is compared with the
         * current page.
         */
        private String last_page;
        private List<DataBean> data;

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order in the list.
         */
        public static class DataBean {
            /**
             * Named order_id here, while the detail replies use order_no and order_sn.
             */
            private String order_id;
            /**
             * A preformatted string, shown as received.
             */
            private String price;
            private String created_at;
            /**
             * The courses in this order, shown under it in the list.
             */
            private List<OrderCourseBean> courses;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public List<OrderCourseBean> getCourses() {
                return courses;
            }

            public void setCourses(List<OrderCourseBean> courses) {
                this.courses = courses;
            }
        }
    }
}
