/*
 * Carries one person's completion record for a task: identity and display fields, a completion
 * date, answer and experience text, question and error counts, an answer rate, and answer and task
 * status codes. Every value, counts and rate included, is held as a String, so callers must parse
 * numbers before doing arithmetic. No getter supplies a default, so any absent value reads as
 * null.
 */
package com.cynotor.app.model;

/**
 * 任务完成bean
 */

public class DoneBean {


    private String company_user_id;
    /**
     * Viewing progress is kept as text exactly as received; nothing here checks its format or
     * range.
     */
    private String watch_process;

    private String id;
    private String nickname;
    private String avatar;
    private String complete_date;
    private String experience;
    private String position;
    private String user_answer;
    /**
     * The question count, error count and answer_rate are set separately. No getter derives the
     * rate from the counts, so the three values can disagree if only some of them are updated.
     */
    private String q_count;
    private String err_count;
    private String answer_rate;
    private String answer_status;
    /**
     * task_status and answer_status are opaque codes here. This class gives them no meaning and no
     * default.
     */
    private String task_status;


    public String getCompany_user_id() {
        return company_user_id;
    }

    public void setCompany_user_id(String company_user_id) {
        this.company_user_id = company_user_id;
    }

    public String getWatch_process() {
        return watch_process;
    }

    public void setWatch_process(String watch_process) {
        this.watch_process = watch_process;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQ_count() {
        return q_count;
    }

    public void setQ_count(String q_count) {
        this.q_count = q_count;
    }

    public String getErr_count() {
        return err_count;
    }

    public void setErr_count(String err_count) {
        this.err_count = err_count;
    }

    public String getAnswer_rate() {
        return answer_rate;
    }

    public void setAnswer_rate(String answer_rate) {
        this.answer_rate = answer_rate;
    }

    public String getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }
}
