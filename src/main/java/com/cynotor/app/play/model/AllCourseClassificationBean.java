/*
 * Course category reply: a list of categories, each with an id, name and icon address. A local
 * isshow flag marks which category is currently selected.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 课程分类
 */
public class AllCourseClassificationBean extends ResponseBean {
    /**
     * Stays null until set, so callers check it before building the category tabs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String category_id;
        private String category_name;
        /**
         * Icon address kept as a string, ready to pass to an image loader.
         */
        private String icon_url;
        /**
         * Defaults to false, so no category starts selected until a caller sets one.
         */
        private boolean isshow; // 是否为选中的分类（本地状态）

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        /**
         * Named isIsshow after the field, so bean tools report the property as "isshow".
         */
        public boolean isIsshow() {
            return isshow;
        }

        public void setIsshow(boolean isshow) {
            this.isshow = isshow;
        }
    }
}
