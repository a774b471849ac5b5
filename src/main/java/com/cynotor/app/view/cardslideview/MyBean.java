/*
 * Immutable holder for one course-share poster. The constructor sets every field once, and the
 * getters only read them back; nothing is checked, so any field may be null. MyCardHandler reads
 * it to build the poster view: it turns url into the QR code and shows null text fields as empty
 * strings.
 */
package com.cynotor.app.view.cardslideview;

/**
 * 一张课程分享海报的内容：海报底图、课程链接（生成二维码）、课程信息与分享人。
 */
public class MyBean {

    private String img;
    private String url;
    private String title;
    private String author_name;
    private String course_num;
    private String min_total_duration_time;
    private String cover;
    private String nickname;
    private String avatar;
    private String intro;

    /**
     * Arguments are stored in the order given. All ten are Strings, so swapping two of them, for
     * example cover and img, still compiles without any warning.
     */
    public MyBean(String img, String url, String title, String author_name, String course_num,
                  String min_total_duration_time, String cover, String nickname, String avatar, String intro) {
        this.img = img;
        this.url = url;
        this.title = title;
        this.author_name = author_name;
        this.course_num = course_num;
        this.min_total_duration_time = min_total_duration_time;
        this.cover = cover;
        this.nickname = nickname;
        this.avatar = avatar;
        this.intro = intro;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCourse_num() {
        return course_num;
    }

    public String getMin_total_duration_time() {
        return min_total_duration_time;
    }

    public String getCover() {
        return cover;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }
}
