/*
 * Reply for the admin permission list. An outer wrapper holds a list of admins, and each entry
 * holds only a nickname, position and role name, all as strings.
 */
package com.cynotor.app.permission.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 分页的管理员权限列表：data.data 为管理员（昵称、职位、角色名）
 */
public class PermissionListBean extends ResponseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper. Unlike the other paged replies here, it carries no last-page field, so nothing
     * in this bean says whether more pages exist.
     */
    public static class DataBeanX {
        /**
         * The admins on this page; it stays null if never set.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One admin row, with display text only and no id, so an entry cannot be matched back to
         * an admin detail through this bean alone.
         */
        public static class DataBean {
            private String nickname;
            private String position;
            private String role_name;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }
        }
    }
}
