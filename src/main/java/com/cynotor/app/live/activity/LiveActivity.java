/*
 * Plays one room's live video stream and runs its group chat, gift sending and gift animations.
 * Start-up reads the stream URL, room ID and live ID from the intent, sends the room-info request
 * (id 0), starts the player, joins the chat group and builds the gift grid. The room-info response
 * restarts the stream from the returned URLs, announces the join and fills in the anchor header.
 * Chat lines from both sides go through notifyMsg into one bounded list, and gift GIFs go through
 * a FIFO queue. Leaving runs a fixed chain: confirm dialog, leave request (id 1), quit message,
 * group quit, then finish.
 */
package com.cynotor.app.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.ui.NotifyOutLoginDialog;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.eventbus.LoginFailureEvent;
import com.cynotor.app.eventbus.OnLineMemberNum;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.live.adapter.GiftDialogAdapter;
import com.cynotor.app.live.emojicon.MyEmojiconsFragment;
import com.cynotor.app.live.entity.GiftModel;
import com.cynotor.app.live.im.ImMessageHelp;
import com.cynotor.app.live.im.TCChatEntity;
import com.cynotor.app.live.im.TCChatMsgListAdapter;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveMemberBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.InterViewsSPUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.XGPushUtils;
import com.cynotor.app.utils.netStateLib.NetUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观看直播页面
 */
