/*
 * Drives the chat conversation list. loadData wires a RecyclerView and adapter to conversationList
 * and creates the presenter. onResume asks the presenter for conversations, and the presenter
 * answers through initView, updateMessage, removeConversation, updateGroupInfo and refresh. Every
 * callback edits the one shared conversationList in place and then calls notifyDataSetChanged;
 * refresh sorts the list first. Only C2C and Group conversations enter the list, and
 * system-conversation or custom messages are ignored. The presenter is null until loadData runs,
 * yet onResume, onDestroyView and the delete click all dereference it.
 */
package com.cynotor.app.controller.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.chat.adapter.ConverAdapter;
import com.cynotor.app.chat.event.RefreshEvent;
import com.cynotor.app.chat.model.Conversation;
import com.cynotor.app.chat.model.CustomMessage;
import com.cynotor.app.chat.model.MessageFactory;
import com.cynotor.app.chat.model.NomalConversation;
import com.cynotor.app.chat.presenter.ConversationPresenter;
import com.cynotor.app.chat.utils.PushUtil;
import com.cynotor.app.chat.viewfeatures.ConversationView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息列表的"消息"页：即时通讯的单聊和群聊会话，点开进入聊天，点"删除"删掉会话；回到本页时刷新
 */
public class ConversationFragment extends BaseFragment implements ConversationView {
    /**
     * The adapter holds this same instance, so the list is mutated in place and never reassigned;
     * a new list would leave the adapter showing stale rows.
     */
    private final List<Conversation> conversationList = new ArrayList<>();
    private ConverAdapter adapter;
    private ConversationPresenter presenter;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void loadData() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ConverAdapter(R.layout.item_conversation, conversationList);
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                conversationList.get(position).navToDetail(mActivity);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The cast holds because initView and updateMessage only ever add
                // NomalConversation objects.
                NomalConversation conversation = (NomalConversation) conversationList.get(position);
                // The row leaves the list only when the presenter reports the delete succeeded; on
                // failure the list and screen stay unchanged.
                if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                    conversationList.remove(conversation);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Created last in loadData; every later callback and lifecycle method relies on it being
        // set.
        presenter = new ConversationPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getConversation();
        RefreshEvent.getInstance().onRefresh();
        PushUtil.getInstance().reset();
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void initView(List<TIMConversation> list) {
        // Cleared first so a repeated load replaces the list rather than appending duplicates.
        conversationList.clear();
        for (TIMConversation item : list) {
            if (item.getType() == TIMConversationType.C2C || item.getType() == TIMConversationType.Group) {
                conversationList.add(new NomalConversation(item));
            }
        }
        refresh();
    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message changes no data; it only redraws the rows already shown.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Messages in system conversations and messages built as CustomMessage leave the list
        // untouched.
        if (message.getConversation().getType() == TIMConversationType.System
                || MessageFactory.getMessage(message) instanceof CustomMessage) {
            return;
        }
        // The new object stands in only if no equal conversation is found. A match is reused and
        // pulled out so it can be re-added with its new last message. For example, with [A, B] and
        // a message for A, A is removed, updated, appended as [B, A], and then re-sorted by
        // refresh.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        // Appending at the end is fine because refresh decides the final position by sorting.
        conversationList.add(conversation);
        refresh();
    }

    @Override
    public void updateFriendshipMessage() {
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        // Group info is read at bind time, so redrawing is enough.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Order comes entirely from Conversation's compareTo.
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            // A null identify matches nothing, and only the first match is removed.
            if (identify != null && identify.equals(c.getIdentify())) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
