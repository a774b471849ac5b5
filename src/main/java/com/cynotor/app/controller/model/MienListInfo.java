/*
 * One list entry holding only strings: the cover, title, poster's avatar and nickname, time,
 * comments and delete flag. Values are stored exactly as given, and nothing here parses, formats
 * or validates them.
 */
package com.cynotor.app.controller.model;

/**
 * 企业风采列表的一项：封面、标题、发布人、时间；allow_delete 为 "1" 时可删除
 */
public class MienListInfo {
    private String mien_id;
    private String title;
    private String image_url;
    private String avatar;
    private String nickname;
    /**
     * Kept as the text the server supplied; any date formatting happens where it is shown.
     */
    private String created_at;
    private String comments;
    /**
     * Only the text is stored. Whether a value other than "1", or null, blocks deletion depends on
     * how callers compare it.
     */
    private String allow_delete;

    public String getMien_id() {
        return mien_id;
    }

    public void setMien_id(String mien_id) {
        this.mien_id = mien_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAllow_delete() {
        return allow_delete;
    }

    public void setAllow_delete(String allow_delete) {
        this.allow_delete = allow_delete;
    }
}
