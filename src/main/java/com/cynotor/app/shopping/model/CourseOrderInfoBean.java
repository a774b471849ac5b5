/*
 * Wraps the base response around a single order's creation time and buyer nickname. Both are
 * strings as received; any formatting of created_at is up to the caller.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 采购记录 - 订单信息
 */
public class CourseOrderInfoBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String created_at;
        private String nickname; // 购买人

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
