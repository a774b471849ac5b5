/*
 * Wraps task members two levels deep: the response's data object holds its own data list of
 * TaskUsersModel, so callers read getData().getData() and must check both levels for null.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 培训任务的成员
 */
public class TaskUsersBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TaskUsersModel> data;

        public List<TaskUsersModel> getData() {
            return data;
        }

        public void setData(List<TaskUsersModel> data) {
            this.data = data;
        }
    }
}
