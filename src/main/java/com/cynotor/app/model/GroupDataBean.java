/*
 * Holds one department in an expandable, multi-type organization list. getItemType returns 0 for
 * every instance, marking each as a department row, and AbstractExpandableItem supplies the expand
 * state and sub-item list the adapter reads. The nested departments and staff come in their own
 * lists, child and staff; nothing here copies them into the sub-item list, so the caller has to
 * add them before the row can expand into them.
 */
package com.cynotor.app.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 组织架构中的部门（条目类型 0），可展开为下级部门和人员
 */
public class GroupDataBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String id;
    private String name;
    private String num; // 人数
    private int level; // 层级 1-3
    private boolean clickable; // 是否选中
    /**
     * Nested departments of this same type, so the tree can be walked recursively through child.
     */
    private List<GroupDataBean> child;
    private List<StaffBean> staff;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public List<GroupDataBean> getChild() {
        return child;
    }

    public void setChild(List<GroupDataBean> child) {
        this.child = child;
    }

    public List<StaffBean> getStaff() {
        return staff;
    }

    public void setStaff(List<StaffBean> staff) {
        this.staff = staff;
    }

    @Override
    public int getItemType() {
        // The constant 0 is the type key the adapter maps to the department layout; any other
        // MultiItemEntity in the same list needs a different value to get a different layout.
        return 0;
    }

}
