/*
 * Holds one course entry as a plain mutable bean of twelve String fields, each read and written
 * through its own getter and setter pair. No method validates, converts or derives anything, so
 * every value comes back exactly as it was stored.
 */
package com.cynotor.app.study.model;

public class ChildModel {
    /**
     * Every field starts as null, and its getter returns null until the matching setter runs.
     */
    private String course_list_id;
    private String course_title;
    private String course_cover;
    private String course_status;
    private String play_schedule_time;
    /**
     * Play state is kept as text rather than a boolean, so callers compare String values instead
     * of testing a flag.
     */
    private String is_play_done;
    private String last_play_time;
    private String watch;
    private String duration;

    /**
     * course_id is stored apart from course_list_id, and setting one never changes the other.
     */
    private String course_id;
    private String author_name;
    private String author_position;

    public String getCourse_list_id() {
        return course_list_id;
    }

    public void setCourse_list_id(String course_list_id) {
        this.course_list_id = course_list_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getPlay_schedule_time() {
        return play_schedule_time;
    }

    public void setPlay_schedule_time(String play_schedule_time) {
        this.play_schedule_time = play_schedule_time;
    }

    public String getIs_play_done() {
        return is_play_done;
    }

    public void setIs_play_done(String is_play_done) {
        this.is_play_done = is_play_done;
    }

    public String getLast_play_time() {
        return last_play_time;
    }

    public void setLast_play_time(String last_play_time) {
        this.last_play_time = last_play_time;
    }

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    /**
     * Like the other getters, this returns the stored reference unchanged, with no default for an
     * unset value.
     */
    public String getAuthor_position() {
        return author_position;
    }

    public void setAuthor_position(String author_position) {
        this.author_position = author_position;
    }
}
