/*
 * Admin detail reply that is also passed whole between screens, so it and its DataBean are
 * Serializable. data holds the admin's user and role details plus range_user, the people inside
 * their permission range. When the object is serialized, every nested type must be Serializable as
 * well.
 */
package com.cynotor.app.permission.model;

import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 管理员详情（/api/v1/auth-adminuserinfo）；以 "adminBen" 传给权限修改页，range_user 为权限范围内的人员
 */
public class AdminDetailBean extends ResponseBean implements Serializable {
    /**
     * A fixed version number, so an instance written into an intent extra reads back under the
     * same class.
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
     * Must be Serializable because the outer bean holds it in a serialized field. Otherwise
     * writing the outer object throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String user_id;
        private String nickname;
        private String phone;
        private String position;
        /**
         * Role id kept as a string; it matches the role_id strings in the role list reply.
         */
        private String role_id;
        private String role_name;
        private String created_at;
        /**
         * Starts as an empty list, so getRange_user returns an empty list, not null, when the
         * reply has no range. A later setRange_user(null) would undo that. Being an ArrayList, it
         * is serialized along with the bean.
         */
        private ArrayList<UpdateStaffInfoBean> range_user = new ArrayList<>();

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Returns the live list, so any change a caller makes to it changes this bean.
         */
        public ArrayList<UpdateStaffInfoBean> getRange_user() {
            return range_user;
        }

        public void setRange_user(ArrayList<UpdateStaffInfoBean> range_user) {
            this.range_user = range_user;
        }
    }
}
