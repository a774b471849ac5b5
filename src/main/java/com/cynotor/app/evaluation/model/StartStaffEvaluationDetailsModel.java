/*
 * Details shown before an evaluation starts, all plain strings with no parsing or checks.
 */
package com.cynotor.app.evaluation.model;

/**
 *
 * @description 开始测评前的详情：测评名称、发布人、时间、说明，测评页地址 auto_login_url
 */
public class StartStaffEvaluationDetailsModel {
    private String eval_title;
    private String user_name;
    /**
     * Time kept as the server's text; any formatting happens where it is displayed.
     */
    private String created_at;
    private String eval_explain;
    /**
     * Address of the evaluation page, stored as given with no validation.
     */
    private String auto_login_url;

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

    public String getEval_explain() {
        return eval_explain;
    }

    public void setEval_explain(String eval_explain) {
        this.eval_explain = eval_explain;
    }

    public String getAuto_login_url() {
        return auto_login_url;
    }

    public void setAuto_login_url(String auto_login_url) {
        this.auto_login_url = auto_login_url;
    }
}
