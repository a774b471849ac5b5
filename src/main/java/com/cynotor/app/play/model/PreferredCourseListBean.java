/*
 * Maps a paged list of offline preferred courses. ResponseBean is extended with a DataBeanX of
 * paging strings and one page of DataBean rows, reached as getData().getData(). Its rows use id,
 * title, user_name and position, where the online course rows use course_lists_id,
 * course_lists_title and teacher fields, so the two row types are not interchangeable.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 线下优选课列表
 */
public class PreferredCourseListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * maxPage and last_page are strings that stay null when unset; parse them before any numeric
     * comparison.
     */
    public static class DataBeanX {
        private String maxPage;
        private String last_page;
        private List<DataBean> data;

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One offline course. description is free text, and course_num and user_num are counts
         * kept as text.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String description;
            private String user_name;
            private String position;
            private String course_num;
            /**
             * user_num is a count held as a string. Integer.parseInt throws on null or non-digit
             * text, so check it before converting.
             */
            private String user_num;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getUser_num() {
                return user_num;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
