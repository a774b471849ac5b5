/*
 * Pairs ResponseBean with an IssueDetailModel payload held in data; getData returns null until
 * setData stores one.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

public class IssueDetailBean extends ResponseBean {

    private IssueDetailModel data;

    public IssueDetailModel getData() {
        return data;
    }

    public void setData(IssueDetailModel data) {
        this.data = data;
    }
}
