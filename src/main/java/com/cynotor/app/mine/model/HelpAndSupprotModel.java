/*
 * The title and content come from the reply. open starts false, so a row reads as collapsed until
 * setOpen(true) is called.
 */
package com.cynotor.app.mine.model;


/**
 * 帮助支持的一个问题：标题、内容，open 为列表里是否展开（本地）
 */
public class HelpAndSupprotModel {
    private String title;
    private String content;
    private boolean open;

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
