/*
 * Holds one page of purchase records. It wraps the base response, and its data carries last_page
 * and the order list. Each order has an id, a creation time and a buyer nickname, all strings.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 采购记录（分页）
 */
public class CourseOrderListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Paging uses last_page here, while the shop beans use maxPage. It is a string, so parse
         * it before comparing: "10" sorts before "9" as text.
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

        public static class DataBean {
            /**
             * One order. order_id is present here but not in CourseOrderInfoBean, which has the
             * same time and nickname fields.
             */
            private String order_id;
            private String created_at;
            private String nickname; // 购买人

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
