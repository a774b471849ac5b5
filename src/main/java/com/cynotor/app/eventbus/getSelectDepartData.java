/*
 * Event carrying one OrganizationalStructureModel.DataBean; the constructor and setter store the
 * given reference, so receivers see the same object the sender holds, including any later changes
 * to it.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;

public class getSelectDepartData {

    private OrganizationalStructureModel.DataBean dataBean;

    public getSelectDepartData(OrganizationalStructureModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public OrganizationalStructureModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OrganizationalStructureModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
