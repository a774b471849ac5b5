/*
 * Maps an online EMBA list response in three levels: code and info at the top, a DataDTO wrapper,
 * and inside it a list of DataDTO2 entries. Only DataDTO2 is Serializable, so an entry can be
 * written out without its enclosing response. EmbaDataReBean reuses DataDTO2 for a single entry.
 * Counts and money are strings, while progress and status values are ints, so an int field left
 * unset reads as 0 rather than null.
 */
package com.cynotor.app.play.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在线 EMBA 列表（Gson 解析）
 */
public class EMBAChildBean {
    /**
     * code is text, so any check against a status code is a string comparison.
     */
    private String code;
    private String info;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Wrapper for the nested data object; the entry list sits one level deeper, reached as
     * getData().getData().
     */
    public static class DataDTO {
        private List<DataDTO2> data;

        public List<DataDTO2> getData() {
            return data;
        }

        public void setData(List<DataDTO2> data) {
            this.data = data;
        }

        /**
         * One EMBA entry. The same type is the data of EmbaDataReBean, so a change here changes
         * both responses.
         */
        public static class DataDTO2 implements Serializable {
            /**
             * A fixed UID stops a changed class from getting a new computed one, so older
             * serialized entries still load while the fields stay compatible.
             */
            private static final long serialVersionUID = 1L;
            private int id;
            private String title;
            private String subtitle;
            private String introduction;
            private String cover;
            /**
             * One string holds several image addresses; split it on commas to get each image, and
             * check for null first.
             */
            private String slideshow; // 轮播图，逗号分隔
            /**
             * Price is kept as text, so parse it before any arithmetic.
             */
            private String price;
            private String buy_number;
            private String course_list_num;
            private String course_num;
            /**
             * The completed and unfinished counts are separate strings; nothing here keeps them
             * summing to course_num.
             */
            private String complete_course_num;
            private String undone_course_num;
            /**
             * A percent as an int, for example 40 for 40%. Dividing by 100 must use floating
             * point, since 40 / 100 in int gives 0.
             */
            private int complete_plan; // 学习进度百分比
            /**
             * Stays 0 when not set, and 0 is also one of the three codes, so an unset value cannot
             * be told apart from code 0.
             */
            private int status; // 证书状态 0/1/2
            /**
             * Also defaults to 0 when not set, which reads as not bought.
             */
            private int buy_status; // 0 未购买 1 已购买

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getSlideshow() {
                return slideshow;
            }

            public void setSlideshow(String slideshow) {
                this.slideshow = slideshow;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBuy_number() {
                return buy_number;
            }

            public void setBuy_number(String buy_number) {
                this.buy_number = buy_number;
            }

            public String getCourse_list_num() {
                return course_list_num;
            }

            public void setCourse_list_num(String course_list_num) {
                this.course_list_num = course_list_num;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getComplete_course_num() {
                return complete_course_num;
            }

            public void setComplete_course_num(String complete_course_num) {
                this.complete_course_num = complete_course_num;
            }

            public String getUndone_course_num() {
                return undone_course_num;
            }

            public void setUndone_course_num(String undone_course_num) {
                this.undone_course_num = undone_course_num;
            }

            public int getComplete_plan() {
                return complete_plan;
            }

            public void setComplete_plan(int complete_plan) {
                this.complete_plan = complete_plan;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBuy_status() {
                return buy_status;
            }

            public void setBuy_status(int buy_status) {
                this.buy_status = buy_status;
            }
        }
    }
}
