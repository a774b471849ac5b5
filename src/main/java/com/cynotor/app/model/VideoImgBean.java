/*
 * Paged course-list reply: data wraps the course items with the highest page number.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 课程列表（分页）
 */
public class VideoImgBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so a caller must parse it before comparing page numbers. A reply of
         * "3" means pages 1 to 3 exist.
         */
        private String maxPage;
        /**
         * The course items of the current page.
         */
        private List<CourseItemBean> data;

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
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
