/*
 * Holds login state in static fields for the whole app. onCreate restores the token and user
 * signature from saved config and loads the saved user info, while push registration waits until
 * initSDK() is called after the privacy agreement. getApplication, getCtx and getArouseApplication
 * all return the instance stored in onCreate, so they return null if called before it.
 */
package com.cynotor.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.ConstantTools;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 应用入口：保存登录 token 等全局状态；第三方 SDK 在用户同意隐私协议后由 initSDK() 初始化。
 */
public class BaseApplication extends Application {
    public static String token;
    public static String cid;
    public static String user_sig;
    public static int mFlage;
    public static Activity activity;
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The token defaults to an empty string but user_sig defaults to null, so callers must
        // check them differently.
        token = ConstantTools.getAcaCheConfigString(this, ConstantTools.TOKEN, "");
        user_sig = ConstantTools.getAcaCheConfigString(this, ConstantTools.USER_SIG, null);
        ResUserInfo.UserInfo.getUserInfo(this);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getCtx() {
        return application;
    }

    /**
     * 同意隐私协议后唤起应用
     */
    public static BaseApplication getArouseApplication() {
        return application;
    }

    /**
     * 同意隐私协议后初始化第三方 SDK
     */
    public void initSDK() {
        // 推送注册成功后得到设备 token，登录时通过 refresh-cid 上传
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // cid stays null until push registration succeeds; a failure leaves it unchanged.
                cid = String.valueOf(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }
}
