/*
 * Holds one entry on the work page: an int icon, a title, and a dot flag. The two-argument
 * constructor sets icon and title and leaves showDot false until setShowDot turns the dot on.
 */
package com.cynotor.app.work.model;

/**
 * 工作页的一个功能入口：图标、名称，有新消息时显示红点
 */
public class ColumnModel {
    private int icon;
    private String title;
    private boolean showDot;

    public ColumnModel() {
    }

    public ColumnModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
