/*
 * Carries a response whose data is one flat list of recommended courses, each a DataBean of plain
 * String fields. Unlike the paged beans beside it, it has no last_page, so no page count comes
 * with the list.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 推荐课程
 */
public class RecommendCourseListBean extends ResponseBean {
    /**
     * Stays null until set, so code that reads getData must check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recommended course; every field, the id included, is text with no validation or default
     * value.
     */
    public static class DataBean {
        private String course_lists_id;
        private String title;
        private String cover;
        private String author_name;
        private String author_position;
        /**
         * course_num and study_num are counts held as strings, so a caller that needs numbers must
         * parse them and handle null or non-numeric text; for example "12" parses to 12, while ""
         * makes Integer.parseInt throw NumberFormatException.
         */
        private String course_num;
        private String study_num;

        public String getCourse_lists_id() {
            return course_lists_id;
        }

        public void setCourse_lists_id(String course_lists_id) {
            this.course_lists_id = course_lists_id;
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
    }
}
