/*
 * Response body of the group list request. data holds the groups and stays null when absent, which
 * GroupListActivity treats like an empty list.
 */
package com.cynotor.app.work.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;

/**
 * 员工分组列表（/api/v1/group-list）
 */
public class GroupInfo extends ResponseBean {
    private ArrayList<GroupModel> data;

    public ArrayList<GroupModel> getData() {
        return data;
    }

    public void setData(ArrayList<GroupModel> data) {
        this.data = data;
    }
}
