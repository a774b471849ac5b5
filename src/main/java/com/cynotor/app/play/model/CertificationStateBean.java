/*
 * Holds a response whose data part carries a single certification status string, adding only that
 * nested object to ResponseBean.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 任务的天眼认证状态
 */
public class CertificationStateBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so compare it with "1" as text, not as a number.
         */
        private String status_value; // 1 已认证

        public String getStatus_value() {
            return status_value;
        }

        public void setStatus_value(String status_value) {
            this.status_value = status_value;
        }
    }
}
