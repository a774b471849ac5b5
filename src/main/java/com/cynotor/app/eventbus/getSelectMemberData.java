/*
 * Event carrying selected EmployeeModel.EmployeeInfo entries plus a task type string, both
 * assigned only in the two-argument constructor.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.mine.model.EmployeeModel;

import java.util.ArrayList;

public class getSelectMemberData {

    private ArrayList<EmployeeModel.EmployeeInfo> data;
    private String taskType;

    /**
     * Delegates with an empty task type, so getTaskType returns an empty string rather than null.
     */
    public getSelectMemberData(ArrayList<EmployeeModel.EmployeeInfo> data){
        this(data,"");
    }

    public getSelectMemberData(ArrayList<EmployeeModel.EmployeeInfo> data, String taskType) {
        this.data = data;
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public ArrayList<EmployeeModel.EmployeeInfo> getData() {
        return data;
    }
}
