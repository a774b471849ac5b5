/*
 * Maps one page of the task completion list: the inherited ResponseBean part plus last_page and
 * that page's MoreBean items.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 任务完成情况列表（分页）
 */
public class MoreTaskBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int last_page;
        /**
         * The rows of this page; null until set, so check before iterating.
         */
        private List<MoreBean> data;

        public int getLast_Page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<MoreBean> getData() {
            return data;
        }

        public void setData(List<MoreBean> data) {
            this.data = data;
        }
    }
}
