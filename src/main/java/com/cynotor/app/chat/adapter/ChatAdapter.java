/*
 * Renders chat messages with one row layout that holds both a left (peer) and a right (self)
 * variant. getView shows one side and hides the other, picks the matching avatar, text and image
 * views, and fills image messages from their local file path and all others from their text. A
 * time header appears when a message comes more than TIME_GAP seconds after the one before it.
 */
package com.cynotor.app.chat.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.chat.model.ImageMessage;
import com.cynotor.app.chat.model.Message;
import com.cynotor.app.glide.GlideLoader;

import java.io.File;
import java.util.List;

/**
 * 聊天消息列表：对方的消息在左、自己的在右，带头像；图片消息显示图片，其余显示文字（表情为图）；
 * 与上一条相隔超过 5 分钟时显示时间，发送失败的消息前显示"!"
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * The gap is in seconds to match message timestamps: 5 * 60 = 300 seconds.
     */
    private static final long TIME_GAP = 5 * 60;
    private final Context context;
    private final List<Message> messages;
    private final String peerAvatar;
    private final String selfAvatar;

    public ChatAdapter(Context context, List<Message> messages, String peerAvatar, String selfAvatar) {
        this.context = context;
        this.messages = messages;
        this.peerAvatar = peerAvatar;
        this.selfAvatar = selfAvatar;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every visibility below is set on both branches to clear state left
        // over from an earlier message.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        Message message = getItem(position);
        long time = message.getMessage().timestamp();
        // The first message has no predecessor and is compared with 0, so its time shows. For
        // timestamps 1000 and 1400 the second row shows its time (400 > 300); for 1000 and 1200 it
        // does not (200).
        long previous = position == 0 ? 0 : getItem(position - 1).getMessage().timestamp();
        TextView tvTime = view.findViewById(R.id.tv_time);
        tvTime.setVisibility(time - previous > TIME_GAP ? View.VISIBLE : View.GONE);
        // Timestamps are in seconds and DateFormat takes milliseconds, hence the factor of 1000.
        tvTime.setText(DateFormat.format("MM-dd HH:mm", time * 1000));

        boolean self = message.isSelf();
        view.findViewById(R.id.ll_left).setVisibility(self ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_right).setVisibility(self ? View.VISIBLE : View.GONE);
        // The failure mark is shown only for own messages, so peer messages never show it whatever
        // their state.
        view.findViewById(R.id.tv_send_fail).setVisibility(self && message.isSendFail() ? View.VISIBLE : View.GONE);
        ImageView avatar = view.findViewById(self ? R.id.iv_right_avatar : R.id.iv_left_avatar);
        GlideLoader.loadIMAvatar(context, self ? selfAvatar : peerAvatar, avatar);
        TextView content = view.findViewById(self ? R.id.tv_right_content : R.id.tv_left_content);
        ImageView image = view.findViewById(self ? R.id.iv_right_image : R.id.iv_left_image);
        if (message instanceof ImageMessage) {
            content.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // The image loads from the local path in the message's first element; if that element
            // is not an image, the path is empty.
            GlideLoader.loadDefault(new File(((ImageMessage) message).getPath()), image);
        } else {
            image.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(message.getContent(context));
        }
        return view;
    }
}
