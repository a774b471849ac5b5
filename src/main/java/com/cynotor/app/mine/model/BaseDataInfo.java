/*
 * Shared base of DepartmentInfo (type 0), StaffInfo (type 1) and SelectorDataInfo (type 2), which
 * differ in their fields and in what getItemType returns. Being Serializable lets entries go into
 * an Intent or Bundle.
 */
package com.cynotor.app.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 组织架构选择器的一项（部门或人员），check 为选中状态；条目类型由子类给出
 */
public abstract class BaseDataInfo implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
