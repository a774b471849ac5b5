/*
 * Thin static wrappers over the IM SDK's singleton manager; results arrive asynchronously through
 * the passed TIMCallBack.
 */
package com.cynotor.app.chat.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 即时通讯的登录和登出。
 */
public class LoginBusiness {

    public static void loginIm(String identifier, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, callBack);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
