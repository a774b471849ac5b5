/*
 * Reply whose data is a plain list of company-size options, each pairing an id with a size string.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 企业规模选项
 */
public class ScaleListBean extends ResponseBean {
    /**
     * Stays null until setData runs, so callers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One option; both id and size are kept as strings.
     */
    public static class DataBean {
        private String id;
        private String size;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
