/*
 * One selectable review tag: its id and name, plus two client-side fields for selection.
 */
package com.cynotor.app.mine.model;


/**
 * 课程评价的一个标签：check 为是否选中、index 为选中的次序（本地）
 */
public class TagChildBean {
    private String tag_id;
    private String tag_name;
    private boolean check;
    /**
     * Defaults to 0, and nothing here changes it when check changes. Code that toggles check must
     * also set or clear index itself.
     */
    private int index;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
