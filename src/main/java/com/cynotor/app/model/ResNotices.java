/*
 * Wraps a ResponseBean whose data holds a list of NoticesBean entries together with page counters.
 */
package com.cynotor.app.model;

import com.cynotor.app.utils.CheckUtils;

import java.util.List;

public class ResNotices extends ResponseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private int maxPage;

        private int lastPage;

        /**
         * When CheckUtils.isEmpty reports the count empty, the field itself is overwritten with 0,
         * so the reset persists and every later read also sees 0.
         */
        public int getMaxPage() {
            if (CheckUtils.isEmpty(maxPage)){
                maxPage = 0;
            }
            return maxPage;
        }

        public int getLastPage() {
            if (CheckUtils.isEmpty(maxPage)){
                lastPage = 0;
            }
            return lastPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        /**
         * Null until setData runs, and the getter returns this list itself rather than a copy.
         */
        private List<NoticesBean> data;



        public List<NoticesBean> getData() {
            return data;
        }

        public void setData(List<NoticesBean> data) {
            this.data = data;
        }

    }
}
