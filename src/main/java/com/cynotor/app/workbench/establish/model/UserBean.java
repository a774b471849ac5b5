/*
 * Response wrapper whose data carries only the user's company id; the id is a String, so checks
 * against it are text comparisons, not numeric ones.
 */
package com.cynotor.app.workbench.establish.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 当前用户所在团队（/user-company-check）：company_id 为 "0" 表示还没有加入团队
 */
public class UserBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String company_id;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }
    }
}
