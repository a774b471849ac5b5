/*
 * Plain record for one application or invitation row, filled through setters and read through
 * getters. Implementing Serializable lets a whole record be put into an Intent extra or a Bundle.
 * status is a String while is_invite is an int, so the two are compared in different ways.
 */
package com.cynotor.app.workbench.establish.model;

import java.io.Serializable;

/**
 * 一条入团申请/邀请：工作台里是我的申请和收到的邀请，新成员审核里是申请加入本团队的人。
 * status：-1 已拒绝，0 审核中，1 同意，-2 已被屏蔽；is_invite 为 1 表示由团队邀请。
 * nick_name 为处理（邀请、拒绝、屏蔽）的管理员，user_name、phone、avatar 为申请人。
 */
public class UserCnmpanyModel implements Serializable {
    private String id;
    private String company_name;
    private String logo;
    /**
     * Compare status as text, e.g. "-1".equals(status), which also copes with null when the field
     * is unset.
     */
    private String status;
    /**
     * Being an int, an unset value reads as 0 rather than null, and cannot be told apart from an
     * explicit 0.
     */
    private int is_invite;
    private String nick_name;
    private String user_name;
    private String phone;
    private String avatar;
    private String bak;
    /**
     * refuse_reason and block_reason are separate fields; either stays null when it is never set.
     */
    private String refuse_reason;
    private String block_reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getBlock_reason() {
        return block_reason;
    }

    public void setBlock_reason(String block_reason) {
        this.block_reason = block_reason;
    }
}
