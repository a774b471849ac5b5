/*
 * Refresh event carrying a free-form public type string that the constructor sets without any
 * check.
 */
package com.cynotor.app.eventbus;

/**
 * 刷新部门管理界面
 *
 */

public class RefOrganizationalStructureManageActivity {

    public String type;

    public RefOrganizationalStructureManageActivity(String type) {
        this.type = type;
    }
}
