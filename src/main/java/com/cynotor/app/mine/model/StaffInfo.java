/*
 * A person entry in the organisation picker, with the person's id, department id and name, display
 * fields and phone. getItemType returns 1, and the inherited check flag holds its selection.
 */
package com.cynotor.app.mine.model;

/**
 * 组织架构选择器里的人员（条目类型 1）
 */
public class StaffInfo extends BaseDataInfo {
    /**
     * Named id rather than user_id as in OrganizationalInfo and RecordMemberInfo, so code that
     * moves a person between these types must copy it by hand.
     */
    private String id;
    private String org_id;
    private String org_name;
    private String nickname;
    private String avatar;
    /**
     * Stored as given, with no digits hidden, unlike the separate hide_phone kept by EmployeeInfo.
     */
    private String phone;
    private String position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
