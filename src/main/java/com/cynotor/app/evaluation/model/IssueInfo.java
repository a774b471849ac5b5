/*
 * Holds one entry of the evaluation list as Serializable String fields with getter and setter
 * pairs: task id, evaluation id, title and creation time.
 */
package com.cynotor.app.evaluation.model;

import java.io.Serializable;

/**
 *
 * @description 测评列表数据
 */

public class IssueInfo implements Serializable {

    /**
     * The explicit serialVersionUID keeps serialized instances readable across compatible edits.
     */
    private static final long serialVersionUID = 9085490849263095236L;
    private String eval_task_id;
    private String eval_id;
    private String eval_title;
    /**
     * created_at is held as text, so any ordering by time must parse it elsewhere.
     */
    private String created_at;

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

    public String getEval_title() {
        return eval_title;
    }

    public void setEval_title(String eval_title) {
        this.eval_title = eval_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
