/*
 * Holds one page of course-shop categories. It wraps the base response, and its data carries
 * maxPage and a list of categories, each with a type_id and a title.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 课程商城 - 课程分类（分页）
 */
public class CourseShoppingBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String maxPage;
        private List<DataBean> data;

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * type_id identifies the category and title names it; both are strings.
             */
            private String type_id;
            private String title;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
