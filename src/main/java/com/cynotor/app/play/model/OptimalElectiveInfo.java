/*
 * One page of tagged courses: maxPage as a string and the list of OptimalElectiveModel items.
 * Unlike the other paged types it has no last_page field.
 */
package com.cynotor.app.play.model;

import java.util.List;

/**
 * 标签课程的分页数据
 */
public class OptimalElectiveInfo {
    private String maxPage;
    private List<OptimalElectiveModel> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<OptimalElectiveModel> getData() {
        return data;
    }

    public void setData(List<OptimalElectiveModel> data) {
        this.data = data;
    }
}