public class LiveActivity extends BaseLiveActivity implements ITXLivePlayListener, HttpReqCallBack,
        ImMessageHelp.IMMessageListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        MyEmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Created in initView and stopped in both stopPlay and onDestroy; this activity is its
     * play-event listener until stopPlay detaches it.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * Also used as the chat group ID for joining, quitting and the member-count lookup.
     */
    private String roomId;//直播房间ID
    /**
     * Sent as live_id in both the room-info and the leave request, so it must be read from the
     * intent before getRoomInfo runs.
     */
    private String liveId;

    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.im_msg_listview)
    ListView mListViewMsg;// 消息列表
    @BindView(R.id.tv_member_counts)
    TextView tvMemberCounts;//观众人数
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.btn_close)
    Button btnClose;// 关闭直播
    @BindView(R.id.layout_gift)
    LinearLayout llGiftRoot;// 礼物布局
    @BindView(R.id.rv_gift)
    RecyclerView mRecyclerView;// 礼物列表
    @BindView(R.id.tv_gift_transmit)
    TextView mTextView;// 赠送按钮
    @BindView(R.id.btn_choose_gift)
    Button btnChooseGift;// 选择礼物
    @BindView(R.id.btn_message_input)
    Button btnMessageInput;// 选择发文字

    @BindView(R.id.layout_live_chat)
    RelativeLayout rlChatRoot;
    @BindView(R.id.rl_im_root)
    RelativeLayout rlImRoot;
    @BindView(R.id.btnEmoticon)
    ImageButton btnEmoticon;// 表情按钮
    @BindView(R.id.btn_send)
    Button btnSend;// 发送按钮
    @BindView(R.id.input)
    EmojiconEditText input;// 输入框
    @BindView(R.id.rl_emoticon)
    RelativeLayout rlEmoticon;// 表情键盘
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.text_panel)
    LinearLayout textPanel;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;// 讲师名字
    @BindView(R.id.tv_position)
    TextView tvPosition;// 讲师职位
    @BindView(R.id.iv_head_icon)
    CircleImageView ivHeadIcon;// 讲师头像
    @BindView(R.id.iv_gift)
    ImageView ivGift;// 礼物动态图
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list shared with the chat adapter; entries are added and trimmed only inside
     * notifyMsg's UI-thread runnable and cleared in onDestroy.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
    private ImMessageHelp mIMMessageMgr;
    /**
     * Its nickname prefixes outgoing chat, join, quit and gift messages; when CheckUtils reports
     * it empty, none of those messages are sent to the group.
     */
    private ResUserInfo.UserInfo userInfo;
    private MyLoadProgressDialog myLoadProgressDialog;
    private MyEmojiconsFragment emojiconsFragment;
    private GiftDialogAdapter mAdapter;// 礼物适配器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which uses them straight away.
        ButterKnife.bind(this);
        // Needed for the login-failure and member-count subscribers below; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        initView();
        initChat(savedInstanceState);
    }

    /**
     * 初始化聊天数据
     * @param savedInstanceState 缓存数据
     */
    private void initChat(Bundle savedInstanceState) {
        // On a fresh start the emoji fragment is added once; after recreation the fragment manager
        // has already restored it, so it is looked up by the same tag instead of being added a
        // second time.
        if (savedInstanceState == null) {
            emojiconsFragment = MyEmojiconsFragment.newInstance(false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_emoticon, emojiconsFragment, "EmotionFragemnt")
                    .commit();
        } else {
            emojiconsFragment = (MyEmojiconsFragment) getSupportFragmentManager()
                    .findFragmentByTag("EmotionFragemnt");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live;
    }

    private void initView() {
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // Lets the player grow or shrink its buffer between 1 and 5 seconds to trade latency
        // against stalls.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5f);
        String url = getIntent().getStringExtra("url");
        roomId = getIntent().getStringExtra("roomid");
        liveId = getIntent().getStringExtra("live_id");
        // Fires request id 0 with liveId already set; its reply comes back through onSuccess and
        // restarts playback with the server's URL.
        getRoomInfo();
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setRenderRotation(0);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        // Must run before joinGroup below, because it creates mIMMessageMgr and attaches the chat
        // list adapter.
        initMsg();
        // Starts playback right away from the intent's URL; the room-info reply may later replace
        // it.
        mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        // This first join logs only; the join announcement is sent after the second join made in
        // the room-info reply.
        mIMMessageMgr.joinGroup(roomId, new ImMessageHelp.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                Log.i(TAG, "onError: " + code);
            }

            @Override
            public void onSuccess(Object... args) {
                Log.i(TAG, "onSuccess: 加入主播聊天室成功。");
            }
        });
        userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        initGiftData();// 初始化礼物数据
        // Runs on the pool's worker thread and only posts WHAT to mHandler, so the next gift
        // animation is started on the main thread.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage(WHAT);
                mHandler.sendMessage(message);
            }
        };
        // One worker thread, so gift animation timeouts run one after another; onPause shuts it
        // down and resetTimer replaces it.
        pool = Executors.newScheduledThreadPool(1);
        initChatAbout();
        // The spinner stays visible until onPlayEvent reports play begin or the first I-frame.
        startLoadingAnimation();
    }

    /**
     * 初始化聊天相关
     */
    private void initMsg() {
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        mIMMessageMgr = new ImMessageHelp(this);
        mIMMessageMgr.setIMMessageListener(this);
    }

    /**
     * 点击事件
     * @param v view
     */
    @OnClick({R.id.rl_im_root,
            R.id.btn_choose_gift,
            R.id.btn_message_input,
            R.id.btnEmoticon,
            R.id.btn_send,
            R.id.tv_gift_transmit,
            R.id.btn_close})
    void onViewClick(View v) {
        // Bound through the OnClick annotation to the seven view IDs listed above.
        switch (v.getId()) {
            // A tap on the chat area closes the text panel and the gift panel, and brings back the
            // message-input button.
            case R.id.rl_im_root:
                if (rlChatRoot.isShown()) {
                    rlChatRoot.setVisibility(View.GONE);
                    btnMessageInput.setVisibility(View.VISIBLE);
                }
                if (llGiftRoot.isShown()) {
                    llGiftRoot.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_choose_gift:
                if (!llGiftRoot.isShown()) {
                    llGiftRoot.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles the text panel; the input button and the panel are shown one at a time.
            case R.id.btn_message_input:
                if (rlChatRoot.isShown()) {
                    btnMessageInput.setVisibility(View.VISIBLE);
                    rlChatRoot.setVisibility(View.GONE);
                } else {
                    btnMessageInput.setVisibility(View.GONE);
                    rlChatRoot.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnEmoticon:
                if (rlEmoticon.isShown()) {
                    rlEmoticon.setVisibility(View.GONE);
                } else {
                    hideKeyBoard();
                    rlEmoticon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send:
                // 发送消息
                sendMessage();
                break;
            case R.id.tv_gift_transmit:// 发送礼物
                // Nothing is sent until a grid item is tapped, which sets mGift.
                if (mGift == null) {
                    UIUtils.showToast("请选择想要送出的礼物！");
                } else {
                    sendGiftMessage(mGift);
                    // Starts the 30-second cooldown on the send button after each gift.
                    setButtonStyle();
                }
                break;
            case R.id.btn_close:// 退出直播
                liveDialog();
                break;
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // valueOf turns the Editable into a String, so an empty field gives length 0.
        String msg = String.valueOf(input.getText());
        if (msg.length() == 0) {
            UIUtils.showToast("请输入内容");
            return;
        }
        if (!CheckUtils.isEmpty(userInfo)) {
            // The nickname is put into the text itself, and the sender name on the entity is left
            // empty for that reason.
            msg = userInfo.getNickname() + ": " + msg;
            mIMMessageMgr.sendGroupTextMessage("", "", msg, new ImMessageHelp.Callback() {
                @Override
                public void onError(int code, String errInfo) {
                    Log.i(TAG, "onError: " + code);
                }

                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "onSuccess: " + Arrays.toString(args));
                }
            });
        }
        // The local echo is added whether or not the group send ran; with no user info it shows
        // the bare text without a nickname.
        SpannableString spannableString = new SpannableString(msg);
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setContext(spannableString);
        entity.setType(0);
        notifyMsg(entity);
        input.setText("");
        if (rlEmoticon.isShown()) {
            rlEmoticon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the stream and clears the last frame before the video view is released.
        mLivePlayer.stopPlay(true);
        mTXCloudVideoView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!mArrayListChatEntity.isEmpty()) {
            mArrayListChatEntity.clear();
        }
        // 关闭线程池
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
        // 关闭Timer
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Cancels any gift-button countdown still running so it cannot touch views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void notifyMsg(final TCChatEntity entity) {
        // Callers include IM callbacks as well as click handlers, so the list and adapter are only
        // changed on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trimming only starts above 1000 entries and then cuts down to 900. For example,
                // at 1001 entries it drops the 101 oldest, and the new line makes 901. This avoids
                // a removal on every message.
                if(mArrayListChatEntity.size() > 1000){
                    while (mArrayListChatEntity.size() > 900){
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Request id 1 is the leave request, so a failure leaves the user in the room. A failed
        // room-info request (id 0) has no handling here.
        switch (id) {
            case 1:
                UIUtils.showToast("退出直播间失败");
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if(myLoadProgressDialog != null){
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0://进入直播房间
                LiveMemberBean liveMemberBean = (LiveMemberBean) result;
                if (liveMemberBean.getData() != null) {
                    // The second entry of live_url (index 1) is played, replacing the intent URL
                    // playback started in initView.
                    mLivePlayer.startPlay(liveMemberBean.getData().getLive_url().get(1), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                }
                // Joins the group again; only this join's success sends the "entered the room"
                // message.
                mIMMessageMgr.joinGroup(roomId, new ImMessageHelp.Callback() {
                    @Override
                    public void onError(int code, String errInfo) {

                    }

                    @Override
                    public void onSuccess(Object... args) {
                        sendJoinMessage();
                    }
                });
                if (liveMemberBean.getData() != null) {
                    initAnchorData(liveMemberBean.getData().getAnchor());
                }
                break;
            case 1://离开直播间
                // Leave request accepted: announce the exit, then quitGroup finishes the activity.
                sendQuitMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化主播讲师的数据
     *
     * @param data 主播讲师信息
     */
    private void initAnchorData(LiveMemberBean.DataBean.AnchorBean data) {
        if (data != null) {
            GlideLoader.loadImageUrlAndDefRes(ivHeadIcon, data.getAvatar(), R.drawable.img_loading_3);
            tvNickName.setText(data.getUser_name());
            tvPosition.setText(data.getPosition());
            // The count is fetched only once the anchor data is present; later updates come
            // through the OnLineMemberNum event.
            getOnLineNumber();
        }
    }

    /**
     * 获取当前房间在线人数
     */
    private void getOnLineNumber() {
        List<String> list = new ArrayList<>();
        list.add(roomId);
        // Asks for details of the single room group; the callback reads the first result's member
        // count, and errors leave the label unchanged.
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                if (timGroupDetailInfos != null && timGroupDetailInfos.size() > 0) {
                    tvMemberCounts.setText(String.valueOf(timGroupDetailInfos.get(0).getMemberNum()) + "人正在观看");
                }
            }
        });
    }

    /**
     * 发送进入聊天室提示
     */
    private void sendJoinMessage() {
        if (!CheckUtils.isEmpty(userInfo)) {
            String msg = userInfo.getNickname() + "进入了房间。";
            mIMMessageMgr.sendGroupTextMessage("", "", msg, new ImMessageHelp.Callback() {
                @Override
                public void onError(int code, String errInfo) {
                    Log.i(TAG, "onError: " + code);
                }

                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "onSuccess: 加入直播间成功");
                }
            });
        }
    }

    /**
     * 发送离开聊天室提示
     */
    private void sendQuitMessage() {
        // Each path ends in finish: a failed quit message finishes at once without quitting the
        // group, a successful one quits first, and with no user info the group is quit directly.
        if (!CheckUtils.isEmpty(userInfo)) {
            String msg = userInfo.getNickname() + "离开了房间。";
            mIMMessageMgr.sendGroupTextMessage("", "", msg, new ImMessageHelp.Callback() {
                @Override
                public void onError(int code, String errInfo) {
                    finish();
                }

                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "sendQuitMessage onSuccess: 离开直播间成功");
                    quitGroup();
                }
            });
        } else {
            quitGroup();
        }
    }

    /**
     * 退出群聊
     */
    private void quitGroup() {
        // The activity finishes whether or not the quit succeeds, so leaving cannot get stuck on a
        // chat error.
        mIMMessageMgr.quitGroup(roomId, new ImMessageHelp.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                finish();
            }

            @Override
            public void onSuccess(Object... args) {
                finish();
            }
        });
    }

    /**
     * 获取房间信息接口
     */
    private void getRoomInfo() {
        // Request id 0; MyCallBack parses the reply into a LiveMemberBean and routes it to
        // onSuccess or onFailure with that id.
        OkHttpUtils.post().id(0)
                .url("https://api.service-host.example/api/v1/live-play")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(this, this, new LiveMemberBean()));
    }

    /**
     * 离开直播房间
     */
    private void outLive() {
        // Request id 1; the leave chain continues in onSuccess case 1.
        OkHttpUtils.post().id(1)
                .url("https://api.service-host.example/api/v1/live-leave")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the leave dialog; the activity closes only after the leave request and group
        // quit complete.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出直播间
            liveDialog();
        }
        // super.onKeyDown is not called for any key, so the activity's default key handling,
        // including back, is skipped here.
        return false;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onPusherChanged() {

    }

    @Override
    public void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message) {
        //文本消息
        SpannableString msg = new SpannableString(message);
        // A gift message queues its GIF for the animation view, and its displayed text is rebuilt
        // as a styled span instead of the raw code.
        if (CynoTorUtils.isGiftMessage(message)) {
            setGiftListData(CynoTorUtils.getGiftGifResId(message));
            msg = CynoTorUtils.createSpannableString(this, message);
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);
    }

    @Override
    public void onGroupCustomMessage(String groupID, String senderID, String message) {
        //自定义消息
        Log.i(TAG, "onGroupCustomMessage: " + message);
    }

    @Override
    public void onGroupDestroyed(String groupID) {
        // The group is gone, so the only way out is the confirm button, which closes the room.
        final MyDialog myDialog = new MyDialog(this, "直播已结束", false, true);
        myDialog.show();
        myDialog.positive.setText("确定");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onDebugLog(String log) {

    }

    /**
     * 退出直播间dialog
     */
    private void liveDialog() {
        // The positive button is labelled cancel and only dismisses; the negative button, labelled
        // leave, starts the leave request.
        final MyDialog myDialog = new MyDialog(this, "是否离开直播", true, true);
        myDialog.show();
        myDialog.positive.setText("取消");
        myDialog.negative.setTextColor(getResources().getColor(R.color.black));
        myDialog.negative.setText("离开");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                outLive();
            }
        });
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFailure(LoginFailureEvent event) {
        outDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onlineMemberNum(OnLineMemberNum event){
        // Same label format as getOnLineNumber, driven by pushed member-count events.
        tvMemberCounts.setText(String.valueOf(event.memberNum) + "人正在观看");
    }

    /**
     * 通知退出登录，重新登录
     */
    private void outDialog() {
        NotifyOutLoginDialog notifyOutLoginDialog = new NotifyOutLoginDialog();
        notifyOutLoginDialog.show(getString(R.string.kick_logout), getSupportFragmentManager(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reLogin();
                    }
                });
    }

    /**
     * 清除缓存，重新登录
     */
    private void reLogin() {
        // 取消信鸽通知
        if (userInfo == null) {
            userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        }
        if (userInfo != null && !CheckUtils.isEmpty(userInfo.getPhone())) {
            XGPushUtils.unRegister(this, userInfo.getPhone());
        }
        // Clears the in-memory token, cached user data, the listed cache keys and both
        // shared-preference stores before sending the user to login.
        BaseApplication.token = null;
        ResUserInfo.UserInfo.clearAcaChe(this);
        ConstantTools.clearAcaChe(this, ConstantTools.TOKEN);
        ConstantTools.clearAcaChe(this, ConstantTools.USER_SIG);
        ConstantTools.clearAcaChe(this, "http://api.cynotor.com/api/v1/home-company");
        ConstantTools.clearAcaChe(this, "http://api.cynotor.com/api/v1/organization");
        ConstantTools.clearAcaChe(this, "searchhistory");
        SPUtils.clearSharePre(this);
        InterViewsSPUtils.clearSharePre(this);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login in a fresh task with the old activities removed;
        // MainActivity's static instance and this activity are also finished explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        finish();
    }

    // 表情相关
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(input, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    /**
     * 隐藏输入键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Set by tapping a grid item; stays null until then, which blocks gift sending.
     */
    private GiftModel mGift;// 当前选中的礼物
    /**
     * Holds only the gifts built by initGiftData; the same instances back the grid adapter.
     */
    private ArrayList<GiftModel> mList = new ArrayList<>();

    /**
     * 初始化礼物数据
     */
    private void initGiftData() {
        // Builds two gifts from the parallel ConstantValue arrays at indexes 0 and 1, so each
        // array needs at least two entries.
        for (int i = 0; i < 2; i++) {
            GiftModel catogary = new GiftModel();
            catogary.giftName = ConstantValue.DEFAULT_GIFT_NAME[i];
            catogary.giftRes = ConstantValue.DEFAULT_GIFT_RESOURCE[i];
            catogary.giftCode = ConstantValue.DEFAULT_GIFT_CODE[i];
            catogary.giftShowName = ConstantValue.DEFAULT_GIFT_SHOW_NAME[i];
            catogary.giftIconRes = ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[i];
            catogary.giftGifRes = ConstantValue.DEFAULT_GIFT_GIF[i];
            mList.add(catogary);
        }
        initRecycler();
    }

    /**
     * 初始化礼物RecyclerView
     */
    private void initRecycler() {
        // Four-column grid; with two gifts only the first row is used.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new GiftDialogAdapter(R.layout.item_gift, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every item is cleared, the tapped one is marked, and the whole
                // grid is redrawn.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).isChecked = false;
                }
                mList.get(position).isChecked = true;
                mAdapter.notifyDataSetChanged();
                mGift = mList.get(position);
            }
        });
    }

    /**
     * Created once and reused; setButtonStyle restarts it for later gifts.
     */
    private CountDownTimer timer;// 禁用按钮时间长度，礼物控制及动画播放

    /**
     * 按钮倒计时逻辑，禁用发送按钮
     */
    private void setButtonStyle() {
        // The send button is disabled while the countdown runs, so a restart normally comes only
        // after onFinish has re-enabled it.
        if (timer != null) {
            timer.start();
        } else {
            // Counts 30 seconds in 1-second ticks. The first tick has about 30000 ms left, and
            // 30000 / 1000 shows "30秒". onFinish restores "发送".
            timer = new CountDownTimer(30 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTextView.isEnabled()) {
                        mTextView.setEnabled(false);
                    }
                    mTextView.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    if (!mTextView.isEnabled()) {
                        mTextView.setEnabled(true);
                    }
                    mTextView.setText("发送");
                }
            }.start();
        }
    }

    /**
     * 发送选中的礼物
     *
     * @param gift Gift Model
     */
    private void sendGiftMessage(GiftModel gift) {
        if (!CheckUtils.isEmpty(userInfo)) {
            // The group gets the gift code, which receivers detect with isGiftMessage. The local
            // chat shows the readable gift name with its icon instead.
            String msg = userInfo.getNickname() + "送出" + gift.giftCode;
            // A null callback means the send result is not observed.
            mIMMessageMgr.sendGroupTextMessage("", "", msg, null);
            msg = userInfo.getNickname() + "送出" + gift.giftShowName;
            Drawable drawable = getResources().getDrawable(gift.giftIconRes);
            // A drawable draws nothing until its bounds are set, so they are sized to the icon
            // before it is embedded in the span.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = CynoTorUtils.createSpannable(drawable, msg);
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName("");
            entity.setContext(spannableString);
            entity.setType(0);
            notifyMsg(entity);
            // Queues the sender's own gift animation the same way incoming gifts are queued.
            setGiftListData(gift.giftGifRes);
            if (llGiftRoot.isShown()) {
                llGiftRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * FIFO of pending GIF resource IDs; position stays 0, so entries are taken from the head.
     */
    ArrayList<Integer> list = new ArrayList<>();// 动画显示的集合队列
    /**
     * Never changed in the shown code, so every read and removal uses the head of the queue.
     */
    private int position = 0;// 当前展示的位置

    /**
     * 点击赠送后，播放动画资源文件
     *
     * @param res 实例化后的礼物图片资源
     */
    private void setGiftListData(Integer res) {
        // At most 20 pending animations; when full, the oldest is dropped to make room. For
        // example, a 21st gift removes entry 0 before being added.
        if (list.size() >= 20) {
            list.remove(0);
        }
        list.add(res);
        // If no GIF is showing, the new head plays at once and leaves the queue. Otherwise it
        // waits for the scheduled task to reach it.
        if (!ivGift.isShown()) {
            ivGift.setVisibility(View.VISIBLE);
            setImageView(list.get(position));
            list.remove(position);
        }
    }

    /**
     * 加载Gif图片
     *
     * @param res 资源文件
     */
    private void setImageView(int res) {
        // Loads the GIF into ivGift to play once (loop count 1). When it is ready, the task is
        // scheduled after the total frame time so the next animation follows.
        Glide.with(getApplicationContext())
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Adds up every frame delay to get the clip's play time. For example, 10
                        // frames of 80 ms schedule the next step after 800 ms.
                        int all = 0;
                        // The cast assumes each queued resource decodes as a GIF.
                        GifDrawable drawable = (GifDrawable) resource;
                        GifDecoder decoder = drawable.getDecoder();
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                            all += decoder.getDelay(i);
                        }
                        // The pool is null while paused, so a GIF finishing loading then does not
                        // schedule anything.
                        if (pool != null && task != null && list != null) {
                            pool.schedule(task, all, TimeUnit.MILLISECONDS);
                        }
                        // Returning false lets Glide still put the drawable into the target view.
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(ivGift, 1));
    }

    /**
     * Message code sent by the task and matched in mHandler.
     */
    private final int WHAT = 200;
    /**
     * Set in onPause so onResume knows to rebuild the scheduler; it stays false on the first
     * resume after onCreate.
     */
    private boolean isReset;// 页面重置
    private ScheduledExecutorService pool;// 线程池
    private TimerTask task; //在一个公共线程池中调用

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    setGifViewRes();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a pause: a new pool is created and the task is run once after 300 ms. With
        // the queue cleared in onPause, that run hides the GIF view.
        if (isReset) {
            isReset = false;
            resetTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pool is shut down, pending gifts are dropped, and the GIF view is hidden, so the
        // animation queue starts empty when the screen comes back.
        isReset = true;
        stopTimer();
        if (!list.isEmpty()) {
            list.clear();
        }
        if (ivGift.isShown()) {
            ivGift.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭线程池
     */
    private void stopTimer() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    /**
     * 重置线程池
     */
    private void resetTimer() {
        // The null check avoids creating a second pool if one already exists.
        if (pool == null) {
            pool = Executors.newScheduledThreadPool(1);
            pool.schedule(task, 300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 动画播放执行逻辑
     */
    private void setGifViewRes() {
        if (ivGift != null) {
            // An empty queue ends the chain by hiding the view. Otherwise the head plays, and its
            // onResourceReady schedules the next step.
            if (list.isEmpty()) {
                if (ivGift.isShown()) {
                    ivGift.setVisibility(View.GONE);
                }
            } else {
                setImageView(list.get(position));
                list.remove(position);
            }
        }
    }

    /**
     * Hidden screen height from the previous layout pass; a positive value means the keyboard was
     * open.
     */
    private int mLastDiff = 0;
    /**
     * 消息弹出框，键盘弹出逻辑
     */
    private void initChatAbout() {
        rlChatRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Hidden height is the root view height minus the bottom of the visible frame. For
                // example, with a 1920 px root and a visible bottom of 1100, the difference is 820
                // while the keyboard is up.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // When the difference drops from positive to 0 or less, the keyboard has just
                // closed, so the text panel closes with it.
                if (heightDifference <= 0 && mLastDiff > 0) {
                    rlChatRoot.setVisibility(View.GONE);
                }
                mLastDiff = heightDifference;
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {
        // Losing the network ends the viewing session at once.
        UIUtils.showToast(getString(R.string.string_no_network));
        finish();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        String playEventLog = "receive event: " + event + ", " +  param.getString(TXLiveConstants.EVT_MSG);
        Log.d(TAG, playEventLog);
        // Play begin and the first I-frame hide the spinner, loading shows it again, and a network
        // disconnect ends playback and closes the room.
        if(event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN){
            stopLoadingAnimation();
        }else if(event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){
            stopPlay();
        }else if(event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){
            startLoadingAnimation();
        }else if(event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * 开始播放的显示动画
     */
    private void startLoadingAnimation(){
        if(mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 开始播放显示动画结束
     */
    private void stopLoadingAnimation(){
        if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 终止播放
     */
    private void stopPlay(){
        stopLoadingAnimation();
        if(mLivePlayer != null){
            // The listener is detached before stopping so no more play events reach this activity;
            // finish follows.
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        finish();
    }
}
