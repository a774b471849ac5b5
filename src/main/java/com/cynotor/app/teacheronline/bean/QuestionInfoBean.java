/*
 * Response for one company question: title, content and creation time as strings, plus the
 * answering lecturer as a full LecturerBean.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 企业问题详情（/api/v1/problem-info）：问题和回答它的讲师
 */
public class QuestionInfoBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * Creation time kept as the text received.
         */
        private String created_at;
        /**
         * A full lecturer object, so name, position, company, cover list and types are all
         * available here.
         */
        private LecturerBean lecturer;

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getContent() { return content; }

        public void setContent(String content) { this.content = content; }

        public String getCreated_at() { return created_at; }

        public void setCreated_at(String created_at) { this.created_at = created_at; }

        public LecturerBean getLecturer() { return lecturer; }

        public void setLecturer(LecturerBean lecturer) { this.lecturer = lecturer; }
    }
}
