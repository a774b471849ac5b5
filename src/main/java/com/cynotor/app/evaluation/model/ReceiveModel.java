/*
 * One page of received evaluations plus the total page count, both as received.
 */
package com.cynotor.app.evaluation.model;

import java.util.List;

/**
 *
 * @description 收到的测评，一页（maxPage 为总页数）
 */
public class ReceiveModel {
    private String maxPage;
    private List<ReceiveInfo> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<ReceiveInfo> getData() {
        return data;
    }

    public void setData(List<ReceiveInfo> data) {
        this.data = data;
    }
}
