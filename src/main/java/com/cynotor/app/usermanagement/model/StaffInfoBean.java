/*
 * Carries one employee's profile in data: the org, job number, full phone, email, two "1" flags
 * and the list of assigned administrators as RoleUserBean. The outer bean and both nested classes
 * implement Serializable because serializing the bean writes the whole object graph, and any
 * non-serializable object in that graph would raise NotSerializableException.
 */
package com.cynotor.app.usermanagement.model;

import com.cynotor.app.model.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息（/api/v1/user-info）；也作为 "staff" 传给修改页和管理员选择页（role_user 为已选的所属管理员）
 */
public class StaffInfoBean extends ResponseBean implements Serializable {
    /**
     * Fixed at 1L so that compatible field changes keep older serialized instances readable; each
     * Serializable class here declares its own.
     */
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serialized as part of the outer bean through the data field, so it must remain Serializable
     * itself.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String user_id;
        private String user_name;
        private String org_id;
        private String org_name;
        private String position;
        private String job_id;      //工号
        private String phone_raw;   //完整手机号
        private String email;
        /**
         * Both flags are strings, and "1".equals(flag) tests them without failing on null.
         */
        private String is_delete;   //"1" 可修改、删除
        private String is_hide_phone; //"1" 已隐藏手机号
        /**
         * Starts as an empty ArrayList, so items can be added to a new DataBean at once.
         * setRole_user can still replace it with null, or with a list type that is not
         * Serializable, which would then fail when the bean is serialized.
         */
        private List<RoleUserBean> role_user = new ArrayList<>(); //所属管理员

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getPhone_raw() {
            return phone_raw;
        }

        public void setPhone_raw(String phone_raw) {
            this.phone_raw = phone_raw;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getIs_hide_phone() {
            return is_hide_phone;
        }

        public void setIs_hide_phone(String is_hide_phone) {
            this.is_hide_phone = is_hide_phone;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean's selection directly.
         */
        public List<RoleUserBean> getRole_user() {
            return role_user;
        }

        public void setRole_user(List<RoleUserBean> role_user) {
            this.role_user = role_user;
        }

        /**
         * One assigned administrator, with only an id and a nickname; it needs its own
         * Serializable because it sits inside role_user.
         */
        public static class RoleUserBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String user_id;
            private String nickname;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
