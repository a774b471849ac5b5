/*
 * Serializable record of one received evaluation, all strings. The status code and its display
 * label arrive as separate fields, and nothing here checks that they agree.
 */
package com.cynotor.app.evaluation.model;

import java.io.Serializable;

/**
 *
 * @description 收到的一项测评：状态 1未完成 2已完成 3进行中 4已过期
 */
public class ReceiveInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances still read back while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identifies this user's copy of the evaluation.
     */
    private String eval_user_id;
    private String eval_title;
    private String user_name;
    private String created_at;
    /**
     * Code from "1" to "4" stored as text; no range check happens here.
     */
    private String status;
    /**
     * Label to show next to the code, kept independently of it.
     */
    private String status_name;

    public String getEval_user_id() {
        return eval_user_id;
    }

    public void setEval_user_id(String eval_user_id) {
        this.eval_user_id = eval_user_id;
    }

    public String getEval_title() {
        return eval_title;
    }

    public void setEval_title(String eval_title) {
        this.eval_title = eval_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
