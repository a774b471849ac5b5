/*
 * Holds one staff member, and is Serializable so it can travel in extras or events. equals and
 * hashCode use only id, so two objects with the same id but different nickname or avatar count as
 * the same person. That is how GroupListActivity drops repeats when it merges groups.
 */
package com.cynotor.app.work.model;

import java.io.Serializable;

/**
 * 分组里的员工；同一 id 为同一人（去重用）
 */
public class StaffModel implements Serializable {
    /**
     * Fixed so the serialized form stays readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String nickname;
    private String avatar;
    private String organization_id;

    public StaffModel() {
    }

    public StaffModel(String id, String nickname, String avatar, String organization_id) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.organization_id = organization_id;
    }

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

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StaffModel)) return false;
        // An object with a null id equals only itself, never another object whose id is also null.
        return id != null && id.equals(((StaffModel) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: objects with the same id get the same hash, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

}
