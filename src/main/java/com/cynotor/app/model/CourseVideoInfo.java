/*
 * Holds the full detail of one course: the course itself, its author, its chapter list and flags
 * for what the current user has done with it. It is Serializable, and serializing an instance also
 * serializes its lists, so their elements, including InfoBean, must be serializable too. Nearly
 * every value, counts and flags included, is a String, so callers parse numbers and compare flags
 * by text.
 */
package com.cynotor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情：课程、讲师、章节（info）及当前用户的收藏、购买、学习状态
 */
public class CourseVideoInfo implements Serializable {
    /**
     * Fixed, so adding fields keeps older serialized forms readable; an incompatible change such
     * as a new field type is not caught by a version mismatch.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String cover;
    private String intro;
    private String created_at;
    private String teacher; // 讲师介绍页
    /**
     * shares and comments are counts kept as text; parse them before doing arithmetic.
     */
    private String shares;
    private String comments;
    private String is_collection; // "1" 已收藏
    private String is_watch_course; // "0" 未学习
    /**
     * is_admin, is_buy_course and is_allot_course are text flags like is_collection; compare them
     * by value with equals, never with ==.
     */
    private String is_admin;
    private String is_buy_course;
    private String is_allot_course;
    /**
     * course_num and study_num are counts kept as text.
     */
    private String course_num;
    private String study_num;
    private String min_total_duration_time;
    /**
     * The author_ fields describe the author inline, while teacher holds a separate introduction
     * page.
     */
    private String author_name;
    private String author_position;
    private String author_intro;
    /**
     * Spelled avator here; the getter and setter keep that spelling, so callers use
     * getAuthor_avator.
     */
    private String author_avator;
    /**
     * A list because one course can carry several category ids; it is null when never set, not
     * empty.
     */
    private List<String> classify_id; // 所属分类
    /**
     * learn_people and assign_num are counts kept as text.
     */
    private String learn_people;
    private String assign_num;
    private List<InfoBean> info; // 章节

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getIs_watch_course() {
        return is_watch_course;
    }

    public void setIs_watch_course(String is_watch_course) {
        this.is_watch_course = is_watch_course;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_buy_course() {
        return is_buy_course;
    }

    public void setIs_buy_course(String is_buy_course) {
        this.is_buy_course = is_buy_course;
    }

    public String getIs_allot_course() {
        return is_allot_course;
    }

    public void setIs_allot_course(String is_allot_course) {
        this.is_allot_course = is_allot_course;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getStudy_num() {
        return study_num;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getMin_total_duration_time() {
        return min_total_duration_time;
    }

    public void setMin_total_duration_time(String min_total_duration_time) {
        this.min_total_duration_time = min_total_duration_time;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_position() {
        return author_position;
    }

    public void setAuthor_position(String author_position) {
        this.author_position = author_position;
    }

    public String getAuthor_intro() {
        return author_intro;
    }

    public void setAuthor_intro(String author_intro) {
        this.author_intro = author_intro;
    }

    public String getAuthor_avator() {
        return author_avator;
    }

    public void setAuthor_avator(String author_avator) {
        this.author_avator = author_avator;
    }

    public List<String> getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(List<String> classify_id) {
        this.classify_id = classify_id;
    }

    public String getLearn_people() {
        return learn_people;
    }

    public void setLearn_people(String learn_people) {
        this.learn_people = learn_people;
    }

    public String getAssign_num() {
        return assign_num;
    }

    public void setAssign_num(String assign_num) {
        this.assign_num = assign_num;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }
}
