/*
 * Carries a List of IssueDetailStaffModel members as the payload of a ResponseBean subclass; the
 * same list reference is stored and returned, and it is null until set.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 *
 * @description 组织人员
 */

public class IssueDetailStaffBean extends ResponseBean {

    private List<IssueDetailStaffModel> data;

    public List<IssueDetailStaffModel> getData() {
        return data;
    }

    public void setData(List<IssueDetailStaffModel> data) {
        this.data = data;
    }
}
