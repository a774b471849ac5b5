/*
 * Response wrapper that adds a single ClockInDetailsModel payload to the fields inherited from
 * ResponseBean.
 */
package com.cynotor.app.clockIn.model;

import com.cynotor.app.model.ResponseBean;

public class ClockInDetailsBean extends ResponseBean {

    private ClockInDetailsModel data;

    public ClockInDetailsModel getData() {
        return data;
    }

    public void setData(ClockInDetailsModel data) {
        this.data = data;
    }
}
