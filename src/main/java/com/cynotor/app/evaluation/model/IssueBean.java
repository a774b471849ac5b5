/*
 * Pairs ResponseBean with an IssueModel payload held in data; getData returns null until setData
 * stores one.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

/**
 *
 * @description 下发团队测评
 */

public class IssueBean extends ResponseBean{

    private IssueModel data;

    public IssueModel getData() {
        return data;
    }

    public void setData(IssueModel data) {
        this.data = data;
    }
}
