/*
 * One row of the team structure list, used for both department and member rows. getItemType
 * chooses the layout from user_id alone, so whether a row counts as a department or a person
 * depends only on that field being filled.
 */
package com.cynotor.app.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 团队架构（/api/v1/org-lists-user）中的一项：部门（org 列表，条目类型 0）或成员（user 列表，有 user_id，条目类型 1）
 */
public class OrganizationalInfo implements MultiItemEntity {
    private String org_id;
    private String name;
    private String user_id;
    private String avatar;
    private String position;
    private String phone;
    private String email;
    private String orgName;

    @Override
    public int getItemType() {
        // A null or empty user_id gives type 0, a department row; any other value gives type 1, a
        // member row, even "0". For example, "" gives 0 and "15" gives 1.
        return user_id == null || user_id.isEmpty() ? 0 : 1;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
