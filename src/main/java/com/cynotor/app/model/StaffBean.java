/*
 * Describes one person in the organisation tree: contact details, position, org name and a level,
 * plus a type and a clickable flag. It serves both as a Serializable value and as an entry for a
 * multi-item list adapter. Identity rests only on id, because equals and hashCode look at no other
 * field.
 */
package com.cynotor.app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 组织架构中的人员（条目类型 1）；同一 id 为同一人
 */
public class StaffBean implements Serializable, MultiItemEntity {
    /**
     * A fixed version number, so saved or passed instances stay readable after the class is
     * rebuilt.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    private String position;
    private String org_name;
    private int level;
    private int type; // 0 人员，1 "添加"
    private boolean clickable; // 是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Reads the same org_name field that both setOrg_name and setOrgName write.
     */
    public String getorgName() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Writes the same org_name field as setOrg_name, so the last call of either wins.
     */
    public void setOrgName(String orgName) {
        this.org_name = orgName;
    }

    @Override
    public int getItemType() {
        // Returns 1 for every instance, whatever type holds, so people and "add" entries share one
        // adapter item type.
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts. Two beans with id "7" but different nicknames are equal. A bean with a
        // null id equals only itself, and hashCode gives it 0, which keeps the two methods
        // consistent.
        if (this == o) return true;
        if (!(o instanceof StaffBean)) return false;
        return id != null && id.equals(((StaffBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

}
