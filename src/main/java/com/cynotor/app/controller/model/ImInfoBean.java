package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 企业成员列表（聊天用）：调用方只取原始返回做缓存，不读字段
 */
public class ImInfoBean extends ResponseBean {
}
