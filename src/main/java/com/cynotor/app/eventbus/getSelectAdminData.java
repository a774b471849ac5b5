/*
 * Event carrying a list of AdminListModel.DataBean entries; the constructor and setmList store the
 * given list reference, so the receiver sees the sender's list itself, not a copy.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.usermanagement.model.AdminListModel;

import java.util.ArrayList;

public class getSelectAdminData {

    ArrayList<AdminListModel.DataBean> mList;

    public getSelectAdminData(ArrayList<AdminListModel.DataBean> mList){
        this.mList = mList;
    }

    public ArrayList<AdminListModel.DataBean> getmList() {
        return mList;
    }

    public void setmList(ArrayList<AdminListModel.DataBean> mList) {
        this.mList = mList;
    }
}
