/*
 * Maps the study-log response: the inherited ResponseBean part, a DataDTO wrapper, and the
 * DataDTO2 records inside it.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 学习记录（/api/v1/course-study-log，Gson 解析）
 */
public class LearningDataBean extends ResponseBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * data sits inside data, so records are reached through getData().getData().
         */
        private List<DataDTO2> data;

        public List<DataDTO2> getData() {
            return data;
        }

        public void setData(List<DataDTO2> data) {
            this.data = data;
        }

        /**
         * 一条学习记录
         */
        public static class DataDTO2 {

            /**
             * A public no-argument constructor, so a reflective parser can create each record.
             */
            public DataDTO2() {
            }

        }
    }
}
