/*
 * Holds one page of courses in a package: the maxPage count as a string and the course list, with
 * no base-response wrapper.
 */
package com.cynotor.app.shopping.model;

import java.util.List;

/**
 * 课程套餐里的课程（分页）
 */
public class CoursePackageInfo {
    private String maxPage;
    private List<CoursePackageModel> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<CoursePackageModel> getData() {
        return data;
    }

    public void setData(List<CoursePackageModel> data) {
        this.data = data;
    }
}
