/*
 * Holds one dated entry of a record log: the date, the counts of added users and learners, and the
 * RecordMemberInfo users for that date. It implements Serializable with a fixed serialVersionUID,
 * so the user list and its elements must also be serializable for an entry to be written.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.utils.CheckUtils;

import java.io.Serializable;
import java.util.List;

public class RecordItemInfo implements Serializable {

    private static final long serialVersionUID = 5414800077382731445L;
    /**
     * date : 04-11
     * add_user : 1
     * learn_people : 1
     * user : [{"user_id":"59894792433451008","real_name":"测试员工2","work_num":"","support":{"course":["测试课程1"]}}]
     */
    private String date;
    private String user_count;
    private List<RecordMemberInfo> user ;
    private String add_user;
    private String learn_people;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_count() {
        // When CheckUtils.isNull reports the count as missing, writes "0" back into the field.
        // Later reads, and any serialization, then see "0" rather than the original value.
        // add_user gets no such default.
        if(CheckUtils.isNull(user_count)){
            user_count="0";
        }
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public List<RecordMemberInfo> getUser() {
        return user;
    }

    public void setUser(List<RecordMemberInfo> user) {
        this.user = user;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getLearn_people() {
        // Uses the same default as getUser_count: a missing learn_people becomes "0" and is stored
        // back in the field.
        if(CheckUtils.isNull(learn_people)){
            learn_people="0";
        }
        return learn_people;
    }

    public void setLearn_people(String learn_people) {
        this.learn_people = learn_people;
    }




}
