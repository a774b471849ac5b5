/*
 * Holds a flat list of employees, each with only a name and an avatar. The same bean serves both
 * the completed list and the not-completed list, so which one it holds depends on the request that
 * returned it, not on any field here.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 培训任务已完成 / 未完成的员工
 */
public class TrainingDoneBean extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_name;
        private String avatar;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
