/*
 * Maps a paged course-review response: the inherited ResponseBean part plus a DataBeanX wrapper
 * holding the page count and the review list. Each review carries the author's phone and avatar,
 * its time, a star rating and a list of tag objects. Reviews are reached through
 * getData().getData(), and any level that was never set is null.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 课程评价列表（分页）
 */
public class CommentListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Kept as a String, unlike the int maxPage in ResCompanyVideo, ResNewList and
         * ResStaffStyle, so paging code must parse it before comparing it with a page number.
         */
        private String maxPage;
        private List<DataBean> data;

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String phone;
            private String avatar;
            private String created_at;
            /**
             * A String, so it must be parsed before it can be used as a number of stars.
             */
            private String star_num; // 星级 1-5
            private List<TagsBean> tags;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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

            public String getStar_num() {
                return star_num;
            }

            public void setStar_num(String star_num) {
                this.star_num = star_num;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * Each tag is wrapped in its own object with a single tag_name, so showing the tags
             * means mapping the list to their names.
             */
            public static class TagsBean {
                private String tag_name;

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }
        }
    }
}
