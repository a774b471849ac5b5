/*
 * Parses the raw response string into the caller's bean type and a ResponseBean header, then picks
 * the HttpReqCallBack method by the header code. Network errors and parse errors both reach
 * onFailure with an empty code and a null bean, so callers can tell them apart only by the
 * message.
 */
package com.cynotor.app.callback.netcallback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 统一的网络回调：把返回的 JSON 解析成传入的 bean 的类型，code 为 "1000" 时回调 onSuccess，否则回调 onFailure。
 * 页面销毁时可把 context、callBack 置空，之后的返回不再回调。
 */
public class MyCallBack extends StringCallback {
    public static final String SUCCESS = "1000";
    public Context context;
    public HttpReqCallBack callBack;
    private final BaseBean bean;

    public MyCallBack(Context context, HttpReqCallBack callBack, BaseBean bean) {
        this.context = context;
        this.callBack = callBack;
        this.bean = bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (callBack != null) {
            callBack.onFailure(id, "", "网络连接失败，请稍后重试", null);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // A cleared callBack means the page is gone, so the response is dropped before any
        // parsing.
        if (callBack == null) {
            return;
        }
        ResponseBean head;
        BaseBean result;
        try {
            // Only the runtime class of the passed bean is used; its field values are never read.
            result = bean == null ? null : JSON.parseObject(response, bean.getClass());
            // 返回类多继承 ResponseBean，此时不必再解析一遍
            head = result instanceof ResponseBean ? (ResponseBean) result : JSON.parseObject(response, ResponseBean.class);
        } catch (Exception e) {
            callBack.onFailure(id, "", "数据解析失败", null);
            return;
        }
        if (head != null && SUCCESS.equals(head.getCode())) {
            callBack.onSuccess(id, response, result);
        } else {
            // A failure with a parsed header passes on the server's code and info plus the parsed
            // bean, so callers can still read the fields of an error reply.
            callBack.onFailure(id, head == null ? "" : head.getCode(), head == null ? "" : head.getInfo(), result);
        }
    }
}
