/*
 * Pairs a heading string with a list of CourseItemBean entries, set together by the constructor.
 * The list reference is stored as given rather than copied, so later changes the caller makes to
 * that list show through here.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 导航栏Bean
 */

public class CourseFragmentBean {

    private String headTile;
    private List<CourseItemBean> courseItemList;

    public String getHeadTile() {
        return headTile;
    }

    public void setHeadTile(String headTile) {
        this.headTile = headTile;
    }

    public List<CourseItemBean> getCourseItemList() {
        return courseItemList;
    }

    public void setCourseItemList(List<CourseItemBean> courseItemList) {
        this.courseItemList = courseItemList;
    }

    public CourseFragmentBean(String headTile, List<CourseItemBean> courseItemList) {
        this.headTile = headTile;
        this.courseItemList = courseItemList;
    }
}
