/*
 * Holds one evaluation type record as plain String fields with getter and setter pairs, and
 * implements Serializable so the whole record can pass through Java serialization.
 */
package com.cynotor.app.evaluation.model;

import java.io.Serializable;

/**
 *
 * @description 类型数据
 */

public class EvaluationClassifyInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * edits; changing it makes old data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6497676432407839437L;
    /**
     * Ids are kept as String, not numbers, so no parsing or range check happens here; any value,
     * null included, is stored as given.
     */
    private String eval_id;
    private String eval_title;
    private String eval_desc;
    private String test_id;
    /**
     * add_user_id and nickname are separate fields, and nothing here keeps the nickname in step
     * with the id.
     */
    private String add_user_id;
    private String nickname;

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

    public String getEval_desc() {
        return eval_desc;
    }

    public void setEval_desc(String eval_desc) {
        this.eval_desc = eval_desc;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(String add_user_id) {
        this.add_user_id = add_user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
