/*
 * Describes one video episode of a course: title, episode, duration, plain and HD URLs, playback
 * and status. It also carries fields the client fills itself for viewing progress and three
 * player-state flags. The getters for min_duration_time, id, url and status replace an empty value
 * with a default and store it back. Reading those four therefore changes the object, and later
 * reads or serialization see the default.
 */
package com.cynotor.app.model;

import com.cynotor.app.utils.CheckUtils;

import java.io.Serializable;

/**
 * 课程摘要信息
 */

public class InfoBean implements Serializable {
    private static final long serialVersionUID = 2498434307867816480L;

    private String course_title;
    private String episode;
    private String duration_time;

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    private String id;
    private String lists_id;
    private String title;
    private String url;
    private String hd_url;
    private String playback;
    private String status;
    private String created_at;
    private String updated_at;

    public String getHd_url() {
        return hd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    private String min_duration_time; //此变量自己定义
    private String play_schedule_time; //此变量自己定义
    private String is_play_done; //此变量自己定义

    public String getMin_duration_time() {
        // If CheckUtils.isEmpty reports the minimum duration empty, "0" is written into the field.
        // The default then persists for every later read.
        if (CheckUtils.isEmpty(min_duration_time)) min_duration_time = "0";

        return min_duration_time;
    }

    public void setMin_duration_time(String min_duration_time) {
        this.min_duration_time = min_duration_time;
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

    public String getId() {
        // Same write-back pattern as getMin_duration_time, but the default is "" rather than "0".
        if (CheckUtils.isEmpty(id)) id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLists_id() {
        return lists_id;
    }

    public void setLists_id(String lists_id) {
        this.lists_id = lists_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        // The url gets the same "" write-back, so a caller passing it on receives an empty string
        // where the stored value was empty.
        if (CheckUtils.isEmpty(url)) url = "";
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayback() {
        return playback;
    }

    public void setPlayback(String playback) {
        this.playback = playback;
    }

    public String getStatus() {
        // An empty status becomes "0" and is stored, like the other defaulted getters.
        if (CheckUtils.isEmpty(status)) status = "0";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * isPlay is public, so it can be set directly as well as through setPlay; both write the same
     * field.
     */
    public boolean isPlay = false;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Starts true and stays so until setNoWatch changes it. It is independent of is_play_done and
     * playStatus, so these can disagree.
     */
    private boolean noWatch = true;

    public boolean isNoWatch() {
        if (CheckUtils.isEmpty(noWatch))
            noWatch = true;
        return noWatch;
    }

    public void setNoWatch(boolean noWatch) {
        this.noWatch = noWatch;
    }

    /**
     * playStatus starts at 0. Any other values are chosen by callers; this class does not
     * interpret them.
     */
    private int playStatus = 0;

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
