/*
 * Response for a notice's comments, nested two levels deep. The top-level data object wraps a list
 * of comment entries, so callers reach the comments through getData().getData(). Each level stays
 * null until set, so both need a check. Every comment field is a plain string stored as received,
 * including the delete-permission flag.
 */
package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 公告评论列表：data.data 为评论；is_power_delete 为 "1" 时当前用户可删除该评论
 */
public class NoticeCommentListBean extends ResponseBean {
    /**
     * Object wrapper rather than a list, matching the nested shape of the response.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Exists only to carry the inner comment list.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One comment: id, author nickname and avatar, text, time and permission flag.
         */
        public static class DataBean {
            private String comment_id;
            private String nickname;
            private String avatar;
            private String content;
            private String created_at;
            /**
             * Held as text with no conversion; the comparison against "1" is done by whoever reads
             * it.
             */
            private String is_power_delete;

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getIs_power_delete() {
                return is_power_delete;
            }

            public void setIs_power_delete(String is_power_delete) {
                this.is_power_delete = is_power_delete;
            }
        }
    }
}
