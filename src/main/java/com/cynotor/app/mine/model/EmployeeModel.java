/*
 * Holds the company address book as a flat list of EmployeeInfo. Each entry derives its grouping
 * letter from initials through getFirstLetter, and toStaffBean turns it into the StaffBean used by
 * the detail page. ischeck lives only on the client and starts false.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.StaffBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业通讯录（员工列表）：按 initials 首字母分组、排序，ischeck 为列表里的选中状态（本地）
 */
public class EmployeeModel extends ResponseBean {
    private ArrayList<EmployeeInfo> data;

    public ArrayList<EmployeeInfo> getData() {
        return data;
    }

    public void setData(ArrayList<EmployeeInfo> data) {
        this.data = data;
    }

    public static class EmployeeInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String user_id;
        private String nickname;
        private String avatar;
        private String phone;
        private String hide_phone; // 隐藏中间几位的手机号
        private String email;
        private String position;
        private String org_name;
        private String initials; // 姓名拼音首字母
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHide_phone() {
            return hide_phone;
        }

        public void setHide_phone(String hide_phone) {
            this.hide_phone = hide_phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getInitials() {
            // Returns "#" only for null; an empty string comes back unchanged. getFirstLetter maps
            // both null and empty to '#', so use it for grouping.
            return initials == null ? "#" : initials;
        }

        /**
         * 分组用的首字母（大写），没有或不是字母时为 '#'
         */
        public char getFirstLetter() {
            // Checking the length before charAt(0) keeps an empty string from throwing
            // StringIndexOutOfBoundsException.
            if (initials == null || initials.length() == 0) {
                return '#';
            }
            // Upper-casing first puts "zhang" and "Zhang" in the same 'Z' group. A first character
            // outside A–Z after upper-casing, such as the '3' in "3abc" or an accented letter,
            // returns '#'.
            char c = Character.toUpperCase(initials.charAt(0));
            return c >= 'A' && c <= 'Z' ? c : '#';
        }

        /**
         * 员工详情页用的员工信息（手机号为隐藏中间几位的）
         */
        public StaffBean toStaffBean() {
            // The full phone is not copied: StaffBean's phone gets hide_phone, user_id becomes its
            // id, and initials and ischeck are dropped.
            StaffBean staffBean = new StaffBean();
            staffBean.setNickname(nickname);
            staffBean.setAvatar(avatar);
            staffBean.setPosition(position);
            staffBean.setId(user_id);
            staffBean.setPhone(hide_phone);
            staffBean.setEmail(email);
            staffBean.setOrg_name(org_name);
            return staffBean;
        }
    }
}
