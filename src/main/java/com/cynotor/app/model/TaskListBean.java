/*
 * Paged task-list reply: data wraps the task list together with the number of the last page.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 任务列表（分页）
 */
public class TaskListBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, unlike the string page counts in the course and order lists, so it reads 0 when
         * never set.
         */
        private int lastPage;
        /**
         * The tasks for the requested page.
         */
        private List<TaskBean> data;

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public List<TaskBean> getData() {
            return data;
        }

        public void setData(List<TaskBean> data) {
            this.data = data;
        }
    }
}
