/*
 * ListView adapter over a caller-owned list of TCChatEntity: each row builds one spannable line
 * from sender and body, and every notifyDataSetChanged also jumps the list to its last row. The
 * adapter keeps the caller's list rather than a copy, so callers add entries to that list and then
 * notify.
 */
package com.cynotor.app.live.im;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.app.R;

import java.util.ArrayList;

/**
 * 直播间聊天列表：每条显示 "发送人：内容"（没有发送人时只显示内容），有新消息时滚到最后一条
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private final ArrayList<TCChatEntity> list;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; the text is rebuilt on every bind so a reused row
        // never keeps an old message.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_msg, parent, false);
        }
        TCChatEntity item = getItem(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.getSenderName())) {
            // Appending the SpannableString keeps its spans, such as gift icons. Example: sender
            // "A" with body "hi" shows "A：hi".
            text.append(item.getSenderName()).append("：");
        }
        if (item.getContext() != null) {
            text.append(item.getContext());
        }
        ((TextView) convertView.findViewById(R.id.tv_msg)).setText(text);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An empty list is skipped because size minus one would be -1, before the first row.
        if (!list.isEmpty()) {
            listView.setSelection(list.size() - 1);
        }
    }
}
