/*
 * A response type whose data field holds an OptimalElectiveInfo, added to what ResponseBean
 * provides.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

public class OptimalElectiveBean extends ResponseBean {
    private OptimalElectiveInfo data;

    public OptimalElectiveInfo getData() {
        return data;
    }

    public void setData(OptimalElectiveInfo data) {
        this.data = data;
    }
}
