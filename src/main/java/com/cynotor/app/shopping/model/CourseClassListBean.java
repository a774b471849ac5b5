/*
 * Holds one page of course packages for a category. It wraps the base response, and its data
 * carries the page count and the package list. All values are strings, so maxPage must be parsed
 * before it is compared with a page number.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 课程商城 - 某分类下的课程套餐（分页）
 */
public class CourseClassListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The page wrapper. Its list is null until set, so callers check it before iterating.
     */
    public static class DataBeanX {
        /**
         * Page count as a string. Compare it after parsing, not as text: "10" sorts before "9" as
         * text.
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

        /**
         * One package entry: its id, name, introduction text and cover address, all strings.
         */
        public static class DataBean {
            private String pack_id;
            private String pack_name;
            private String pack_introduce;
            private String cover;

            public String getPack_id() {
                return pack_id;
            }

            public void setPack_id(String pack_id) {
                this.pack_id = pack_id;
            }

            public String getPack_name() {
                return pack_name;
            }

            public void setPack_name(String pack_name) {
                this.pack_name = pack_name;
            }

            public String getPack_introduce() {
                return pack_introduce;
            }

            public void setPack_introduce(String pack_introduce) {
                this.pack_introduce = pack_introduce;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
