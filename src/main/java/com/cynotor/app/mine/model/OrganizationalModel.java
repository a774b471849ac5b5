/*
 * Wraps two lists of OrganizationalInfo, one under user and one under org, inside the ResponseBean
 * envelope through the nested DataBean. Both lists have the same element type, so only the list an
 * entry sits in tells the two groups apart. Either list stays null if it is never set.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;

public class OrganizationalModel extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ArrayList<OrganizationalInfo> user;
        private ArrayList<OrganizationalInfo> org;

        public ArrayList<OrganizationalInfo> getUser() {
            return user;
        }

        public void setUser(ArrayList<OrganizationalInfo> user) {
            this.user = user;
        }

        public ArrayList<OrganizationalInfo> getOrg() {
            return org;
        }

        public void setOrg(ArrayList<OrganizationalInfo> org) {
            this.org = org;
        }
    }
}
