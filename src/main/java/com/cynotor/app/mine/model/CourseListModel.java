/*
 * Maps one page of a course list reply. The outer object wraps a DataBeanX holding the page count
 * and the rows, so a caller reaches the rows with getData().getData(). Neither level has an
 * initializer, so either one is null until set.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import java.util.ArrayList;

/**
 * 课程列表的一页：企业已购课程（/api/v1/company-courselist）与排行榜课程共用
 */
public class CourseListModel extends ResponseBean {
    /**
     * Stays null until a reply or setData fills it; check it before reading the page.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * An int, unlike the String page counts of the favourites and help lists, so it compares
         * with a page number directly. It is 0 until set.
         */
        private int last_page;
        private ArrayList<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public void setData(ArrayList<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * course_lists_id and course_list_id differ by one letter and are separate fields.
             * Reading the wrong one gives null or a different value, with no fallback between
             * them.
             */
            private String course_lists_id;
            private String course_list_id;
            private String order_lists_id;
            private String course_lists_title;
            /**
             * course_lists_title, title and name are kept apart, and nothing here falls back from
             * one to another when one is null. A view must therefore read the field its list
             * fills.
             */
            private String title;
            private String name;
            private String author_name;
            private String author_position;
            /**
             * course_num, study_num and click are Strings. Parse them before any arithmetic or
             * numeric sort, because a plain string sort puts "10" before "9".
             */
            private String course_num;
            private String courses;
            private String study_num;
            private String click;
            private String cover;
            /**
             * A String, so test it by comparing text, not as a boolean.
             */
            private String is_buy;

            public String getCourse_lists_id() {
                return course_lists_id;
            }

            public void setCourse_lists_id(String course_lists_id) {
                this.course_lists_id = course_lists_id;
            }

            public String getCourse_list_id() {
                return course_list_id;
            }

            public void setCourse_list_id(String course_list_id) {
                this.course_list_id = course_list_id;
            }

            public String getOrder_lists_id() {
                return order_lists_id;
            }

            public void setOrder_lists_id(String order_lists_id) {
                this.order_lists_id = order_lists_id;
            }

            public String getCourse_lists_title() {
                return course_lists_title;
            }

            public void setCourse_lists_title(String course_lists_title) {
                this.course_lists_title = course_lists_title;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getCourses() {
                return courses;
            }

            public void setCourses(String courses) {
                this.courses = courses;
            }

            public String getStudy_num() {
                return study_num;
            }

            public void setStudy_num(String study_num) {
                this.study_num = study_num;
            }

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(String is_buy) {
                this.is_buy = is_buy;
            }
        }
    }
}
