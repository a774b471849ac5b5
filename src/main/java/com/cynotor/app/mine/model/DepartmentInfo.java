/*
 * A department entry in the organisation picker. getItemType returns 0, so the adapter lays it out
 * apart from staff (1) and whole-department (2) entries, and the inherited check flag holds its
 * selection.
 */
package com.cynotor.app.mine.model;

/**
 * 组织架构选择器里的子部门（条目类型 0），pid 为上级部门 id
 */
public class DepartmentInfo extends BaseDataInfo {
    private String id;
    private String pid;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
