/*
 * Holds the values describing one task as shown to a user: identity and text, flags, dates,
 * images, video progress, completion counts, status and countdown. Nearly all values are Strings,
 * with task_type and status_key the only ints, so numeric and flag checks must parse or compare
 * text at the caller. Each getter returns its field unchanged and each setter stores its argument
 * without checks, so null is accepted anywhere and an unset String or list reads as null.
 */
package com.cynotor.app.model;

import java.util.List;

public class TaskBean {
    /**
     * course_time, watch_time and watch_process are separate strings; nothing here derives one
     * from another, so a progress value must be supplied as is, not computed.
     */
    private String course_time;
    /**
     * Flags such as is_auth_face, is_answer and is_plan are Strings, so a caller compares text and
     * must handle null, which means the value was never set.
     */
    private String is_auth_face;
    private String task_id;
    private String task_title;
    private String task_desc;
    private String is_answer;
    private String is_experience;
    private String is_plan;
    private String add_date;
    private String task_status;
    /**
     * task_images and task_images_data are stored independently; setting one does not update the
     * other, so code that writes both must keep them consistent itself.
     */
    private String task_images;
    private String complete_date;
    private String company_id;
    /**
     * add_by and add_by_name are kept apart and are not cross-checked here.
     */
    private String add_by;
    private String nickname;
    private String is_msg;
    /**
     * An int, so an unset task type reads 0 and cannot be told apart from an explicit 0.
     */
    private int task_type;
    private String question_url;
    /**
     * Dates here, including add_date, complete_date and end_date, are plain strings with no
     * parsing, so their format is whatever the setter was given.
     */
    private String end_date;
    /**
     * The getter returns this same list object, so adding to or clearing it through the getter
     * changes the bean.
     */
    private List<String> task_images_data;
    private String is_overtime;
    private String video_source;
    private String is_delete;
    private String add_by_name;
    private String watch_time;
    private String watch_process;
    /**
     * Three separate count strings; nothing here checks that complete_count plus uncompleted_count
     * equals task_user_count, so a caller summing them must parse each and allow for a mismatch or
     * null.
     */
    private String task_user_count;
    private String complete_count;
    private String uncompleted_count;

    public String getAdd_by_name() {
        return add_by_name;
    }

    public void setAdd_by_name(String add_by_name) {
        this.add_by_name = add_by_name;
    }

    /**
     * Declared among the methods, which changes nothing in Java; like task_type it reads 0 when
     * unset, and status_value is a separate text field not derived from this key.
     */
    private int status_key;
    private String status_value;//已完成(completed)， 待完成(outstanding)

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

    private String user_name;
    private String avatar;
    private String is_count_down;
    /**
     * Stored as text next to the is_count_down flag; the two are set separately and nothing here
     * ties the remaining days to end_date.
     */
    private String count_down;//剩余天数

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_count_down() {
        return is_count_down;
    }

    public void setIs_count_down(String is_count_down) {
        this.is_count_down = is_count_down;
    }

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getUncompleted_count() {
        return uncompleted_count;
    }

    public void setUncompleted_count(String uncompleted_count) {
        this.uncompleted_count = uncompleted_count;
    }

    public String getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    public String getTask_user_count() {
        return task_user_count;
    }

    public void setTask_user_count(String task_user_count) {
        this.task_user_count = task_user_count;
    }

    public String getWatch_process() {
        return watch_process;
    }

    public void setWatch_process(String watch_process) {
        this.watch_process = watch_process;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getVideo_source() {
        return video_source;
    }

    public void setVideo_source(String video_source) {
        this.video_source = video_source;
    }

    public String getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(String is_overtime) {
        this.is_overtime = is_overtime;
    }

    public String getIs_plan() {
        return is_plan;
    }

    public void setIs_plan(String is_plan) {
        this.is_plan = is_plan;
    }

    public List<String> getTask_images_data() {
        return task_images_data;
    }

    public void setTask_images_data(List<String> task_images_data) {
        this.task_images_data = task_images_data;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public int getTask_type() {
        return task_type;
    }

    /**
     * Accepts any int; no range of task types is enforced here.
     */
    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getIs_msg() {
        return is_msg;
    }

    public void setIs_msg(String is_msg) {
        this.is_msg = is_msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAdd_by() {
        return add_by;
    }

    public void setAdd_by(String add_by) {
        this.add_by = add_by;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getIs_experience() {
        return is_experience;
    }

    public void setIs_experience(String is_experience) {
        this.is_experience = is_experience;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_images() {
        return task_images;
    }

    public void setTask_images(String task_images) {
        this.task_images = task_images;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public String getIs_auth_face() {
        return is_auth_face;
    }

    public void setIs_auth_face(String is_auth_face) {
        this.is_auth_face = is_auth_face;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }


}
