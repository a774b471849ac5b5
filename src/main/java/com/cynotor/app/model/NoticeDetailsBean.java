/*
 * Maps the detail response used for notices and news: the inherited ResponseBean part plus one
 * DataBean with title, author name, time and body.
 */
package com.cynotor.app.model;

/**
 * 公告/新闻详情
 */
public class NoticeDetailsBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String username;
        /**
         * Named start_time here, while NoticesBean and CompanyNewsBean use created_at, so code
         * moving from a list row to its detail has to map between the two names.
         */
        private String start_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
