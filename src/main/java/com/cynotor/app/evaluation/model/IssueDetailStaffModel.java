/*
 * Holds one team member's row in an issued evaluation as Serializable String fields with getter
 * and setter pairs. Each row links company, task, evaluation and user ids to that member's
 * completion date, nickname and avatar.
 */
package com.cynotor.app.evaluation.model;

import java.io.Serializable;

/**
 * @description 团队评测详情 - 组员列表部分
 */

public class IssueDetailStaffModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances compatible; changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = 6845215523048737923L;
    private String company_id;
    private String eval_task_id;
    private String eval_id;
    /**
     * eval_user_id and user_id are stored side by side as separate values; nothing here derives
     * one from the other.
     */
    private String eval_user_id;
    private String user_id;
    /**
     * complete_date is raw text; this class neither parses it nor treats a null or empty value as
     * a state.
     */
    private String complete_date;
    private String nickname;
    private String avatar;

    public String getEval_user_id() {
        return eval_user_id;
    }

    public void setEval_user_id(String eval_user_id) {
        this.eval_user_id = eval_user_id;
    }

    public String getEval_id() {
        return eval_id;
    }

    public void setEval_id(String eval_id) {
        this.eval_id = eval_id;
    }

    public String getEval_task_id() {
        return eval_task_id;
    }

    public void setEval_task_id(String eval_task_id) {
        this.eval_task_id = eval_task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
