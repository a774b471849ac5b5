/*
 * Response wrapper that adds a single UserCnmpanyInfo payload to the shared ResponseBean fields.
 */
package com.cynotor.app.workbench.establish.model;

import com.cynotor.app.model.ResponseBean;

public class UserCnmpanyBean extends ResponseBean {

    private UserCnmpanyInfo data;

    public UserCnmpanyInfo getData() {
        return data;
    }

    public void setData(UserCnmpanyInfo data) {
        this.data = data;
    }
}
