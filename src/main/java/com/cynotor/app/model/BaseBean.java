package com.cynotor.app.model;

/**
 * 数据类基类
 */

public interface BaseBean {

}
