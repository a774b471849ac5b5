/*
 * Wraps a Tencent IM chat room group for a live room, tracking the one current group id that gates
 * both sending and receiving. createGroup and joinGroup set groupId on success; quitGroup and
 * destroyGroup clear it, and detach the message listener, only when their id matches it. Sending
 * needs a current group and packs the text plus a custom element carrying the sender's name and
 * avatar, and onNewMessages unpacks that same shape from others' messages in the group. Calls
 * therefore go create or join, then send, then quit or destroy, and incoming delivery also needs
 * setIMMessageListener.
 */
package com.cynotor.app.live.im;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 直播间的聊天室（腾讯 IM 群组）：主播创建、解散，观众加入、退出；在当前群里发文字消息，
 * 并把收到的本群消息转给 IMMessageListener。
 */
public class ImMessageHelp implements TIMMessageListener {
    /** 直播聊天室的群类型 */
    private static final String GROUP_TYPE = "AVChatRoom";
    /**
     * Avatar strings are written and read as UTF-8 bytes, so the encoding matches between sending
     * and receiving.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Receives messages, connection state and debug logs; while it is null, log text is dropped
     * and incoming messages are ignored.
     */
    private IMMessageListener listener;
    /**
     * Id of the group this instance is in; null means no group, so sending fails and incoming
     * messages are ignored.
     */
    private String groupId;

    /** 聊天室不需要页面的资源，context 只为与页面一起创建 */
    public ImMessageHelp(Context context) {
    }

