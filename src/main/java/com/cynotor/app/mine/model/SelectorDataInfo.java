/*
 * A department node from the full organisation tree, holding its own staff and its direct child
 * departments. getItemType returns 2, so the picker shows it apart from the DepartmentInfo (0) and
 * StaffInfo (1) entries it contains.
 */
package com.cynotor.app.mine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部组织架构（/api/v1/org-lists-all）中的一个部门（条目类型 2）：本部门的人员 staff 和子部门 child
 */
public class SelectorDataInfo extends BaseDataInfo {
    private String id;
    private String pid;
    private String name;
    /**
     * Both lists start empty and can be iterated without a null check unless a setter is given
     * null. Children are DepartmentInfo, not SelectorDataInfo, so this class holds only one level
     * below itself.
     */
    private List<StaffInfo> staff = new ArrayList<>();
    private List<DepartmentInfo> child = new ArrayList<>();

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

    public List<StaffInfo> getStaff() {
        return staff;
    }

    public void setStaff(List<StaffInfo> staff) {
        this.staff = staff;
    }

    public List<DepartmentInfo> getChild() {
        return child;
    }

    public void setChild(List<DepartmentInfo> child) {
        this.child = child;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
