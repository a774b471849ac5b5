/*
 * Response wrapper that adds one StartModel payload, held in data, to whatever ResponseBean
 * already carries.
 */
package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

public class StartInfoBean extends ResponseBean {
    private StartModel data;

    public StartModel getData() {
        return data;
    }

    public void setData(StartModel data) {
        this.data = data;
    }
}
