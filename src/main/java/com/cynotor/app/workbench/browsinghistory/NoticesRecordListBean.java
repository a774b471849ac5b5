/*
 * Response for one page of a notice's readers: data wraps a page object whose own data field is
 * the list of people, with last_page beside it. Read the rows as getData().getData(); either level
 * can be null when unset.
 */
package com.cynotor.app.workbench.browsinghistory;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 公告的浏览记录（/api/v1/notices-record）：is_read 1 为已浏览的人，0 为未浏览的人
 */
public class NoticesRecordListBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * last_page is a String, so parse it before comparing it with the current page number to
         * decide whether to load more.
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
    }

    public static class DataBean {
        private String name;
        private String position;
        private String avatar;
        /**
         * read_at is kept as an unparsed String for each person.
         */
        private String read_at;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRead_at() {
            return read_at;
        }

        public void setRead_at(String read_at) {
            this.read_at = read_at;
        }
    }
}
