/*
 * Runs a message screen with two lists: a top list of two fixed message categories (course and
 * task) loaded over HTTP, and a nested list of chat conversations shown as that list's footer.
 * loadData builds both adapters and starts an auto refresh, which calls onRefresh; its response
 * (request id 0) fills the category rows and then re-sorts and refetches conversations. Becoming
 * visible sends request id 1, whose response is cached and triggers another auto refresh. The
 * conversation presenter callbacks all edit the shared conversationList, and refresh sorts it and
 * redraws mAdapters. onResume and onSuccess use presenter and mAdapters, which only loadData
 * assigns.
 */
package com.cynotor.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.adapter.ConverAdapter;
import com.cynotor.app.chat.event.RefreshEvent;
import com.cynotor.app.chat.model.Conversation;
import com.cynotor.app.chat.model.CustomMessage;
import com.cynotor.app.chat.model.FriendshipConversation;
import com.cynotor.app.chat.model.MessageFactory;
import com.cynotor.app.chat.model.NomalConversation;
import com.cynotor.app.chat.presenter.ConversationPresenter;
import com.cynotor.app.chat.presenter.FriendshipManagerPresenter;
import com.cynotor.app.chat.utils.FriendshipMessageView;
import com.cynotor.app.chat.utils.PushUtil;
import com.cynotor.app.chat.viewfeatures.ConversationView;
import com.cynotor.app.controller.model.ImInfoBean;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.mine.activity.EnterpriseCommunicationActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.GroupDataBean;
import com.cynotor.app.model.OrganizeItem;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.play.activity.OnlineServiceWebViewActivity;
import com.cynotor.app.shopping.activity.CourseMessageListActivity;
import com.cynotor.app.shopping.activity.TaskRemindActivity;
import com.cynotor.app.shopping.adapter.MessageInformAdapter;
import com.cynotor.app.shopping.model.MessageInformBean;
import com.cynotor.app.shopping.model.MessageInformModel;
import com.cynotor.app.shopping.model.MessageTypeModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.XLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NewsFragment extends BaseFragment implements OnRefreshListener, HttpReqCallBack, ConversationView, FriendshipMessageView {

    /**
     * Adapter for the category rows; each row is a MessageTypeModel whose item type is 0 for
     * course messages or 1 for task messages.
     */
    private MessageInformAdapter mAdapter;
    /**
     * Reused buffer handed to setNewData; cleared at the start of each id 0 response so rows never
     * accumulate across refreshes.
     */
    private List<MessageTypeModel> mList = new ArrayList<>();
    /**
     * Group data supplied by setData or, while still null, read from the cached organization JSON
     * in onResume.
     */
    private List<GroupDataBean> strings;
    @BindView(R.id.iv_address_book)
    ImageView address_book;
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.rv_news)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Footer of the category list, inflated from fragment_conversation; it holds rvconversation,
     * the conversation list.
     */
    private View headView;

    private ConverAdapter mAdapters;
    private RecyclerView rvconversation;
    private ConversationPresenter presenter;
    private FriendshipConversation friendshipConversation;
    /**
     * Backing list of mAdapters, changed in place by initView, updateMessage, removeConversation,
     * onGetFriendshipLastMessage and the delete child click.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    /**
     * Peers of the C2C and group conversations found in the last initView call.
     */
    private List<String> groupList;
    @Override
    public int layoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void loadData() {
        // A company id of exactly "0" hides the address book icon; any other value shows it.
        if("0".equals(ResUserInfo.UserInfo.getUserInfo(mActivity).getCompany_id())){
        address_book.setVisibility(View.GONE);
        } else {
            address_book.setVisibility(View.VISIBLE);
        }
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initAdapter();
        // Passing the parent supplies layout params, and attachToRoot false leaves the view
        // unattached so the adapter can add it as a footer.
        headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_conversation, (ViewGroup) mRecyclerView.getParent(), false);
        rvconversation = headView.findViewById(R.id.rv_conversation);
        mAdapter.addFooterView(headView);
        initRecycler();
        // Must exist before presenter.getConversation runs, because initView calls
        // getFriendshipLastMessage on it.
        friendshipManagerPresenter = new FriendshipManagerPresenter(this);
        //获取会话列表
        presenter = new ConversationPresenter(this);
        // The first conversation fetch is delayed by 2000 ms on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getConversation();
            }
        },2000);
    }

    @OnClick({ R.id.iv_address_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_address_book:
                //通讯录
                startActivity(new Intent(mActivity, EnterpriseCommunicationActivity.class));
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the company user list is requested again.
        if (isVisibleToUser) {
            requestData();
        }
    }

    /**
     * Request id 1 routes the reply to case 1 of onSuccess; nothing is sent when the stored user
     * info is empty.
     */
    private void requestData() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (!CheckUtils.isEmpty(userInfo)) {
            OkHttpUtils.get()
                    .id(1)
                    .url("https://api.newsapp.example/api/v1/company-user-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("company_id", userInfo.getCorporation_id())
                    .build()
                    .execute(new MyCallBack(mActivity, this, new ImInfoBean()));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Event code 2 reapplies the same status bar style set in loadData.
        if (2 == event.getCode()) {
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    public void refData() {

    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new XLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new MessageInformAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Starts a refresh at once, which calls onRefresh and loads the category rows.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageTypeModel item = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(item)) {
                    // Type 0 opens the course message list and type 1 the task reminders; each
                    // resets the row's unread count to "0" locally before redrawing.
                    switch (item.getItemType()){
                        case 0:
                            CourseMessageListActivity.start(mActivity);
                            item.setUnread_count("0");
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            TaskRemindActivity.start(mActivity);
                            item.setUnread_count("0");
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view stays until onSuccess or onFailure replaces the data or the empty view.
        mAdapter.setEmptyView(loadingView);
        OkHttpUtils.get()
                .url("https://api.newsapp.example/api/v1/message/index")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new MessageInformBean()));

    }

    /**
     * Shared by both request ids: ends any running refresh and sets the error view on the category
     * adapter.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                try {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    mList.clear();
                    MessageInformBean data = (MessageInformBean)result;
                    // A missing body or data object clears the rows, shows the no-data view and
                    // returns early, so the conversation refresh below is skipped in that case.
                    if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }
                    //课程消息
                    if (CheckUtils.isEmpty(data.getData().getCourse_allot())) {
                        mList.add(new MessageTypeModel(0));
                    } else {
                        MessageInformModel info = data.getData().getCourse_allot();
                        mList.add(new MessageTypeModel(0, info.getMessage_title(), info.getMessages_created_at(), info.getMessage_id(), info.getMessage_users_id(),info.getUnread_count()));
                    }
                    //任务消息
                    if (CheckUtils.isEmpty(data.getData().getTask())) {
                        mList.add(new MessageTypeModel(1));
                    } else {
                        MessageInformModel info = data.getData().getTask();
                        mList.add(new MessageTypeModel(1, info.getMessage_title(), info.getMessages_created_at(), info.getMessage_id(), info.getMessage_users_id(),info.getUnread_count()));
                    }
                    mAdapter.setNewData(mList);
                } catch (Exception e) {

                }
                // After the category rows are set, conversations are re-sorted, fetched again from
                // the presenter, and the push state is reset.
                refresh();
                //刷新会话列表
                presenter.getConversation();
                //腾讯 刷新会话数据
                RefreshEvent.getInstance().onRefresh();
                PushUtil.getInstance().reset();
                break;
            case 1:
                //获取公司用户列表 并缓存
                ConstantTools.putAcaChe(mActivity, response, "http://api.newsapp.example/api/v1/company-user-lists");
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
                break;
        }
    }

    private void initRecycler() {
        rvconversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvconversation.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapters = new ConverAdapter(R.layout.item_conversation, conversationList);
        rvconversation.setAdapter(mAdapters);
        rvconversation.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The touched position indexes conversationList directly to open that
                // conversation's detail screen.
                conversationList.get(position).navToDetail(getActivity());
            }
        });
        mAdapters.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks treat the row as a NomalConversation and remove it only when the
                // presenter reports that the delete succeeded.
                NomalConversation conversation = (NomalConversation) conversationList.get(position);
                if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                    conversationList.remove(conversation);
                    mAdapters.notifyDataSetChanged();
                }
            }
        });
        // Online service entry added as the conversation list's header; this local headView
        // shadows the field of the same name.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_online_service, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapters.addHeaderView(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineServiceWebViewActivity.start(mActivity,"");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read from cache only while strings is still null; an absent or empty cache leaves it
        // null, and a value set by setData is kept.
        if (strings == null) {
            String acache = ConstantTools.getAcaChe(getActivity(), "http://api.newsapp.example/api/v1/organization");
            if (acache != null && !acache.isEmpty()) {
                OrganizeItem data = JsonUtils.stringToObject(acache, OrganizeItem.class);
                strings = data.getData();
            }
        }
        // Each resume re-sorts the current conversations and then requests a fresh list.
        refresh();
        //刷新会话列表
        presenter.getConversation();
        //腾讯 刷新会话数据
        RefreshEvent.getInstance().onRefresh();
        PushUtil.getInstance().reset();
    }


    @Override
    public void initView(List<TIMConversation> conversationList) {
        // The list is rebuilt from scratch, which also drops friendshipConversation;
        // onGetFriendshipLastMessage adds it back.
        this.conversationList.clear();
        //用于标识当前会话列表
        groupList = new ArrayList<String>();
        for (TIMConversation item: conversationList){
            // Only C2C and group conversations are wrapped and kept; system and invalid ones are
            // skipped.
            switch (item.getType()){
                //不显示系统消息
                case System:
                    break;
                case C2C:
                case Group:
                    this.conversationList.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                case Invalid:
                default:
                    break;
            }
        }
        //最后获取系统消息并刷新界面
        friendshipManagerPresenter.getFriendshipLastMessage();
    }


    private FriendshipManagerPresenter friendshipManagerPresenter;

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the list; system conversations and custom messages never
        // change it.
        if (message == null){
            mAdapters.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System){
            return;
        }

        if (MessageFactory.getMessage(message) instanceof CustomMessage){
            return;
        }
        // If an equal conversation is already listed, that existing object is reused and taken
        // out, so it keeps its state and is not duplicated. For example, a new message from peer A
        // removes A's entry, sets its last message, appends it and sorts it into place.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation c = iterator.next();
            if (conversation.equals(c)){
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        // refresh sorts again before notifying, so the list is in order when the adapter redraws.
        Collections.sort(conversationList);
        refresh();
    }


    @Override
    public void updateFriendshipMessage() {
        // A friendship change only refetches the last friendship message; the list changes in
        // onGetFriendshipLastMessage.
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void removeConversation(String identify) {
        // Removes only the first conversation whose identify matches; a null identify never
        // matches.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                mAdapters.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        // Redraws only if a listed conversation has this group's id; the list itself is unchanged.
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                mAdapters.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void refresh() {
        // Order comes from the natural ordering of Conversation.
        Collections.sort(conversationList);
        mAdapters.notifyDataSetChanged();
    }

    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount) {
        // One FriendshipConversation object is kept for the fragment's life; later calls update it
        // and add it back if initView cleared the list.
        if (friendshipConversation == null){
            friendshipConversation = new FriendshipConversation(message);
            conversationList.add(friendshipConversation);
        }else{
            friendshipConversation.setLastMessage(message);
            if (!conversationList.contains(friendshipConversation)){
                conversationList.add(friendshipConversation);
            }
        }
        // The unread count is set on every call, replacing the previous value.
        friendshipConversation.setUnreadCount(unreadCount);
        Collections.sort(conversationList);
        refresh();
    }
    
    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> message) {
        // Any friendship message list leads back to a fresh last-message query, not to direct use
        // of the list passed in.
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    /**
     * Replaces strings outright; since onResume reads the cache only while strings is null, a
     * value set here is not overwritten.
     */
    public void setData(List<GroupDataBean> strings) {
        this.strings = strings;
    }
}
