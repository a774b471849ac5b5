/*
 * Delete response that adds a data object whose exist field lets callers explain a refused delete.
 */
package com.cynotor.app.departmentmanagement.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 删除部门（/api/v1/org-delete）的结果：删除失败（code 1001）时 exist 为 "user" 表示部门下还有员工
 */
public class DeleteDepartmentSuccess extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one string; both it and the outer data stay null when never set.
     */
    public static class DataBean {
        private String exist;

        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }
    }
}
