/*
 * Detail response for an offline course: a nested DataBean with the id, a page address and a
 * signature string.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 线下课详情：H5 地址和签名
 */
public class PreferredCourseDetailBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String url;
        /**
         * The key is sgin as written here. Renaming the field or its getter and setter changes
         * which key a name-based parser fills.
         */
        private String sgin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSgin() {
            return sgin;
        }

        public void setSgin(String sgin) {
            this.sgin = sgin;
        }
    }
}
