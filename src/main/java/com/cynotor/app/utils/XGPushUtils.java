/*
 * Binds an account ID to this device through the Tencent XG push service, and unbinds it, retrying
 * a failed unbind while a shared static counter stays below MAX_RECONNECTION.
 */
package com.cynotor.app.utils;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGPushUtils {
    private static final String TAG = "XGPushUtils";
    private static final int MAX_RECONNECTION = 3;
    /**
     * Counts delAccount attempts in the current unbind chain; shared by all callers.
     */
    private static int reconnection = 0;

    public static void register(Context content, String id) {
        // 关闭logcat调试
        XGPushConfig.enableDebug(content, false);

        //开启其他推送
        XGPushConfig.enableOtherPush(content, true);

        /***** 添加账号 */
        XGPushManager.appendAccount(content, id, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
            }

            @Override
            public void onFail(Object o, int i, String s) {
            }
        });
    }

    public static void unRegister(final Context context, final String id) {
        // The count rises before each call, so with a limit of 3 a failing unbind makes three
        // calls: counts 1, 2 and 3, then 3 < 3 stops.
        reconnection++;
        XGPushManager.delAccount(context, id, new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                reconnection = 0;
                LogUtils.d(TAG, "解绑成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // 解绑失败时重试，总次数受 MAX_RECONNECTION 限制
                if (reconnection < MAX_RECONNECTION) {
                    unRegister(context, id);
                } else {
                    // Resets the count so a later unRegister gets a full set of attempts again.
                    reconnection = 0;
                }
            }
        });
    }
}
