/*
 * Maps the company info reply: a DataBean with the company id, name and invite code, all Strings.
 * EnterpriseInfoActivity reads only the name and the invite code.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 企业信息（/api/v1/company-info）：企业名称、团队号（邀请码），通过团队ID加入团队时按 company_id 查询
 */
public class EnterpriseInfoModel extends ResponseBean {

    /**
     * Null until a reply or setData fills it, which is why EnterpriseInfoActivity checks it before
     * use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String company_id;//企业id
        private String company_name;//企业名称
        private String invite_code;//团队号

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
}