    /**
     * Setting a listener registers this object with TIMManager and reports the login state at
     * once, and passing null unregisters it. Example: with no logged-in user, a new listener
     * immediately gets onDisconnected.
     */
    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
        if (listener == null) {
            TIMManager.getInstance().removeMessageListener(this);
            return;
        }
        TIMManager.getInstance().addMessageListener(this);
        if (TIMManager.getInstance().getLoginUser() != null) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    public void createGroup(final String groupId, String name, final Callback callback) {
        // Creates an AVChatRoom group with the given name and id; the id returned on success, not
        // the requested one, becomes the current group.
        TIMGroupManager.getInstance().createGroup(GROUP_TYPE, null, name, groupId, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                log("createGroup " + groupId + " failed: " + code + " " + desc);
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(String id) {
                ImMessageHelp.this.groupId = id;
                // Removing first keeps this object from being registered twice, and the step runs
                // only when a listener is set.
                if (listener != null) {
                    TIMManager.getInstance().removeMessageListener(ImMessageHelp.this);
                    TIMManager.getInstance().addMessageListener(ImMessageHelp.this);
                }
                if (callback != null) callback.onSuccess(id);
            }
        });
    }

    public void joinGroup(final String groupId, final Callback callback) {
        // Joins with an empty request message; on success the result wrapper runs the Runnable
        // that sets groupId before the caller's callback gets the id.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", result(callback, new Runnable() {
            @Override
            public void run() {
                ImMessageHelp.this.groupId = groupId;
                if (listener != null) {
                    TIMManager.getInstance().removeMessageListener(ImMessageHelp.this);
                    TIMManager.getInstance().addMessageListener(ImMessageHelp.this);
                }
            }
        }, groupId));
    }

    public void quitGroup(final String groupId, Callback callback) {
        // Quitting leaves groupId and the message listener unchanged unless the id matches the
        // current group.
        TIMGroupManager.getInstance().quitGroup(groupId, result(callback, leave(groupId), groupId));
    }

    public void destroyGroup(final String groupId, Callback callback) {
        // Deleting the group follows the same path as quitting: the current group is cleared only
        // on success and only for a matching id.
        TIMGroupManager.getInstance().deleteGroup(groupId, result(callback, leave(groupId), groupId));
    }

    /**
     * 在当前群里发文字消息，发送人的名字和头像随消息带上；callback 可为空
     */
    public void sendGroupTextMessage(String userName, String headPic, String text, final Callback callback) {
        // Without a current group the callback gets code -1 and no message is sent.
        if (groupId == null) {
            if (callback != null) callback.onError(-1, "not in a group");
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        // The custom element carries the display name in its desc and the avatar as UTF-8 bytes,
        // with nulls sent as empty strings; onNewMessages reads them back from the same places.
        TIMCustomElem sender = new TIMCustomElem();
        sender.setDesc(userName == null ? "" : userName);
        sender.setData((headPic == null ? "" : headPic).getBytes(UTF_8));
        message.addElement(sender);
        // The conversation is looked up by the current group id, not a parameter, so messages
        // always go to the joined group.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                log("send failed: " + code + " " + desc);
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (callback != null) callback.onSuccess(msg);
            }
        });
    }

    /**
     * 收到的消息里只处理当前群别人发来的：文字消息带上发送人的名字和头像，只有自定义内容的作为自定义消息
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        // Returning false, here and at the end, does not mark the messages as consumed, so other
        // registered TIM listeners still get them.
        if (listener == null || groupId == null) {
            return false;
        }
        for (TIMMessage message : messages) {
            TIMConversation conversation = message.getConversation();
            // Skips own messages and anything not from the current group's conversation.
            if (message.isSelf() || conversation == null || conversation.getType() != TIMConversationType.Group
                    || !groupId.equals(conversation.getPeer())) {
                continue;
            }
            String text = null;
            String name = null;
            String headPic = null;
            // If a message holds several elements of one kind, the last one wins for text, name
            // and avatar.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMTextElem) {
                    text = ((TIMTextElem) elem).getText();
                } else if (elem instanceof TIMCustomElem) {
                    TIMCustomElem custom = (TIMCustomElem) elem;
                    name = custom.getDesc();
                    // A custom element with no data yields an empty avatar string rather than
                    // null, so the custom-message branch below still fires.
                    headPic = custom.getData() == null ? "" : new String(custom.getData(), UTF_8);
                }
            }
            // Text takes precedence; the name falls back to the sender profile's nickname and then
            // to the sender id. Example: an empty desc and no profile shows the sender id as the
            // name.
            if (text != null) {
                TIMUserProfile profile = message.getSenderProfile();
                listener.onGroupTextMessage(groupId, message.getSender(),
                        name == null || name.isEmpty() ? (profile == null ? message.getSender() : profile.getNickName()) : name, headPic, text);
            } else if (headPic != null) {
                listener.onGroupCustomMessage(groupId, message.getSender(), headPic);
            }
        }
        return false;
    }

    /**
     * Builds the success step for quit and destroy; the id check keeps a late reply for an older
     * group from clearing a newer one.
     */
    private Runnable leave(final String groupId) {
        return new Runnable() {
            @Override
            public void run() {
                if (groupId != null && groupId.equals(ImMessageHelp.this.groupId)) {
                    ImMessageHelp.this.groupId = null;
                    TIMManager.getInstance().removeMessageListener(ImMessageHelp.this);
                }
            }
        };
    }

    /**
     * Adapts the SDK's no-result callback: errors are logged with the group id and passed on, and
     * on success the local step runs before the caller is told, with the group id as the argument.
     */
    private TIMCallBack result(final Callback callback, final Runnable onSuccess, final String groupId) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                log(groupId + ": " + code + " " + desc);
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                onSuccess.run();
                if (callback != null) callback.onSuccess(groupId);
            }
        };
    }

    /**
     * Debug text goes only to the listener, so nothing is logged while none is set.
     */
    private void log(String text) {
        if (listener != null) {
            listener.onDebugLog(text);
        }
    }

    /**
     * Caller-side result callback; onSuccess gets the group id for group calls and the sent
     * TIMMessage for sends.
     */
    public interface Callback {
        void onError(int code, String errInfo);

        void onSuccess(Object... args);
    }

    /**
     * Implemented by the live screen; onConnected and onDisconnected come from
     * setIMMessageListener, the two message callbacks from onNewMessages, and onDebugLog from
     * failed calls.
     */
    public interface IMMessageListener {
        /** IM 已登录 */
        void onConnected();

        /** IM 未登录或已断开 */
        void onDisconnected();

        /** 推流被平台切断（主播端） */
        void onPusherChanged();

        /**
         * userName arrives already resolved through the fallback chain, and headPic may be an
         * empty string.
         */
        void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message);

        void onGroupCustomMessage(String groupID, String senderID, String message);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String log);
    }
}
