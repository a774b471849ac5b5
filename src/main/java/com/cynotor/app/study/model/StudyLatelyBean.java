/*
 * Response holding one entry per day for a line chart, each entry a date label and a minute count,
 * both kept as strings on top of ResponseBean.
 */
package com.cynotor.app.study.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 学习 - 最近 7 天每天的学习分钟数（折线图）
 */
public class StudyLatelyBean extends ResponseBean {

    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * date : 06-01
         * min : 30
         */
        private String date;
        /**
         * Minutes are kept as text, so plotting them needs a numeric parse.
         */
        private String min;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }
    }
}
