/*
 * Describes one training material item as text fields read back through getters. Java
 * serialization is enabled, so a whole item can be passed wherever a Serializable is required.
 */
package com.cynotor.app.training.model;

import java.io.Serializable;

/**
 * 培训资料：type 为 word / ppt / excel / pdf（H5 预览）或 video（TrainingPlayActivity 播放 url）
 */
public class ResourcesModel implements Serializable {
    private String resource_id;
    private String type;
    private String title;
    /**
     * Duration is kept as text; its unit and format are not interpreted here.
     */
    private String duration_time;
    /**
     * Watch progress is held in two string forms side by side; neither is parsed here, and setting
     * one does not update the other.
     */
    private String watch_process;
    private String watch_process_num;
    /**
     * A flag held as text, not a boolean, so compare it by string value.
     */
    private String is_done;
    private String url;
    /**
     * Fixed at 1L so that older serialized forms still load after compatible field changes;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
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

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
