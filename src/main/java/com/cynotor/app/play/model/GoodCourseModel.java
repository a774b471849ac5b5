package com.cynotor.app.play.model;

/**
 * 精品课程（首页只统计条数）
 */
public class GoodCourseModel {
}
