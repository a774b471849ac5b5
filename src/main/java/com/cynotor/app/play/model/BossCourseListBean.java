/*
 * Paged reply for featured articles. An outer wrapper holds the last page number and the article
 * list, and each article holds a title, a page address, a cover image address and a creation time,
 * all as strings.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 大咖说文章列表
 */
public class BossCourseListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper; the class name keeps it apart from the per-article DataBean nested inside it.
     */
    public static class DataBeanX {
        /**
         * A string, so it must be parsed before it is compared with the current page. For example,
         * "4" means pages 1 to 4 exist.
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

        /**
         * One article entry in the list.
         */
        public static class DataBean {
            private String title;
            /**
             * The article's page address, the kind of address an H5 viewer loads.
             */
            private String url;
            /**
             * Cover image address, used for the list thumbnail.
             */
            private String image_url;
            /**
             * Kept as the text sent in the reply, not parsed as a date.
             */
            private String created_at;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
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
