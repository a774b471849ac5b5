/*
 * A single shared Observable. onRefresh marks it changed first because notifyObservers does
 * nothing unless setChanged was called.
 */
package com.cynotor.app.chat.event;

import java.util.Observable;

/**
 * 会话数据需要整体刷新的通知（如重新登录 IM、返回消息页）：观察者（ConversationPresenter）收到后刷新列表
 */
public class RefreshEvent extends Observable {
    private static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return INSTANCE;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
