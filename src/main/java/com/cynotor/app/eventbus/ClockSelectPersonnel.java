/*
 * Event carrying a list of staff strings; the constructor and setter keep the given ArrayList
 * reference, so later edits to it show through getStaffList.
 */
package com.cynotor.app.eventbus;

import java.util.ArrayList;

public class ClockSelectPersonnel {

    private ArrayList<String> staffList;

    public ClockSelectPersonnel(ArrayList<String> staffList) {
        this.staffList = staffList;
    }

    public ArrayList<String> getStaffList() {
        return staffList;
    }

    public void setStaffList(ArrayList<String> staffList) {
        this.staffList = staffList;
    }
}
