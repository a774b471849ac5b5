/*
 * An eagerly created singleton whose reset() cancels the notification posted under PUSH_ID.
 */
package com.cynotor.app.chat.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.cynotor.app.base.BaseApplication;

/**
 * 聊天消息的系统通知：用户回到消息页时 reset() 清掉通知栏里的聊天通知
 */
public class PushUtil {
    /** 聊天通知在通知栏里的 id */
    public static final int PUSH_ID = 1;
    private static final PushUtil INSTANCE = new PushUtil();

    private PushUtil() {
    }

    public static PushUtil getInstance() {
        return INSTANCE;
    }

    public void reset() {
        Context context = BaseApplication.getCtx();
        // When there is no context yet, or no notification service, reset() does nothing.
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Only the notification posted with this id is removed; any others stay.
            manager.cancel(PUSH_ID);
        }
    }
}
