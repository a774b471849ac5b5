/*
 * Holds one task entry for a learner. It carries the task title, type and status, flags for
 * whether experience text, an exam, face capture or marking apply, viewing time and progress, and
 * the same identity and answer fields as DoneBean. Every flag and count is a String code except
 * status_key, an int, whose text is kept separately in status_value. Accessors only copy values,
 * so absent fields read as null, or 0 for status_key.
 */
package com.cynotor.app.model;

/**
 * 任务完成bean
 */

public class MoreBean {

    /**
     * watch_time, course_time and watch_process are separate text values. Progress is not derived
     * from the two times here, so the three can disagree.
     */
    private String watch_time;
    private String task_title;
    /**
     * plan holds text, while is_plan is a separate flag. Setting one does not update the other.
     */
    private String plan;   //course  证明材料
    private String task_type;
    private String task_status;
    private String is_experience; // 0 不需要 1 需要
    /**
     * Only the 0 meaning is noted for is_plan and is_overtime. Any other string is passed through
     * unchanged; this class neither validates nor maps it.
     */
    private String is_plan; // 0 不是考试
    private String is_overtime; // 0 未过期
    private String course_time; // 学习时长
    private String watch_process;
    private String status_value;
    private String is_show_study;
    /**
     * status_key is the only int field. An absent key reads as 0, not null, so 0 cannot be told
     * apart from a missing value. status_value carries the matching text and is not checked
     * against the key.
     */
    private int status_key;
    private String is_auth_face; // 0 未采集，1采集
    private String face_auth_status; // 0 考勤考试, 1 考前考试
    private String is_answer; // 0 未阅卷， 1 阅卷


    /**
     * The fields below repeat DoneBean's names and types, but the two classes are unrelated types.
     * A change to one is not reflected in the other.
     */
    private String id;
    private String nickname;
    private String avatar;

    private String complete_date;
    private String experience;
    private String position;
    private String user_answer;
    /**
     * q_count, err_count and answer_rate are independent strings. No getter computes the rate from
     * the counts.
     */
    private String q_count;
    private String err_count;
    private String answer_rate;
    private String answer_status;

    /**
     * Returned raw: the 0 and 1 meanings noted on the field are not checked, and null means the
     * value was never set.
     */
    public String getFace_auth_status() {
        return face_auth_status;
    }

    public void setFace_auth_status(String face_auth_status) {
        this.face_auth_status = face_auth_status;
    }

    /**
     * The face-capture flag is returned as stored, so a null value is not the same as the noted
     * "0" for not captured.
     */
    public String getIs_auth_face() {
        return is_auth_face;
    }

    public void setIs_auth_face(String is_auth_face) {
        this.is_auth_face = is_auth_face;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getIs_plan() {
        return is_plan;
    }

    public void setIs_plan(String is_plan) {
        this.is_plan = is_plan;
    }

    public String getIs_experience() {
        return is_experience;
    }

    public void setIs_experience(String is_experience) {
        this.is_experience = is_experience;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    /**
     * Returns 0 both for an explicit 0 and for a key that was never set.
     */
    public int getStatus_key() {
        return status_key;
    }

    public void setStatus_key(int status_key) {
        this.status_key = status_key;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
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

    public String getIs_show_study() {
        return is_show_study;
    }

    public void setIs_show_study(String is_show_study) {
        this.is_show_study = is_show_study;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(String is_overtime) {
        this.is_overtime = is_overtime;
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

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Returned as stored. The 0 and 1 marking codes on the field are not enforced, and there is no
     * default.
     */
    public String getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }
}
