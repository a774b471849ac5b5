/*
 * Details shown before publishing an evaluation, all kept as strings exactly as received.
 */
package com.cynotor.app.evaluation.model;

/**
 *
 * @description 测评发布页的测评信息：名称、说明、发布人、剩余免费测评次数
 */
public class EvaluationClassifyInfoModel {
    private String eval_title;
    private String eval_desc;
    private String user_name;
    /**
     * A numeric count held as text; callers must parse it before comparing it with zero or doing
     * arithmetic.
     */
    private String count;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
