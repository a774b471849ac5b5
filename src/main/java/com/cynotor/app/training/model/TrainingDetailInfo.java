/*
 * Holds one task's detail as flat text fields plus three lists of ResourcesModel, ExercisesModel
 * and ExamsModel. No field is parsed or checked here, so times, progress and status all arrive as
 * strings that the reader must convert. Two separate name and avatar pairs exist, task_user_* and
 * user_*, and they are read independently.
 */
package com.cynotor.app.training.model;

import java.util.List;

/**
 * 培训任务详情：观看进度（watch_process 如 "40%"，watch_process_num 如 "0.4"），状态 1进行中 2已完成 3未完成 4已超时，
 * 距结束的秒数，学习资料、练习与考试
 */
public class TrainingDetailInfo {
    private String task_id;
    private String title;
    /**
     * Stored as received; it is not derived from distance_end_time, nor the other way round, and
     * nothing here keeps the two consistent.
     */
    private String end_time;
    /**
     * total_time and never_watch_time are text with no unit stated here; parse them before doing
     * any arithmetic.
     */
    private String total_time;
    private String never_watch_time;
    private String task_user_avatar;
    private String task_user_name;
    private String watch_process;
    /**
     * The numeric form of the progress: "0.4" times 100 gives 40, the figure shown as "40%" in
     * watch_process, for example on a progress bar with a max of 100.
     */
    private String watch_process_num;
    /**
     * status_key carries the code as text, so compare it with strings such as "2". status_value is
     * a separate string, and nothing here keeps it matched to the key.
     */
    private String status_key;
    private String status_value;
    private String user_name;
    private String user_avatar;
    private String description;
    /**
     * Seconds left, as text; for example "90061" is 1 day, 1 hour, 1 minute and 1 second, since
     * 86400 + 3600 + 60 + 1 = 90061.
     */
    private String distance_end_time;
    /**
     * Each list stays null until set, so check for an absent section before iterating.
     */
    private List<ResourcesModel> resources;
    private List<ExercisesModel> exercises;
    private List<ExamsModel> exams;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getNever_watch_time() {
        return never_watch_time;
    }

    public void setNever_watch_time(String never_watch_time) {
        this.never_watch_time = never_watch_time;
    }

    public String getTask_user_avatar() {
        return task_user_avatar;
    }

    public void setTask_user_avatar(String task_user_avatar) {
        this.task_user_avatar = task_user_avatar;
    }

    public String getTask_user_name() {
        return task_user_name;
    }

    public void setTask_user_name(String task_user_name) {
        this.task_user_name = task_user_name;
    }

    public String getWatch_process() {
        return watch_process;
    }

    public void setWatch_process(String watch_process) {
        this.watch_process = watch_process;
    }

    public String getWatch_process_num() {
        return watch_process_num;
    }

    public void setWatch_process_num(String watch_process_num) {
        this.watch_process_num = watch_process_num;
    }

    public String getStatus_key() {
        return status_key;
    }

    public void setStatus_key(String status_key) {
        this.status_key = status_key;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance_end_time() {
        return distance_end_time;
    }

    public void setDistance_end_time(String distance_end_time) {
        this.distance_end_time = distance_end_time;
    }

    public List<ResourcesModel> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesModel> resources) {
        this.resources = resources;
    }

    public List<ExercisesModel> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExercisesModel> exercises) {
        this.exercises = exercises;
    }

    public List<ExamsModel> getExams() {
        return exams;
    }

    public void setExams(List<ExamsModel> exams) {
        this.exams = exams;
    }
}
