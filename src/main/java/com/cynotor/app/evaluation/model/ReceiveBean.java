/*
 * Wraps a ReceiveModel as the data payload of a ResponseBean subclass; getData returns null until
 * setData stores a value.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

/**
 *
 * @description 团队测评列表
 */

public class ReceiveBean extends ResponseBean{

    private ReceiveModel data;

    public ReceiveModel getData() {
        return data;
    }

    public void setData(ReceiveModel data) {
        this.data = data;
    }
}
