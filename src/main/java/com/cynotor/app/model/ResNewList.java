/*
 * Maps one page of company news: the inherited ResponseBean part plus maxPage and CompanyNewsBean
 * rows. HomeCompanyBean uses the same row type for its news list, so one handler for news rows
 * fits both.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 企业新闻列表（分页）
 */
public class ResNewList extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 until set.
         */
        private int maxPage;
        private List<CompanyNewsBean> data;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<CompanyNewsBean> getData() {
            return data;
        }

        public void setData(List<CompanyNewsBean> data) {
            this.data = data;
        }
    }
}
