/*
 * Response model for the version check, holding the server's update data object next to the fields
 * inherited from ResponseBean.
 */
package com.cynotor.app.home.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 版本检查（app-audit）：最新版本名、更新说明（按行分条）、安装包地址、是否强制更新、是否提示更新（"1" 为是）
 */
public class AppAuditBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields mirror the response keys and all are strings, so the force and prompt flags arrive as
     * text such as "1" rather than booleans and must be compared with equals.
     */
    public static class DataBean {
        private String name;
        private String desc;
        private String url;
        private String is_force;
        private String is_prompt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getIs_prompt() {
            return is_prompt;
        }

        public void setIs_prompt(String is_prompt) {
            this.is_prompt = is_prompt;
        }
    }
}
