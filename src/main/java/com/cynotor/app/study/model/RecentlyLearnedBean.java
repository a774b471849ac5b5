/*
 * Holds one page of recently played lessons. It wraps the base response, and its data carries
 * last_page and the entries. Each entry has two ids, title, cover, author, the last play date,
 * watched minutes, total minutes and percent done, all as strings.
 */
package com.cynotor.app.study.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;

/**
 * 学习 - 最近学习记录（分页），每条是一节课最后一次播放的进度
 */
public class RecentlyLearnedBean extends ResponseBean {

    private DataBeanx data;

    public DataBeanx getData() {
        return data;
    }

    public void setData(DataBeanx data) {
        this.data = data;
    }

    public static class DataBeanx {
        private String last_page;
        /**
         * Declared as ArrayList rather than List, unlike the other page beans.
         */
        private ArrayList<DataBean> data;

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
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
             * Two ids: course_id for the entry itself, and course_list_id, which matches the
             * course key in CourseListsBean.
             */
            private String course_id;
            private String course_list_id;
            private String course_title;
            private String course_cover;
            private String author_name;
            private String author_position;
            /**
             * Date only, with no time part. Parse it with the pattern in the comment if a Date is
             * needed.
             */
            private String last_play_time; // yyyy-MM-dd
            /**
             * Watched and total minutes are both strings. Deriving a share from them, e.g. 12 of
             * 48 minutes gives 12 * 100 / 48 = 25, is separate from the percent field, which this
             * class does not compute.
             */
            private String watch; // 已看分钟数
            private String duration; // 总分钟数
            /**
             * A string, so parse it before using it as a progress value, e.g.
             * Integer.parseInt("25").
             */
            private String percent; // 完成百分比

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_list_id() {
                return course_list_id;
            }

            public void setCourse_list_id(String course_list_id) {
                this.course_list_id = course_list_id;
            }

            public String getCourse_title() {
                return course_title;
            }

            public void setCourse_title(String course_title) {
                this.course_title = course_title;
            }

            public String getCourse_cover() {
                return course_cover;
            }

            public void setCourse_cover(String course_cover) {
                this.course_cover = course_cover;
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

            public String getLast_play_time() {
                return last_play_time;
            }

            public void setLast_play_time(String last_play_time) {
                this.last_play_time = last_play_time;
            }

            public String getWatch() {
                return watch;
            }

            public void setWatch(String watch) {
                this.watch = watch;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }
}
