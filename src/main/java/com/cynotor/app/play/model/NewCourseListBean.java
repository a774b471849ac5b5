/*
 * Maps a paged list of new courses. The response extends ResponseBean, and its DataBeanX carries
 * paging strings plus one page of DataBean course rows. Items are reached as getData().getData(),
 * and either level stays null when unset, so callers check both before iterating.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 新课抢鲜列表
 */
public class NewCourseListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Same paging shape as the interview and offline course lists: maxPage and last_page are
     * strings. Parse them before comparing, for example Integer.parseInt("3") against the page
     * just loaded.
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
         * One new-course row. Unlike CourseLabelModel it has no is_hot or tags field, only the
         * is_buy flag.
         */
        public static class DataBean {
            private String course_lists_id;
            private String course_lists_title;
            private String teacher_name;
            private String teacher_position;
            /**
             * The purchase flag is a String, so compare it as text; an int comparison will not
             * compile against it.
             */
            private String is_buy;
            /**
             * course_num and study_num are counts kept as strings. Integer.parseInt throws
             * NumberFormatException on null or non-digit text, so guard before parsing.
             */
            private String course_num;
            private String study_num;
            private String cover;

            public String getCourse_lists_id() {
                return course_lists_id;
            }

            public void setCourse_lists_id(String course_lists_id) {
                this.course_lists_id = course_lists_id;
            }

            public String getCourse_lists_title() {
                return course_lists_title;
            }

            public void setCourse_lists_title(String course_lists_title) {
                this.course_lists_title = course_lists_title;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTeacher_position() {
                return teacher_position;
            }

            public void setTeacher_position(String teacher_position) {
                this.teacher_position = teacher_position;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(String is_buy) {
                this.is_buy = is_buy;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getStudy_num() {
                return study_num;
            }

            public void setStudy_num(String study_num) {
                this.study_num = study_num;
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
