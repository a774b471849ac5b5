/*
 * Maps one page of the user's course reviews in three levels. The reply wraps DataBeanx, which
 * holds the page count and the rows. Each row DataBean carries the reviewer, the date and the
 * course fields, and each TagsBean holds one tag name. Callers reach the rows with
 * getData().getData() and a row's tags with getTags().
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 我的评价列表（/api/v1/personal/comments）：评价人、时间、课程及最多两个评价标签
 */
public class MyEvaluationListsBean extends ResponseBean {
    /**
     * Null until set; check it before reading any rows.
     */
    private DataBeanx data;

    public DataBeanx getData() {
        return data;
    }

    public void setData(DataBeanx data) {
        this.data = data;
    }

    /**
     * The nested class is spelled DataBeanx with a lower-case x, unlike the DataBeanX of the other
     * list models, so references must match that spelling.
     */
    public static class DataBeanx {
        /**
         * A String page count, whereas CourseListModel and VersionListModel use int; parse it
         * before comparing it with a page number.
         */
        private String last_page;
        private List<DataBean> data;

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
            private String course_list_id;
            private String nickname;
            private String avatar;
            /**
             * Kept as the raw string of the reply; nothing here parses or formats it.
             */
            private String created_at;
            private String course_list_title;
            private String course_list_cover;
            private String author_name;
            private String author_position;
            /**
             * Null until set. Each TagsBean carries only a name and no id, so tags cannot be
             * matched by id.
             */
            private List<TagsBean> tags;

            public String getCourse_list_id() {
                return course_list_id;
            }

            public void setCourse_list_id(String course_list_id) {
                this.course_list_id = course_list_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCourse_list_title() {
                return course_list_title;
            }

            public void setCourse_list_title(String course_list_title) {
                this.course_list_title = course_list_title;
            }

            public String getCourse_list_cover() {
                return course_list_cover;
            }

            public void setCourse_list_cover(String course_list_cover) {
                this.course_list_cover = course_list_cover;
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

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            public static class TagsBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
