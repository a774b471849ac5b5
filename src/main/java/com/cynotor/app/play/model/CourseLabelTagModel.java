/*
 * Describes one tag on a course list: its ids, name, and background and text colours, all as
 * strings. The getters for name and colours can substitute fixed values and write them back into
 * the field, so calling a getter can change the object.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.utils.CheckUtils;

public class CourseLabelTagModel {

    private String id;
    private String course_lists_id;

    private String tag_id;
    private String tag_name;
    private String tag_color;
    private String tag_text_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_lists_id() {
        return course_lists_id;
    }

    public void setCourse_lists_id(String course_lists_id) {
        this.course_lists_id = course_lists_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        // When CheckUtils finds the stored name empty, a fixed placeholder label replaces it and
        // stays in the field for later calls.
        if(CheckUtils.isEmpty(tag_name)){
            tag_name="暂无标签";
        }
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_color() {
        if(CheckUtils.colorIsValid(tag_color)){
            tag_color = "#4Dacd598";
        }
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getTag_text_color() {
        if(CheckUtils.colorIsValid(tag_text_color)){
            tag_text_color = "#52aa27";
        }
        return tag_text_color;
    }

    public void setTag_text_color(String tag_text_color) {
        this.tag_text_color = tag_text_color;
    }
}
