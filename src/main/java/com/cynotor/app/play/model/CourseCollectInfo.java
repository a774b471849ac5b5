package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 收藏、取消收藏的结果（提示信息在 info）
 */
public class CourseCollectInfo extends ResponseBean {
}
