/*
 * Holds one company notice as it appears in HomeCompanyBean's notices list: id, title, text,
 * creation time, author name and avatar, and a read flag.
 */
package com.cynotor.app.model;

/**
 * 企业公告；is_read "1" 为已读
 */
public class NoticesBean {
    private String id;
    private String title;
    private String content;
    private String created_at;
    /**
     * user_name with an underscore, while NoticeDetailsBean names the author username.
     */
    private String user_name;
    private String avatar;
    /**
     * Text flag; "1".equals(is_read) is false for null, so under that check a notice with no flag
     * counts as unread.
     */
    private String is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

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

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
