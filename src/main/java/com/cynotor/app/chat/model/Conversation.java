/*
 * Base for one conversation-list row: subclasses supply the avatar, summary, time, unread count
 * and how to open it. Equality and hashing use only identify and the concrete class, so two rows
 * of the same type for the same peer count as duplicates.
 */
package com.cynotor.app.chat.model;

import android.content.Context;

/**
 * 会话列表的一行：对方（或群）标识、名字、头像、最后一条消息的摘要和时间、未读数。按最后消息时间从新到旧排序。
 */
public abstract class Conversation implements Comparable<Conversation> {
    protected String identify;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        // Falls back to the identifier when no name is set or the name is empty.
        return name == null || name.isEmpty() ? identify : name;
    }

    public abstract String getAvatar();

    public abstract String getLastMessageSummary();

    /** 最后一条消息的时间（秒），没有消息时为 0 */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    /** 打开这个会话 */
    public abstract void navToDetail(Context context);

    @Override
    public int compareTo(Conversation another) {
        // The arguments are reversed so sorting puts the newest first: times 100 and 200 sort as
        // 200, 100.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conversation that = (Conversation) o;
        return identify == null ? that.identify == null : identify.equals(that.identify);
    }

    @Override
    public int hashCode() {
        return identify == null ? 0 : identify.hashCode();
    }
}
