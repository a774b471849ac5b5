/*
 * Holds the detail of one issued team evaluation task as Serializable String fields with getter
 * and setter pairs. It ties the task id to the evaluation id, the issuing user's id and name, and
 * the test id, and adds the evaluation's title, description and explanation text together with the
 * creation time.
 */
package com.cynotor.app.evaluation.model;

import java.io.Serializable;

/**
 * @description 团队评测详情
 */

public class IssueDetailModel implements Serializable {

    /**
     * The explicit serialVersionUID keeps serialized instances readable across compatible class
     * edits; altering it breaks deserialization of data written before.
     */
    private static final long serialVersionUID = -8630694749366711800L;
    /**
     * eval_task_id and eval_id are separate keys, so a caller must pass whichever one its target
     * lookup expects.
     */
    private String eval_task_id;
    private String eval_id;
    private String add_user_id;
    private String add_user_name;
    /**
     * created_at is kept as raw text, so no date parsing or time zone handling happens in this
     * class.
     */
    private String created_at;
    private String eval_title;
    private String eval_desc;
    private String eval_explain;
    private String test_id;
    private String user_name;

    public String getEval_task_id() {
        return eval_task_id;
    }

    public void setEval_task_id(String eval_task_id) {
        this.eval_task_id = eval_task_id;
    }

    public String getEval_id() {
        return eval_id;
    }

    public void setEval_id(String eval_id) {
        this.eval_id = eval_id;
    }

    public String getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(String add_user_id) {
        this.add_user_id = add_user_id;
    }

    public String getAdd_user_name() {
        return add_user_name;
    }

    public void setAdd_user_name(String add_user_name) {
        this.add_user_name = add_user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getEval_title() {
        return eval_title;
    }

    public void setEval_title(String eval_title) {
        this.eval_title = eval_title;
    }

    public String getEval_desc() {
        return eval_desc;
    }

    public void setEval_desc(String eval_desc) {
        this.eval_desc = eval_desc;
    }

    public String getEval_explain() {
        return eval_explain;
    }

    public void setEval_explain(String eval_explain) {
        this.eval_explain = eval_explain;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

}
