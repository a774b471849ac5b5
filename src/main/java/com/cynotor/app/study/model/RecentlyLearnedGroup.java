/*
 * Groups recently learned courses under one month header: a long header value plus a list of
 * OpenBean entries, each holding a course's title, money text, course id, course list id and
 * cover. Both levels are plain holders with getters and setters. OpenBean declares only its
 * five-argument constructor, so no entry can be created without passing all five values.
 */
package com.cynotor.app.study.model;

import java.util.List;

public class RecentlyLearnedGroup {

    /**
     * Kept as a long rather than as text; nothing in this class formats or checks it.
     */
    private long headermonth;
    /**
     * Public as well as reachable through getOpen and setOpen, so callers can read or replace it
     * directly; it stays null until set.
     */
    public List<OpenBean> open;

    public long getHeadermonth() {
        return headermonth;
    }

    public void setHeadermonth(long headermonth) {
        this.headermonth = headermonth;
    }

    public List<OpenBean> getOpen() {
        return open;
    }

    public void setOpen(List<OpenBean> open) {
        this.open = open;
    }

    public static class OpenBean {

        private String title;
        private String money;
        private String course_id;
        private String course_list_id;
        private String course_cover;

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getCourse_list_id() {
            return course_list_id;
        }

        public void setCourse_list_id(String course_list_id) {
            this.course_list_id = course_list_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        /**
         * Takes five strings in the order title, money, course_id, course_list_id, course_cover,
         * so swapped arguments still compile.
         */
        public OpenBean(String title, String money, String course_id, String course_list_id, String course_cover) {
            this.title = title;
            this.money = money;
            this.course_id = course_id;
            this.course_list_id = course_list_id;
            this.course_cover = course_cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
