/*
 * Holds one staff group from the response, with id, name and members, plus two local flags that
 * both start false. GroupListActivity sets check from the ids chosen before, flips it on taps and
 * reads it on confirm.
 */
package com.cynotor.app.work.model;

import java.util.List;

/**
 * 员工分组：组名和组员；check 为列表里的选中，expanded 为展开组员（本地）
 */
public class GroupModel {
    private String group_id;
    private String group_name;
    /**
     * May be null; commit skips such a group when it collects members.
     */
    private List<StaffModel> staff;
    private boolean check;
    private boolean expanded;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
