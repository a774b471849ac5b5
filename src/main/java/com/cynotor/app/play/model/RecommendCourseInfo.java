/*
 * One page of recommended courses. Its page field is lastPage, not last_page as in the other paged
 * types, so a name-based mapping reads a different key for it.
 */
package com.cynotor.app.play.model;

import java.util.List;

/**
 * 推荐课程的分页数据
 */
public class RecommendCourseInfo {
    private String maxPage;
    private String lastPage;
    private List<RecommendCourseModel> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public String getLastPage() {
        return lastPage;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public List<RecommendCourseModel> getData() {
        return data;
    }

    public void setData(List<RecommendCourseModel> data) {
        this.data = data;
    }
}
