/*
 * Carries status, face-check state, watch progress, answer statistics, plan and experience text
 * and user identity fields for one task. Unlike the response wrappers it extends nothing, and
 * every value is a String apart from status_key. Getters return fields unchanged and setters store
 * without checks, so nulls pass straight through.
 */
package com.cynotor.app.model;

/**
 * 提交任务结果
 */

public class TaskResultBean{

    /**
     * status_key is the only int, so an unset result reads 0 and looks the same as an explicit 0
     * key.
     */
    private int status_key;
    private String status_value;//已完成(completed)， 待完成(outstanding)

    private String auth_face_status;//人脸识别（0未验证 1已验证）
    /**
     * Progress and durations are strings with no parsing here; nothing derives watch_process from
     * watch_time and course_time.
     */
    private String watch_process; //主任务学习进度
    private String course_time;//课程时长

    private String watch_time;//我已学习

    public String getAuth_face_status() {
        return auth_face_status;
    }

    public void setAuth_face_status(String auth_face_status) {
        this.auth_face_status = auth_face_status;
    }

    public String getWatch_process() {
        return watch_process;
    }

    public void setWatch_process(String watch_process) {
        this.watch_process = watch_process;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getIs_show_study() {
        return is_show_study;
    }

    public void setIs_show_study(String is_show_study) {
        this.is_show_study = is_show_study;
    }

    /**
     * Declared after its accessors, which Java allows; field order has no effect on behaviour.
     */
    private String is_show_study;//1点我学习0不显示

    public String getIs_experience() {
        return is_experience;
    }

    public void setIs_experience(String is_experience) {
        this.is_experience = is_experience;
    }

    private String is_experience;
    /**
     * is_plan and the later plan field are independent, as are is_experience and experience;
     * setting a flag does not fill or clear its text.
     */
    private String is_plan;

    public String getIs_plan() {
        return is_plan;
    }

    public void setIs_plan(String is_plan) {
        this.is_plan = is_plan;
    }

    public int getStatus_key() {
        return status_key;
    }

    public void setStatus_key(int status_key) {
        this.status_key = status_key;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    private String is_overtime;

    public String getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(String is_overtime) {
        this.is_overtime = is_overtime;
    }

    private String plan;

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    private String answer_status;

    public String getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    private String nickname;
    /**
     * These identity fields are stored per result and are not checked against each other.
     */
    private String company_user_id;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompany_user_id() {
        return company_user_id;
    }

    public void setCompany_user_id(String company_user_id) {
        this.company_user_id = company_user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String complete_date;

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    private String user_answer;
    private String experience;
    private String position;
    /**
     * q_count and err_count are strings, so any correct-count figure must be parsed at the caller,
     * e.g. "10" and "3" give 7 correct after Integer.parseInt; nothing here enforces err_count not
     * exceeding q_count.
     */
    private String q_count;
    private String err_count;
    /**
     * Stored as given and not computed from q_count and err_count.
     */
    private String answer_rate;//平均人数答题正确率
    /**
     * task_status is a string separate from status_key, and the two are not kept in step here.
     */
    private String task_status;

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

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }
}
