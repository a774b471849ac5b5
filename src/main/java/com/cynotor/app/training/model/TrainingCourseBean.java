/*
 * Holds one page of selectable courses with the same nesting as TrainingBean: data.data is the
 * list of TrainingCourseModel and data.last_page is the total page count.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 可选的培训课程，一页
 */
public class TrainingCourseBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TrainingCourseModel> data;
        /**
         * Page count as text, so parse it before comparing it with a page number.
         */
        private String last_page;

        public List<TrainingCourseModel> getData() {
            return data;
        }

        public void setData(List<TrainingCourseModel> data) {
            this.data = data;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }
    }
}
