/*
 * Holds four lists: new courses, moguls, good courses and the video section banners. Each one has
 * a plain getter and setter with no copying or defaults, so each stays null until set. Three of
 * the lists have camel-case accessors, while good_course keeps its underscored name in
 * getGood_course and setGood_course.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.Banner;

import java.util.List;

public class CourseHeadInfo {

    private List<CourseNewListModel> new_courses_lists;
    private List<CourseMogulsModel> moguls;
    private List<GoodCourseModel> good_course;
    //视频板块轮播图
    private List<Banner> video_platform;

    public List<Banner> getVideoPlatform() {
        return video_platform;
    }

    public void setVideoPlatform(List<Banner> videoPlatform) {
        this.video_platform = videoPlatform;
    }

    public List<CourseNewListModel> getNewCoursesLists() {
        return new_courses_lists;
    }

    public void setNewCoursesLists(List<CourseNewListModel> newCoursesLists) {
        this.new_courses_lists = newCoursesLists;
    }

    public List<CourseMogulsModel> getMoguls() {
        return moguls;
    }

    public void setMoguls(List<CourseMogulsModel> moguls) {
        this.moguls = moguls;
    }

    public List<GoodCourseModel> getGood_course() {
        return good_course;
    }

    public void setGood_course(List<GoodCourseModel> good_course) {
        this.good_course = good_course;
    }
}
