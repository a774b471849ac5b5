/*
 * Holds one company news item: id, title, text, image, detail link, creation time and whether the
 * user may remove it. The same type serves as HomeCompanyBean's news list and as the row type of
 * ResNewList's paged list.
 */
package com.cynotor.app.model;

/**
 * 企业新闻；url 为详情页，allow_delete "1" 为可删除
 */
public class CompanyNewsBean {
    private String id;
    private String title;
    private String content;
    private String img;
    private String url;
    private String created_at;
    /**
     * A String flag, not a boolean; compare by value, for example "1".equals(allow_delete), which
     * is also false when the flag is null.
     */
    private String allow_delete;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAllow_delete() {
        return allow_delete;
    }

    public void setAllow_delete(String allow_delete) {
        this.allow_delete = allow_delete;
    }
}
