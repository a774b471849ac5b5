// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): result callback of an IM operation that returns a value (called on the main thread).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
