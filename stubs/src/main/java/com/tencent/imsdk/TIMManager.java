// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): the IM entry point. With no IM server here, login accepts any
// identifier and signature and reports success, logout reports success and clears the login
// user, and conversations live in memory for the life of the process. Callbacks run on the main
// thread, as in the SDK.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /** TIM's code for invalid arguments. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    static void succeed(final TIMCallBack cb) {
        report(cb, 0, null);
    }

    /** Reports code and desc to cb on the main thread; code 0 reports success. */
    static void report(final TIMCallBack cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            report(cb, ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        succeed(cb);
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        succeed(cb);
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, the most recently active first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (!c.isEmpty()) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.lastSeq(), a.lastSeq());
            }
        });
        return list;
    }

    /** Removes the conversation and its local messages; false when it held none. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        TIMConversation conversation;
        synchronized (this) {
            conversation = conversations.remove(type + "/" + peer);
        }
        if (conversation == null || conversation.isEmpty()) {
            return false;
        }
        conversation.deleteLocalMessage(null);
        return true;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
