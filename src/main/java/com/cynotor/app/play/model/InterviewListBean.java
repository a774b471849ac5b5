/*
 * Maps a paged interview list response. ResponseBean is extended with a DataBeanX that holds
 * paging strings and the page's list of DataBean items. Because data sits inside data, items are
 * reached as getData().getData(), and either level may be null if unset.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 访谈列表
 */
public class InterviewListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * maxPage and last_page are strings; check them for null and parse them before comparing with
     * the current page number.
     */
    public static class DataBeanX {
        private String maxPage;
        private String last_page;
        private List<DataBean> data;

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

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

        /**
         * One interview: id, title, cover and created_at, all kept as text. created_at is not
         * parsed here, so callers convert it themselves.
         */
        public static class DataBean {
            private String inter_id;
            private String inter_title;
            private String inter_cover;
            private String created_at;

            public String getInter_id() {
                return inter_id;
            }

            public void setInter_id(String inter_id) {
                this.inter_id = inter_id;
            }

            public String getInter_title() {
                return inter_title;
            }

            public void setInter_title(String inter_title) {
                this.inter_title = inter_title;
            }

            public String getInter_cover() {
                return inter_cover;
            }

            public void setInter_cover(String inter_cover) {
                this.inter_cover = inter_cover;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
