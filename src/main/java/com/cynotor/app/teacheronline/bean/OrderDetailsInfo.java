/*
 * Response to creating a question order. Its data reuses MyOrderDetailsInfo.DataBean, so the new
 * order reads like an order detail.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 提交问题并下单（/api/v1/problem-create）：新订单
 */
public class OrderDetailsInfo extends ResponseBean {
    private MyOrderDetailsInfo.DataBean data;

    public MyOrderDetailsInfo.DataBean getData() { return data; }

    public void setData(MyOrderDetailsInfo.DataBean data) { this.data = data; }
}
