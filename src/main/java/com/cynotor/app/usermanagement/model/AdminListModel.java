/*
 * Holds a list of administrators, each with an id, nickname, role, phone, position, avatar and
 * initials, plus a local ischeck flag. getFirstLetter turns initials into a single grouping key,
 * either 'A' to 'Z' or '#', which a list can sort and divide into sections.
 */
package com.cynotor.app.usermanagement.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;

/**
 * 管理员列表（如 /api/v1/auth-admin-users）：按 initials 首字母分组、排序，ischeck 为列表里的选中状态（本地）
 */
public class AdminListModel extends ResponseBean {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_id;
        private String nickname;
        private String role_id;
        private String role_name;//角色名称
        private String phone;
        private String position;//职位
        private String avatar;
        private String initials;//姓名拼音首字母
        /**
         * Starts as false on each new DataBean and changes only through setIscheck.
         */
        private boolean ischeck;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getInitials() {
            // Returns "#" only for null; an empty string comes back unchanged as "", so grouping
            // should use getFirstLetter, which maps both cases to '#'.
            return initials == null ? "#" : initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        /**
         * 分组用的首字母（大写），没有或不是字母时为 '#'
         */
        public char getFirstLetter() {
            if (initials == null || initials.length() == 0) {
                return '#';
            }
            // Upper-casing first lets "zhang" group under 'Z'. A digit, as in "3abc", or an
            // accented letter such as "é" falls outside A to Z and becomes '#'.
            char c = Character.toUpperCase(initials.charAt(0));
            return c >= 'A' && c <= 'Z' ? c : '#';
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
