/*
 * Callbacks for one share; onFail receives either a local message or the SDK's error text.
 */
package com.cynotor.app.wxapi;

/**
 * 微信分享结果回调
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
