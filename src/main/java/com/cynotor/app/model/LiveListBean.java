/*
 * Maps one page of the live broadcast list: the inherited ResponseBean part plus last_page and
 * that page's LiveBean items. A caller loading more pages can stop once the requested page reaches
 * last_page, for example after page 3 when last_page is 3.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 直播列表（分页）
 */
public class LiveListBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 until set.
         */
        private int last_page;
        private List<LiveBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<LiveBean> getData() {
            return data;
        }

        public void setData(List<LiveBean> data) {
            this.data = data;
        }
    }
}
