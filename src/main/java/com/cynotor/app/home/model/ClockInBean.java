/*
 * Response wrapper whose payload is a single ClockInModel, held in data and read or replaced
 * through its accessors.
 */
package com.cynotor.app.home.model;

import com.cynotor.app.model.ResponseBean;

public class ClockInBean extends ResponseBean {

    private ClockInModel data;

    public ClockInModel getData() {
        return data;
    }

    public void setData(ClockInModel data) {
        this.data = data;
    }
}
