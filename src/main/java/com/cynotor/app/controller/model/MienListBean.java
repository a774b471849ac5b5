/*
 * Response wrapper that adds one MienListModel payload, held in data, to whatever ResponseBean
 * already carries.
 */
package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

public class MienListBean extends ResponseBean {
    private MienListModel data;

    public MienListModel getData() {
        return data;
    }

    public void setData(MienListModel data) {
        this.data = data;
    }
}
