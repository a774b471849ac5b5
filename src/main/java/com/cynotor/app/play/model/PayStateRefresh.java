package com.cynotor.app.play.model;

/*支付状态改变 通知刷新数据*/
public class PayStateRefresh {
}
