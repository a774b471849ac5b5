/*
 * Event carrying selected StaffInfo entries plus a task type string; the one-argument constructor
 * delegates with an empty task type, so getTaskType returns an empty string, not null, unless null
 * is passed.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.mine.model.StaffInfo;

import java.util.ArrayList;

public class SelectorDataEvent {

    private ArrayList<StaffInfo> data;
    private String taskType;

    public SelectorDataEvent(ArrayList<StaffInfo> data){
        this(data,"");
    }

    public SelectorDataEvent(ArrayList<StaffInfo> data,String taskType) {
        this.data = data;
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public ArrayList<StaffInfo> getData() {
        return data;
    }
}
