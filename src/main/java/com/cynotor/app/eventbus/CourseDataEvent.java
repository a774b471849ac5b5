/*
 * Event carrying an ArrayList of CourseItemBean; the constructor and setter keep the given list
 * reference rather than a copy, so later changes stay visible to receivers.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.model.CourseItemBean;

import java.util.ArrayList;

public class CourseDataEvent {

    private ArrayList<CourseItemBean> data;

    public ArrayList<CourseItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<CourseItemBean> data) {
        this.data = data;
    }

    public CourseDataEvent(ArrayList<CourseItemBean> data){
        this.data=data;
    }

}
