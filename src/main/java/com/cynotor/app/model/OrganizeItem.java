/*
 * Extends ResponseBean with a data list of GroupDataBean entries describing an organisation's
 * group structure.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 组结构
 */

public class OrganizeItem extends ResponseBean {

    private List<GroupDataBean> data;

    public List<GroupDataBean> getData() {
        return data;
    }

    public void setData(List<GroupDataBean> data) {
        this.data = data;
    }
}
