/*
 * Reply listing the admin roles, each role id paired with its name. A local ischeck flag on each
 * item drives single-choice selection in the list.
 */
package com.cynotor.app.permission.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员角色列表（/api/v1/auth-adminroles），ischeck 为单选状态（本地）
 */
public class AdminListBean extends ResponseBean {

    /**
     * Starts empty, so getData returns an empty list, not null, unless setData is given null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String role_id;
        private String role_name;
        /**
         * Per item only; keeping just one role checked is up to whoever calls setIscheck.
         */
        private boolean ischeck;

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        /**
         * The getter is named ischeck, not isIscheck, so bean-style property lookups will not see
         * it as a property.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
