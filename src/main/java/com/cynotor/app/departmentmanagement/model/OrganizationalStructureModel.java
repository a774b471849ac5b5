/*
 * Department list response. Each entry pairs a server-supplied org_id and name with a local check
 * flag. The flag starts false and changes only through setCheck, so a selection screen can keep
 * its state on the parsed objects.
 */
package com.cynotor.app.departmentmanagement.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 部门列表（某一级部门下的子部门）
 */
public class OrganizationalStructureModel extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Identifier kept as text; nothing here checks it is present.
         */
        private String org_id;
        private String name;
        private boolean check; // 列表里的选中状态（本地）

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

        /**
         * Reflects local selection only.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
