/*
 * Maps the company's remaining live time: the inherited ResponseBean part plus a DataBean with a
 * single text value.
 */
package com.cynotor.app.model;

/**
 * 企业剩余直播时长
 */
public class LiveTimeBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Text, so any unit or format is left to the code that shows or parses it.
         */
        private String time_date;

        public String getTime_date() {
            return time_date;
        }

        public void setTime_date(String time_date) {
            this.time_date = time_date;
        }
    }
}
