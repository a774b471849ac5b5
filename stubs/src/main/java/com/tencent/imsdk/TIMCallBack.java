// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): result callback of an IM operation (called on the main thread).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
