/*
 * Event carrying selected StaffModel entries with an optional task type and group id list. The
 * shorter constructors chain to the full one, and only that one assigns the fields.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.work.model.StaffModel;

import java.util.ArrayList;

public class GroupSelectorDataEvent {

    private ArrayList<StaffModel> data;
    private String taskType;
    private ArrayList<String> groupIds;

    /**
     * Defaults taskType to the empty string and, through the two-argument constructor, groupIds to
     * null.
     */
    public GroupSelectorDataEvent(ArrayList<StaffModel> data){
        this(data,"");
    }

    /**
     * Leaves groupIds null, so a receiver must check it before iterating.
     */
    public GroupSelectorDataEvent(ArrayList<StaffModel> data,String taskType){
        this(data,taskType,null);
    }

    public GroupSelectorDataEvent(ArrayList<StaffModel> data, String taskType,ArrayList<String> groupIds) {
        this.data = data;
        this.taskType = taskType;
        this.groupIds = groupIds;
    }

    public String getTaskType() {
        return taskType;
    }

    public ArrayList<StaffModel> getData() {
        return data;
    }

    public ArrayList<String> getGroupIds() {
        return groupIds;
    }
}
