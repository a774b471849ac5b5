/*
 * Holds a url and an isPopWindow flag set at construction, plus an optional cover and two course
 * ids set later, and every field stays changeable through setters.
 */
package com.cynotor.app.play.model;

public class PlayingBean {

    /**
     * The false initializer is always overwritten, because the only constructor assigns this
     * field.
     */
    private boolean isPopWindow = false;
    private String cover;
    private String mCourse_id;
    private String mCourse_child_id;
    private String url;

    /**
     * Only isPopWindow and url are set here; cover, mCourse_id and mCourse_child_id stay null
     * until their setters run.
     */
    public PlayingBean(boolean isPopWindow, String url) {
        this.isPopWindow = isPopWindow;
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getmCourse_id() {
        return mCourse_id;
    }

    public void setmCourse_id(String mCourse_id) {
        this.mCourse_id = mCourse_id;
    }

    public String getmCourse_child_id() {
        return mCourse_child_id;
    }

    public void setmCourse_child_id(String mCourse_child_id) {
        this.mCourse_child_id = mCourse_child_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPopWindow() {
        return isPopWindow;
    }

    public void setPopWindow(boolean popWindow) {
        isPopWindow = popWindow;
    }
}
