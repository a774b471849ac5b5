/*
 * Maps the login result: the inherited ResponseBean part plus a DataBean with the session token
 * and the new-user flag.
 */
package com.cynotor.app.model;

/**
 * 登录（验证码登录、试用申请等）返回：data 里带 token 和是否新用户
 */
public class LoginBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        /**
         * Text, not a boolean; compare by value, for example "true".equals(isNewUser), which is
         * false for null.
         */
        private String isNewUser; // "true" 为新用户，进入引导页

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }
    }
}
