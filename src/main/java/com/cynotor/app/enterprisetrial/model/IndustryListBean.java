/*
 * Industry list response extending ResponseBean. Each entry holds an id and a display name, both
 * strings stored as received. The list stays null until set, so callers check it before iterating.
 */
package com.cynotor.app.enterprisetrial.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 行业列表（/api/v1/company-industry），申请试用、学习卡注册、创建团队时选择所属行业
 */
public class IndustryListBean extends ResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The name is shown to the user, and the id is what gets submitted.
     */
    public static class DataBean {
        private String industry_id;//行业id
        private String industry_name;//行业名称

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }
    }
}
