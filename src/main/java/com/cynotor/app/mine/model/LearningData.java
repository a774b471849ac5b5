/*
 * Carries a user's learning statistics inside the ResponseBean envelope, with the figures held in
 * the nested DataBean. Both the outer class and DataBean implement Serializable, so an instance
 * can be passed whole through Java serialization. Under Java's rules, ResponseBean's own fields
 * are written only if that superclass is serializable as well.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

import java.io.Serializable;

/**
 * 学习数据
 */
public class LearningData extends ResponseBean implements Serializable{


    /**
     * data : {"study_total_time":"00.00","study_average_day":"00.00",
     * "study_series_day":"00","distribute_course":"00","study_today_time":"00.00","study_rank":"1"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every statistic is a String in the format the sample shows, such as "00.00" for times and
     * "00" for day counts. This keeps the leading zeros intact, and any arithmetic needs parsing
     * first; for example, "00.00" parses to 0.0 with Double.parseDouble.
     */
    public static class DataBean implements Serializable {
        /**
         * study_total_time : 00.00
         * study_day : 10
         * study_average_day : 00.00
         * study_series_day : 00
         * distribute_course : 00
         * study_today_time : 00.00
         * study_rank : 1
         */

        private String study_total_time;
        /**
         * Listed only in this class's sample and missing from the outer one. When a response omits
         * it, no default is applied and the field stays null.
         */
        private String study_day;
        private String study_average_day;
        private String study_series_day;
        private String distribute_course;
        private String study_today_time;
        private String study_rank;

        public String getStudy_total_time() {
            return study_total_time;
        }

        public void setStudy_total_time(String study_total_time) {
            this.study_total_time = study_total_time;
        }

        public String getStudy_day() {
            return study_day;
        }

        public void setStudy_day(String study_day) {
            this.study_day = study_day;
        }

        public String getStudy_average_day() {
            return study_average_day;
        }

        public void setStudy_average_day(String study_average_day) {
            this.study_average_day = study_average_day;
        }

        public String getStudy_series_day() {
            return study_series_day;
        }

        public void setStudy_series_day(String study_series_day) {
            this.study_series_day = study_series_day;
        }

        public String getDistribute_course() {
            return distribute_course;
        }

        public void setDistribute_course(String distribute_course) {
            this.distribute_course = distribute_course;
        }

        public String getStudy_today_time() {
            return study_today_time;
        }

        public void setStudy_today_time(String study_today_time) {
            this.study_today_time = study_today_time;
        }

        /**
         * Returned exactly as stored, for example "1" in the sample, with no default when it is
         * absent.
         */
        public String getStudy_rank() {
            return study_rank;
        }

        public void setStudy_rank(String study_rank) {
            this.study_rank = study_rank;
        }
    }
}
