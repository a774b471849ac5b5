/*
 * Models the paged task list: the response's data is a DataBeanX that holds one page of tasks in
 * data and the page count in last_page. Each DataBean row combines task facts (id, title,
 * created_at, description, cover) with a nickname, an avatar and the done and undone counts, all
 * as strings. Paging code must parse last_page before comparing it with its own page counter.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 培训任务列表（我的待完成 / 已完成，管理员的全部任务）：data.data 为一页任务，data.last_page 为总页数
 */
public class TrainingBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Named DataBeanX because it encloses a class called DataBean, and Java does not let a nested
     * class share the name of a class that encloses it.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Total page count as text; a null or non-numeric value makes Integer.parseInt throw, so
         * guard the parse.
         */
        private String last_page;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public static class DataBean {
            private String id;
            private String title;
            /**
             * Kept as an unparsed string; the date format is whatever the response carries.
             */
            private String created_at;
            private String description;
            private String nickname;
            /**
             * done_num and undone_num are separate counts in text form; "3" and "2", for example,
             * must be parsed before any arithmetic, such as adding them to get 5.
             */
            private String done_num;
            private String undone_num;
            private String avatar;
            private String train_cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDone_num() {
                return done_num;
            }

            public void setDone_num(String done_num) {
                this.done_num = done_num;
            }

            public String getUndone_num() {
                return undone_num;
            }

            public void setUndone_num(String undone_num) {
                this.undone_num = undone_num;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getTrain_cover() {
                return train_cover;
            }

            public void setTrain_cover(String train_cover) {
                this.train_cover = train_cover;
            }
        }
    }
}
