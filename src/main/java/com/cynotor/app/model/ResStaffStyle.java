/*
 * Maps one page of staff-style posts: the inherited ResponseBean part plus a DataBeanX with
 * maxPage and the rows. Each row has the same seven fields as CompanyNewsBean (id, title, content,
 * img, url, created_at and allow_delete) but is a separate nested type. Code written for
 * CompanyNewsBean therefore cannot take these rows without copying them field by field.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 员工风采列表（分页）
 */
public class ResStaffStyle extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * An int, unlike the String maxPage in CommentListBean; it reads 0 until set.
         */
        private int maxPage;
        private List<DataBean> data;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * All fields are text and stay null until set.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String content;
            private String img;
            private String url;
            private String created_at;
            private String allow_delete; // "1" 为可删除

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Returns text; test it with "1".equals(getAllow_delete()) so that a null flag counts
             * as not deletable.
             */
            public String getAllow_delete() {
                return allow_delete;
            }

            public void setAllow_delete(String allow_delete) {
                this.allow_delete = allow_delete;
            }
        }
    }
}
