package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 课程购买（/api/v1/shop-course-buy）的结果，info 为购买成功的提示
 */
public class BuyCourseSuccessBean extends ResponseBean {
}
