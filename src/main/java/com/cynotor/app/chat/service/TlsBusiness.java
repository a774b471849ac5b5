/*
 * Clears the in-memory user sig first, then the cached copy; the cached copy is skipped when no
 * application context exists yet.
 */
package com.cynotor.app.chat.service;

import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.utils.ConstantTools;

/**
 * 即时通讯的登录凭证（user sig）：退出 IM 后清掉本机为该用户保存的凭证，下次登录时重新获取
 */
public class TlsBusiness {

    public static void logout(String identifier) {
        BaseApplication.user_sig = null;
        if (BaseApplication.getCtx() != null) {
            ConstantTools.clearAcaChe(BaseApplication.getCtx(), ConstantTools.USER_SIG);
        }
    }
}
