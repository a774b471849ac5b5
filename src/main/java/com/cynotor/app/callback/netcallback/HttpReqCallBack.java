/*
 * Receives the outcome of a request tagged by its id; MyCallBack calls onSuccess for code "1000"
 * and onFailure for anything else.
 */
package com.cynotor.app.callback.netcallback;

import com.cynotor.app.model.BaseBean;

/**
 * 网络请求结果回调：id 为请求时设置的 id，result 为解析后的返回对象。
 */
public interface HttpReqCallBack {
    void onSuccess(int id, String response, BaseBean result);

    void onFailure(int id, String code, String msg, BaseBean result);
}
