/*
 * Binds one Conversation per row, taking the name, summary, time, unread count and avatar from its
 * methods; the delete control is a child click for the screen to handle.
 */
package com.cynotor.app.chat.adapter;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.chat.model.Conversation;
import com.cynotor.app.glide.GlideLoader;

import java.util.List;

/**
 * 会话列表：头像、名字、最后一条消息、时间、未读数（超过 99 显示 99+），点"删除"删掉会话（子控件点击）
 */
public class ConverAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public ConverAdapter(int layoutResId, List<Conversation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        long unread = item.getUnreadNum();
        long time = item.getLastMessageTime();
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_last_msg, item.getLastMessageSummary())
                .setText(R.id.tv_time, time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time * 1000))
                .setText(R.id.tv_unread, unread > 99 ? mContext.getString(R.string.time_more) : String.valueOf(unread))
                .setGone(R.id.tv_unread, unread > 0)
                .addOnClickListener(R.id.tv_delete);
        GlideLoader.loadIMAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
    }
}
