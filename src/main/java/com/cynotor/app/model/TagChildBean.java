/*
 * Plain holder for one rating tag. star_num and tag_id are kept as strings. check and index are
 * local fields that no server value drives; index is only what a caller last stored with setIndex.
 */
package com.cynotor.app.model;

/**
 * 评价标签：所属星级、标签 id 和名称；check 为是否选中，index 为在列表中的位置
 */
public class TagChildBean {
    private String star_num;
    private String tag_id;
    private String tag_name;
    /**
     * Defaults to false, so a newly built tag starts unselected.
     */
    private boolean check;
    /**
     * Defaults to 0 until set.
     */
    private int index;

    public String getStar_num() {
        return star_num;
    }

    public void setStar_num(String star_num) {
        this.star_num = star_num;
    }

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
