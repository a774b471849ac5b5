/*
 * Maps a group's detail reply: a DataBean with the group name and its members as StaffModel
 * entries.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.work.model.StaffModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组详情（/api/v1/group-users-info）：小组名称和组员
 */
public class GroupDetailBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String group_name;
        /**
         * Starts as an empty list, so getStaff is non-null unless setStaff is given null, and a
         * caller can iterate it without a null check.
         */
        private List<StaffModel> staff = new ArrayList<>();

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public List<StaffModel> getStaff() {
            return staff;
        }

        public void setStaff(List<StaffModel> staff) {
            this.staff = staff;
        }
    }
}
