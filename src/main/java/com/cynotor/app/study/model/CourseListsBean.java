/*
 * Holds one page of the user's courses. It wraps the base response, and its data carries a total,
 * last_page and the course list. The total, last_page and every course's counts are strings, and
 * the list is null until set.
 */
package com.cynotor.app.study.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 学习 - 我的课程（分页）
 */
public class CourseListsBean extends ResponseBean {

    private DataBeanx data;

    public DataBeanx getData() {
        return data;
    }

    public void setData(DataBeanx data) {
        this.data = data;
    }

    public static class DataBeanx {
        /**
         * Both total and last_page are strings. Parse them before comparing or adding, since "10"
         * orders before "9" as text.
         */
        private String total;
        private String last_page;
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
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

        public static class DataBean {
            /**
             * The key here is course_list_id, singular, unlike course_lists_id in the shopping
             * models.
             */
            private String course_list_id;
            private String title;
            private String cover;
            /**
             * Teacher fields are named author_name and author_position here, where the shopping
             * models use teacher_name and teacher_position.
             */
            private String author_name;
            private String author_position;
            private String courses_count; // 课时数
            private String click; // 学习人数
            /**
             * Comment count. Like the other counts, it is a string that is null until set.
             */
            private String comments_count;

            public String getCourse_list_id() {
                return course_list_id;
            }

            public void setCourse_list_id(String course_list_id) {
                this.course_list_id = course_list_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_position() {
                return author_position;
            }

            public void setAuthor_position(String author_position) {
                this.author_position = author_position;
            }

            public String getCourses_count() {
                return courses_count;
            }

            public void setCourses_count(String courses_count) {
                this.courses_count = courses_count;
            }

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getComments_count() {
                return comments_count;
            }

            public void setComments_count(String comments_count) {
                this.comments_count = comments_count;
            }
        }
    }
}
