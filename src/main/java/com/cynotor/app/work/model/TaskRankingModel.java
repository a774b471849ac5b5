/*
 * Holds one task card's data: the task fields, the viewer's own playback figures and a nested
 * TaskRankDetailInfo for the ranking. Every scalar field is a String, including dates, times and
 * completion, so display code can show them as they are but must parse them before comparing or
 * computing. Fields start null and are filled only through the setters.
 */
package com.cynotor.app.work.model;

/**
 * 作战看板的一张卡片：进行中的任务、我的观看进度和排行（ranking_lists）
 */
public class TaskRankingModel {
    /**
     * task_id and task_type are Strings, so compare them as text, not as numbers.
     */
    private String task_id;
    private String task_type;
    private String task_title;
    private String task_desc;
    private String author_name;
    private String author_avatar;
    private String task_end_date;
    /**
     * play_completion, play_time and not_play_time are stored independently; nothing here keeps
     * them consistent with each other.
     */
    private String play_completion;
    private String play_time;
    private String not_play_time;
    /**
     * Nested ranking data; it stays null until setRanking_lists is called, so read it with a null
     * check.
     */
    private TaskRankDetailInfo ranking_lists;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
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

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public String getTask_end_date() {
        return task_end_date;
    }

    public void setTask_end_date(String task_end_date) {
        this.task_end_date = task_end_date;
    }

    public String getPlay_completion() {
        return play_completion;
    }

    public void setPlay_completion(String play_completion) {
        this.play_completion = play_completion;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getNot_play_time() {
        return not_play_time;
    }

    public void setNot_play_time(String not_play_time) {
        this.not_play_time = not_play_time;
    }

    public TaskRankDetailInfo getRanking_lists() {
        return ranking_lists;
    }

    public void setRanking_lists(TaskRankDetailInfo ranking_lists) {
        this.ranking_lists = ranking_lists;
    }
}
