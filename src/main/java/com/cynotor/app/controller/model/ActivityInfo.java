/*
 * Serializable record of one startup or activity screen item, holding an id, a media type and the
 * image or video address, all as plain strings.
 */
package com.cynotor.app.controller.model;

import java.io.Serializable;

/**
 * 启动页/活动页的一项：type 为 jpg、gif 或 mp4，url 为图片或视频地址
 */
public class ActivityInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances still read back while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
