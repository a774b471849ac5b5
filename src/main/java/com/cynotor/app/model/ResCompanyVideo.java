/*
 * Maps one page of company videos: the inherited ResponseBean part plus maxPage and that page's
 * CourseItemBean rows.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 企业视频列表（分页）
 */
public class ResCompanyVideo extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while CommentListBean keeps maxPage as a String; it reads 0 until set.
         */
        private int maxPage;
        private List<CourseItemBean> data;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<CourseItemBean> getData() {
            return data;
        }

        public void setData(List<CourseItemBean> data) {
            this.data = data;
        }
    }
}
